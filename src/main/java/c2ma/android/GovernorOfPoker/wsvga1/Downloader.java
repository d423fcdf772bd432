/*
 * Empty subclass of c2ma.android.Downloader in this game's package, adding no members.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class Downloader extends c2ma.android.Downloader
{}
