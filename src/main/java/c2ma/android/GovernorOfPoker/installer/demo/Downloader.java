/*
 * Places the shared Downloader base class in this game's package unchanged.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

public class Downloader extends c2ma.android.Downloader {
}
