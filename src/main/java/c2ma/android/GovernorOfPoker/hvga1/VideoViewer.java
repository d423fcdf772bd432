/*
 * Exposes the shared c2ma.android.VideoViewer under this package unchanged.
 */
package c2ma.android.GovernorOfPoker.hvga1;

public class VideoViewer extends c2ma.android.VideoViewer{
}
