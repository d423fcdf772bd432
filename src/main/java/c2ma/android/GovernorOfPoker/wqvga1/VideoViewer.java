/*
 * Empty subclass that makes c2ma.android.VideoViewer available in this package.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class VideoViewer extends c2ma.android.VideoViewer
{
}
