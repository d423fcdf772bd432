/*
 * Empty subclass that takes all its behaviour from c2ma.android.Downloader.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class Downloader extends c2ma.android.Downloader {

}
