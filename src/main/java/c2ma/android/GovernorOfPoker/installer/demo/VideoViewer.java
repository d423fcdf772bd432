/*
 * Adds nothing to c2ma.android.VideoViewer; only gives it this package's name.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

public class VideoViewer extends c2ma.android.VideoViewer {

}
