/*
 * Makes the shared c2ma.android Downloader available in this package, adding nothing to it.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class Downloader extends c2ma.android.Downloader
{
}
