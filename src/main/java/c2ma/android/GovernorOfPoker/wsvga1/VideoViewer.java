/*
 * Exposes the shared c2ma.android.VideoViewer in this package without adding or changing
 * behaviour.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class VideoViewer extends c2ma.android.VideoViewer
{
}
