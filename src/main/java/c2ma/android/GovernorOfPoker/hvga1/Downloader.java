package c2ma.android.GovernorOfPoker.hvga1;

/** A sub-class of Downloader */
public class Downloader extends c2ma.android.Downloader{}
