/*
 * Checks the installer Activities against the comma-separated app files resource. Each path maps
 * to a data file named "f", the CRC32 of the path in hex, then ".dat", with or without the leading
 * slash. When every file is in the data folder on external storage, J2MEProxy starts and the
 * installer finishes; when one is missing, a Downloader starts for result, and its cancel ends the
 * app while its OK starts J2MEProxy. writeDataFiles also supplies the files the downloader tests
 * serve.
 */
package c2ma.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import c2ma.android.GovernorOfPoker.installer.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/** The launcher checks the data files, runs the Downloader if one is missing, then starts app.class. */
@RunWith(RobolectricTestRunner.class)
public class AppInstallerTest {

    /**
     * Package of this installer build; the started components are expected under it.
     */
    static final String PKG = "c2ma.android.GovernorOfPoker.installer.demo";

    /** The paths of the string app.files, read straight from the resources. */
    static List<String> appFiles() {
        // Read straight from the resources, independent of AppInstaller, so the first test can
        // compare both lists.
        return Arrays.asList(RuntimeEnvironment.getApplication()
                .getString(R.string.c2ma_android_GovernorOfPoker_installer_demo_app_files).split(","));
    }

    /** Writes every data file into dir/GovernorOfPoker/f&lt;crc&gt;.dat with content "data of &lt;path&gt;". */
    static void writeDataFiles(File dir) throws IOException {
        // mkdirs also copes with an existing folder; its result is not checked.
        File folder = new File(dir, "GovernorOfPoker");
        folder.mkdirs();
        for (String path : appFiles()) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, AppInstaller.dataFileName(path)))) {
                // The content names its path, for example "data of /boxal.inf", so a reader can
                // tell which file it got.
                out.write(("data of " + path).getBytes());
            }
        }
    }

    @Test
    public void dataFileNamesAreTheCrcOfEachPath() {
        Activity a = Robolectric.buildActivity(c2ma.android.GovernorOfPoker.installer.demo.ApkInstaller.class).setup().get();
        // 25 paths in the resource; the downloader test expects the same number of files in the
        // folder.
        assertEquals(25, AppInstaller.appFiles(a).size());
        assertEquals(appFiles(), AppInstaller.appFiles(a));
        // The expected name is computed separately with java.util.zip.CRC32 over the path bytes
        // including the leading slash.
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update("/boxal.inf".getBytes());
        assertEquals("f" + Long.toHexString(crc.getValue()) + ".dat", AppInstaller.dataFileName("/boxal.inf"));
        // A path without the leading slash gets the same name as the one with it.
        assertEquals(AppInstaller.dataFileName("/boxal.inf"), AppInstaller.dataFileName("boxal.inf"));
        // ApkInstaller shows its layout.
        assertNotNull(a.findViewById(R.id.linearLayout));
    }

    @Test
    public void allFilesPresentStartsAppClass() throws IOException {
        // All files present, so no Downloader should be needed.
        writeDataFiles(Environment.getExternalStorageDirectory());
        Activity a = Robolectric.buildActivity(c2ma.android.GovernorOfPoker.installer.demo.AppInstaller.class).setup().get();
        // The started component is the J2MEProxy class inside the installer package.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PKG + ".J2MEProxy", next.getComponent().getClassName());
        assertEquals(PKG, next.getComponent().getPackageName());
        // The installer finishes itself after handing over.
        assertTrue(a.isFinishing());
    }

    @Test
    public void missingFileStartsDownloaderThenAppClassOnSuccess() throws IOException {
        writeDataFiles(Environment.getExternalStorageDirectory());
        // Removing a single file is enough to route through the Downloader.
        new File(Environment.getExternalStorageDirectory(), "GovernorOfPoker/" + AppInstaller.dataFileName("/win.mid")).delete();

        Activity a = Robolectric.buildActivity(c2ma.android.GovernorOfPoker.installer.demo.AppInstaller.class).setup().get();
        ShadowActivity.IntentForResult forResult = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PKG + ".Downloader", forResult.intent.getComponent().getClassName());
        // Robolectric also records a for-result start in the plain started queue; reading it here
        // consumes it, so the later null check sees only new starts.
        assertEquals(forResult.intent, shadowOf(a).getNextStartedActivity());
        // Waits for the Downloader instead of finishing.
        assertFalse(a.isFinishing());

        // Exit in the Downloader: the app ends without starting the game.
        shadowOf(a).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null);
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        // The Downloader brought the file: the game starts.
        a = Robolectric.buildActivity(c2ma.android.GovernorOfPoker.installer.demo.AppInstaller.class).setup().get();
        forResult = shadowOf(a).getNextStartedActivityForResult();
        // The files are back before the OK result arrives, as after a successful download; on OK
        // the installer is expected to start J2MEProxy and finish.
        writeDataFiles(Environment.getExternalStorageDirectory());
        shadowOf(a).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        assertEquals(PKG + ".J2MEProxy", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
