/*
 * Subclasses c2ma.android.Downloader unchanged, giving this package its own class.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class Downloader extends c2ma.android.Downloader {}
