/*
 * Subclass of c2ma.android.VideoViewer that adds nothing, placing it in this package.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class VideoViewer extends c2ma.android.VideoViewer
{
}
