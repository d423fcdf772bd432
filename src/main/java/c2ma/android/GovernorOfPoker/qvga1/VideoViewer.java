/*
 * Empty subclass that puts c2ma.android.VideoViewer into this package unchanged.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class VideoViewer extends c2ma.android.VideoViewer {

}
