/*
 * Builds its screen in code on the install background, then start() checks external storage and
 * hands the missing files to one background thread. The volatile worker field acts as a token: the
 * thread passes itself into download, fetch and post, and stops, or has its UI updates dropped,
 * once worker no longer points at it. showError, done, exit and onDestroy all clear worker, so
 * Retry simply starts a fresh thread while any older one winds down unseen.
 */
package c2ma.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import c2ma.android.GovernorOfPoker.installer.demo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Downloads the game data files that are missing from external storage: each path of
 * {@code <package>.app.files} as {@code <app.serverUrl>/<app.serverPath>/f<crc>.dat} into
 * {@code <external storage>/<app.serverPath>/f<crc>.dat} (written under a temporary name, renamed when
 * complete). It shows STR_DOWNLOAD_TITLE, STR_DOWNLOAD_MESSAGE and a progress bar; on an error
 * (STR_NO_CARD, STR_ERROR_READ_ONLY, STR_NO_INTERNET_CONNECTION) it offers STR_RETRY and STR_EXIT.
 * Result: RESULT_OK when every file is there, RESULT_CANCELED on Exit.
 */
public class Downloader extends Activity {

	private static final String TAG = "Downloader";
	/**
	 * Milliseconds for HttpURLConnection; a connect or read that stalls past them throws an
	 * IOException, which ends in the no-connection error.
	 */
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;
	/** Progress units per file. */
	private static final int UNITS = 100;

	TextView title;
	TextView message;
	ProgressBar progress;
	LinearLayout buttons;
	Button retry;
	Button exit;

	/** The running download; a finished, failed or abandoned one no longer matches. */
	private volatile Thread worker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.downloader);
		LinearLayout root = (LinearLayout) findViewById(R.id.linearLayout);
		AppInstaller.setInstallBackground(this, root);
		root.setGravity(Gravity.CENTER);
		int pad = dp(24);
		root.setPadding(pad, pad, pad, pad);

		title = text(24);
		message = text(18);
		progress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setGravity(Gravity.CENTER);
		retry = new Button(this);
		retry.setText(getString(R.string.STR_RETRY));
		retry.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				start();
			}
		});
		exit = new Button(this);
		exit.setText(getString(R.string.STR_EXIT));
		exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				exit();
			}
		});
		buttons.addView(retry);
		buttons.addView(exit);

		root.addView(title, wrap(LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(message, wrap(LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(progress, wrap(LinearLayout.LayoutParams.MATCH_PARENT));
		root.addView(buttons, wrap(LinearLayout.LayoutParams.WRAP_CONTENT));
		title.setText(getString(R.string.STR_DOWNLOAD_TITLE));

		start();
	}

	@Override
	protected void onDestroy() {
		worker = null;
		super.onDestroy();
	}

	/** Checks the storage, then downloads the missing files on a background thread. */
	protected void start() {
		// Read-only is checked first because MEDIA_MOUNTED_READ_ONLY is not MEDIA_MOUNTED and
		// would otherwise be reported as STR_NO_CARD.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			showError(getString(R.string.STR_ERROR_READ_ONLY));
			return;
		}
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			showError(getString(R.string.STR_NO_CARD));
			return;
		}
		// Recomputed on every start, so a Retry only fetches files that have not yet been renamed
		// into place.
		final List<String> files = AppInstaller.missingFiles(this);
		final File dir = AppInstaller.dataDir(this);
		final String base = AppInstaller.getAppString(this, "app.serverUrl") + "/"
				+ AppInstaller.getAppString(this, "app.serverPath") + "/";
		// Nothing is missing, so the activity finishes with RESULT_OK without starting a thread.
		if (files.isEmpty()) {
			done();
			return;
		}
		message.setText(getString(R.string.STR_DOWNLOAD_MESSAGE));
		// For example, 3 missing files give a maximum of 300.
		progress.setMax(files.size() * UNITS);
		progress.setProgress(0);
		progress.setVisibility(View.VISIBLE);
		buttons.setVisibility(View.GONE);

		Thread thread = new Thread("Downloader") {
			@Override
			public void run() {
				download(this, files, dir, base);
			}
		};
		// worker is set before the thread starts, so its first check sees itself as current.
		worker = thread;
		thread.start();
	}

	/** Runs on the worker thread. */
	private void download(Thread self, List<String> files, File dir, String base) {
		try {
			// A folder that cannot be created ends the run through the same catch, and the same
			// error, as a network failure.
			if (!dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("cannot create " + dir);
			}
			for (int i = 0; i < files.size(); i++) {
				// An abandoned run returns quietly and posts nothing.
				if (worker != self) {
					return;
				}
				String name = AppInstaller.dataFileName(files.get(i));
				fetch(self, new URL(base + name), new File(dir, name), i);
			}
		} catch (IOException e) {
			Log.w(TAG, "download failed: " + e);
			// Views may only be changed on the UI thread, and post also drops the message if this
			// run was abandoned meanwhile.
			post(self, new Runnable() {
				public void run() {
					showError(getString(R.string.STR_NO_INTERNET_CONNECTION));
				}
			});
			return;
		}
		post(self, new Runnable() {
			public void run() {
				done();
			}
		});
	}

	/** Downloads one file into target (through target.tmp); reports progress as file index + fraction. */
	private void fetch(Thread self, URL url, File target, final int index) throws IOException {
		// Data goes to a .tmp name first, so a download that is cut off never carries the final
		// name and missingFiles still lists it.
		File tmp = new File(target.getPath() + ".tmp");
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			// This is -1 when the server sends no length; progress then stays at the start of the
			// file, and the length check below is skipped.
			long length = conn.getContentLength();
			long read = 0;
			int shown = -1;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try {
				byte[] buf = new byte[16384];
				int n;
				while ((n = in.read(buf)) != -1) {
					if (worker != self) {
						throw new IOException("cancelled");
					}
					out.write(buf, 0, n);
					read += n;
					// Capped at UNITS-1, so a file shows as complete only after the rename. For
					// example, index 1 with 500 of 1000 bytes gives a part of 50, posted as 150.
					// Only changes are posted, so each file posts about 100 updates at most.
					int part = length > 0 ? (int) Math.min(UNITS - 1, read * UNITS / length) : 0;
					if (part != shown) {
						shown = part;
						setProgress(self, index * UNITS + part);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (length >= 0 && read != length) {
				throw new IOException("short read for " + url + ": " + read + " of " + length);
			}
			// By precedence this reads (exists && !delete) || !renameTo; an existing target is
			// removed before the rename.
			if (target.exists() && !target.delete() || !tmp.renameTo(target)) {
				throw new IOException("cannot rename " + tmp + " to " + target);
			}
			setProgress(self, (index + 1) * UNITS);
		} catch (IOException e) {
			// Any failure, including the cancelled check, deletes the partial .tmp before
			// rethrowing.
			tmp.delete();
			throw e;
		} finally {
			conn.disconnect();
		}
	}

	private void setProgress(Thread self, final int value) {
		post(self, new Runnable() {
			public void run() {
				progress.setProgress(value);
			}
		});
	}

	/** Runs r on the UI thread if the download self is still the current one. */
	private void post(final Thread self, final Runnable r) {
		runOnUiThread(new Runnable() {
			public void run() {
				// The isFinishing check keeps late posts from touching views after done or exit.
				if (worker == self && !isFinishing()) {
					r.run();
				}
			}
		});
	}

	/** Shows an error with Retry and Exit. */
	protected void showError(String text) {
		// Clearing worker makes a thread that is still running stop at its next check.
		worker = null;
		message.setText(text);
		progress.setVisibility(View.GONE);
		buttons.setVisibility(View.VISIBLE);
	}

	/** All files are there: RESULT_OK. */
	protected void done() {
		worker = null;
		setResult(RESULT_OK);
		finish();
	}

	/** Exit: RESULT_CANCELED, so the installer and the app end. */
	protected void exit() {
		worker = null;
		setResult(RESULT_CANCELED);
		finish();
	}

	private TextView text(int sp) {
		TextView view = new TextView(this);
		view.setTextColor(Color.WHITE);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	private LinearLayout.LayoutParams wrap(int width) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.topMargin = dp(12);
		return lp;
	}

	private int dp(int dp) {
		// Rounds to the nearest pixel: 24 dp at density 1.5 gives 36.5, which truncates to 36.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}
}
