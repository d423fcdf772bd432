package c2ma.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import c2ma.android.GovernorOfPoker.installer.demo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher. It checks that every game data file named by the string {@code <package>.app.files}
 * is in external storage as {@code <app.serverPath>/f<hex CRC-32 of the path>.dat}; if one is missing
 * it runs the package's Downloader activity. Once all are there it starts the activity named by
 * {@code <package>.app.class} (the game's J2MEProxy) and finishes.
 */
public class AppInstaller extends Activity {

	/** Request code of the Downloader activity. */
	protected static final int REQUEST_DOWNLOAD = 1;

	private static final String STATE_DOWNLOADING = "c2ma.android.AppInstaller.downloading";

	/** True while the Downloader started by this activity has not answered. */
	private boolean downloading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appinstaller);
		setInstallBackground(this, findViewById(R.id.linearLayout));
		// Starting again here would open a second Downloader beside the one whose result is
		// awaited.
		if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_DOWNLOADING)) {
			// Recreated while the Downloader runs: its result comes back to this instance.
			downloading = true;
			return;
		}
		if (missingFiles(this).isEmpty()) {
			startApp();
		} else {
			startDownloader();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so a recreated instance waits for the Downloader's result instead of checking
		// files and starting another one.
		outState.putBoolean(STATE_DOWNLOADING, downloading);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of other requests are ignored and leave downloading as it was.
		if (requestCode != REQUEST_DOWNLOAD) {
			return;
		}
		downloading = false;
		// The files are checked again rather than relying on RESULT_OK alone; any still missing
		// end the app.
		if (resultCode == RESULT_OK && missingFiles(this).isEmpty()) {
			startApp();
		} else {
			// Download cancelled or failed (the user chose Exit): the app ends.
			finish();
		}
	}

	/** Starts this package's Downloader activity (registered in the manifest as ".Downloader"). */
	protected void startDownloader() {
		downloading = true;
		Intent intent = new Intent();
		intent.setClassName(this, getPackageName() + ".Downloader");
		startActivityForResult(intent, REQUEST_DOWNLOAD);
	}

	/** Starts the activity named by the string {@code <package>.app.class} and finishes. */
	protected void startApp() {
		Intent intent = new Intent();
		intent.setClassName(this, getAppString(this, "app.class"));
		startActivity(intent);
		finish();
	}

	/**
	 * The string resource {@code <package>.<key>} ('-' read as '_', as resource names have no '-'),
	 * the same lookup as VideoViewer.getString; null if there is none.
	 */
	public static String getAppString(Context context, String key) {
		// Example: package p and key app.files give the name p.app.files. getIdentifier returns 0
		// when no such string exists.
		String name = (context.getPackageName() + "." + key).replace('-', '_');
		Resources res = context.getResources();
		int id = res.getIdentifier(name, "string", context.getPackageName());
		return id != 0 ? res.getString(id) : null;
	}

	/** The paths listed by {@code <package>.app.files}, each starting with '/'. */
	public static List<String> appFiles(Context context) {
		List<String> files = new ArrayList<String>();
		String list = getAppString(context, "app.files");
		if (list == null) {
			return files;
		}
		// Empty entries, as from "a,,b" or a trailing comma, are skipped. "a" becomes "/a" so its
		// CRC matches the name getStream computes.
		for (String path : list.split(",")) {
			path = path.trim();
			if (path.length() == 0) {
				continue;
			}
			files.add(path.startsWith("/") ? path : "/" + path);
		}
		return files;
	}

	/** The name of a data file on the server and on the device: "f" + unpadded hex CRC-32 + ".dat". */
	public static String dataFileName(String path) {
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		// The leading '/' is part of the CRC input, so "a" and "/a" name the same file.
		// toHexString drops leading zeros, and J2MEProxy.getStream forms the name the same way.
		return "f" + Integer.toHexString(VideoViewer.calcCrc(path.getBytes())) + ".dat";
	}

	/** The folder of the data files: {@code <external storage>/<app.serverPath>}. */
	public static File dataDir(Context context) {
		// The string app.serverPath must exist, because java.io.File rejects a null child name.
		return new File(Environment.getExternalStorageDirectory(), getAppString(context, "app.serverPath"));
	}

	/** The paths of app.files whose data file is not in external storage. */
	public static List<String> missingFiles(Context context) {
		List<String> missing = new ArrayList<String>();
		File dir = dataDir(context);
		for (String path : appFiles(context)) {
			// The check uses isFile, so a folder with the data file's name counts as missing.
			if (!new File(dir, dataFileName(path)).isFile()) {
				missing.add(path);
			}
		}
		return missing;
	}

	/** The install background that fits the screen: install_background_land or install_background. */
	static void setInstallBackground(Context context, View view) {
		if (view == null) {
			return;
		}
		// Any orientation other than portrait, including undefined, gets the landscape art.
		boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		view.setBackgroundResource(portrait ? R.drawable.install_background : R.drawable.install_background_land);
	}
}
