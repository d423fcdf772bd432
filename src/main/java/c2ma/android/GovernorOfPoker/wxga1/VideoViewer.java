/*
 * Subclass of c2ma.android.VideoViewer that adds nothing, placing that class in this package.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class VideoViewer extends c2ma.android.VideoViewer {

}
