/*
 * Drives the Downloader Activity against a ContentServer serving files written into a temporary
 * folder by AppInstallerTest.writeDataFiles. The success path checks the title, message, progress
 * bar and hidden buttons while downloading, then RESULT_OK, each file's content, no extra files
 * and nothing missing, with a file already on storage left untouched. The error paths check the
 * message, the Retry and Exit buttons and a hidden progress bar for a dead server port, removed
 * storage and read-only storage. Because the download runs off the main thread, await pumps the
 * main looper until a condition holds, within 30 s.
 */
package c2ma.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import c2ma.android.GovernorOfPoker.installer.demo.R;
import c2ma.android.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** The Downloader fetches the data files from the content stand-in; its error paths. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

    /**
     * A fresh folder per test for the served files.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ContentServer server;
    private File storage;

    @Before
    public void serveTestFiles() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // Robolectric's default: removed
        // The real generated data may not exist yet: serve f<crc>.dat files made here for app.files.
        AppInstallerTest.writeDataFiles(tmp.getRoot());
        // Created but not started here; each test starts it only when it wants a reachable server.
        server = new ContentServer(tmp.getRoot());
        // Where the Downloader is expected to write the data files.
        storage = new File(Environment.getExternalStorageDirectory(), "GovernorOfPoker");
    }

    @After
    public void stopServer() {
        // Stopped after each test so the fixed port is free for the next one.
        server.stop();
    }

    private Downloader start() {
        // setup takes the Activity through create, start and resume; the tests then observe the
        // download it begins.
        return Robolectric.buildActivity(c2ma.android.GovernorOfPoker.installer.demo.Downloader.class).setup().get();
    }

    /** Runs the main looper until cond holds (the download runs on its own thread). */
    private static void await(BooleanSupplier cond) throws InterruptedException {
        // 30 s deadline; idling the looper first lets posted UI updates run before the condition
        // is read.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            // The deadline is checked only after the condition failed, so a success seen at the
            // last moment still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // A short sleep gives the download thread time between looper passes.
            Thread.sleep(20);
        }
    }

    private void assertDownloadedAndOk(Downloader d) throws Exception {
        // Finishing is the sign that the download has ended.
        await(d::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        for (String path : AppInstallerTest.appFiles()) {
            String name = AppInstaller.dataFileName(path);
            String local = new String(Files.readAllBytes(new File(storage, name).toPath()));
            // /boxal.inf keeps the "kept" content written before the download; every other file
            // holds the served "data of <path>".
            assertEquals(path.equals("/boxal.inf") ? "kept" : "data of " + path, local);
        }
        assertEquals(25, storage.list().length); // no .tmp left behind
        // AppInstaller must also find nothing missing afterwards.
        assertTrue(AppInstaller.missingFiles(d).isEmpty());
    }

    private void assertError(Downloader d, int message) throws InterruptedException {
        // The button row appearing marks the error state.
        await(() -> d.buttons.getVisibility() == View.VISIBLE);
        assertEquals(d.getString(message), d.message.getText().toString());
        assertEquals(d.getString(R.string.STR_RETRY), d.retry.getText().toString());
        assertEquals(d.getString(R.string.STR_EXIT), d.exit.getText().toString());
        assertEquals(View.GONE, d.progress.getVisibility());
        // An error leaves the Activity open until the user picks Retry or Exit.
        assertFalse(d.isFinishing());
    }

    @Test
    public void downloadsTheMissingFilesFromTheContentServer() throws Exception {
        // The folder is created first so the existing file can be placed in it.
        storage.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(storage, AppInstaller.dataFileName("/boxal.inf")))) {
            out.write("kept".getBytes()); // already there: not downloaded again
        }
        // Started before the Activity, so the first attempt already reaches it.
        server.start();
        Downloader d = start();
        // Initial screen: download title and message, progress bar visible, buttons hidden.
        assertEquals(d.getString(R.string.STR_DOWNLOAD_TITLE), d.title.getText().toString());
        assertEquals(d.getString(R.string.STR_DOWNLOAD_MESSAGE), d.message.getText().toString());
        assertEquals(View.VISIBLE, d.progress.getVisibility());
        assertEquals(View.GONE, d.buttons.getVisibility());
        assertDownloadedAndOk(d);
        // The bar ends full.
        assertEquals(d.progress.getMax(), d.progress.getProgress());
    }

    @Test
    public void serverDownShowsNoConnectionThenRetrySucceedsOrExitCancels() throws Exception {
        // The content port is held by a listener that resets every connection, so the first
        // attempts fail.
        ServerSocket down = holdPortDown();
        try {
            storage.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(storage, AppInstaller.dataFileName("/boxal.inf")))) {
                out.write("kept".getBytes());
            }
            Downloader d = start();
            assertError(d, R.string.STR_NO_INTERNET_CONNECTION);
            // Exit must finish the Activity with RESULT_CANCELED.
            d.exit.performClick();
            assertTrue(d.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());

            // A second Downloader shows the same error; then the port is handed to the real server
            // before Retry.
            d = start();
            assertError(d, R.string.STR_NO_INTERNET_CONNECTION);
            // down must close before server.start, since both bind ContentServer.PORT.
            down.close();
            server.start();
            d.retry.performClick();
            assertDownloadedAndOk(d);
        } finally {
            // Closing an already closed ServerSocket does nothing; this close frees the port when
            // the test failed early.
            down.close();
        }
    }

    @Test
    public void noCardOrReadOnlyStorageShowsItsMessage() throws Exception {
        // The server is never started here; each storage message is expected regardless.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertError(start(), R.string.STR_NO_CARD);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        // Read-only media must get its own message, distinct from removed media.
        assertError(start(), R.string.STR_ERROR_READ_ONLY);
    }

    /**
     * "Server down" while the port stays ours: a listener that resets every connection at once, so the
     * download fails as against a dead server, and no other test run on this machine can start its
     * content server there meanwhile (a refused port could be taken by one).
     */
    private static ServerSocket holdPortDown() throws Exception {
        // Retries the bind every 100 ms for up to 15 s while the port is still busy.
        long end = System.currentTimeMillis() + 15000;
        ServerSocket ss;
        while (true) {
            try {
                // Bound to loopback only, with a backlog of 50.
                ss = new ServerSocket(ContentServer.PORT, 50, InetAddress.getByName("127.0.0.1"));
                break;
            } catch (BindException e) {
                assertTrue("port " + ContentServer.PORT + " stays busy", System.currentTimeMillis() < end);
                Thread.sleep(100);
            }
        }
        // A final copy for the lambda below.
        final ServerSocket listener = ss;
        // The accept loop ends once the socket is closed and accept throws.
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    Socket c = listener.accept();
                    c.setSoLinger(true, 0); // RST instead of FIN
                    c.close();
                }
            } catch (IOException closed) {
                // the port is given back
            }
        }, "down");
        // A daemon thread, so the listener thread never keeps the JVM alive.
        t.setDaemon(true);
        t.start();
        // The caller owns the socket and must close it to give the port back.
        return ss;
    }
}
