package c2ma.android;

import android.app.Activity;
import android.os.Bundle;

import c2ma.android.GovernorOfPoker.installer.demo.R;

/**
 * The installer screen registered as ".ApkInstaller": it shows its layout, apkinstaller, on the
 * install background. Nothing in the game starts it; it has no behaviour beyond that.
 */
public class ApkInstaller extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apkinstaller);
		// The background follows the orientation at creation, and a null view is skipped.
		AppInstaller.setInstallBackground(this, findViewById(R.id.linearLayout));
	}
}
