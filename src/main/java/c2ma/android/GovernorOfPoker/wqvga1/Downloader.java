/*
 * Subclass of c2ma.android.Downloader with no members of its own.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

public class Downloader extends c2ma.android.Downloader {
}
