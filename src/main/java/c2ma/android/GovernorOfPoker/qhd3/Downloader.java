/*
 * Makes the shared downloader available in this game's package without adding anything.
 */
package c2ma.android.GovernorOfPoker.qhd3;

public class Downloader extends c2ma.android.Downloader {
}
