/*
 * Empty subclass exposing c2ma.android.VideoViewer under this game's package.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class VideoViewer extends c2ma.android.VideoViewer
{

    public VideoViewer()
    {
    }

}
