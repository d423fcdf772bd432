package javax.microedition.io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.microedition.sensor.AndroidAccelerometer;

/**
 * MIDP connection factory: http(s) URLs open an {@link HttpConnection} over java.net.HttpURLConnection,
 * {@link AndroidAccelerometer#URL} opens the Android accelerometer. Other schemes are not supported.
 */
public class Connector {
	/**
	 * Bit flags: READ_WRITE is READ | WRITE, and Http tests each bit before opening a stream.
	 */
	public static final int READ = 1;
	public static final int WRITE = 2;
	public static final int READ_WRITE = 3;

	/** Connect and read timeout applied when the caller asks for timeouts. */
	static final int TIMEOUT_MS = 30000;

	private Connector() {
	}

	public static Connection open(String name) throws IOException {
		return open(name, READ_WRITE, false);
	}

	public static Connection open(String name, int mode) throws IOException {
		return open(name, mode, false);
	}

	public static Connection open(String name, int mode, boolean timeouts) throws IOException {
		if (name == null)
			throw new IllegalArgumentException("null URL");
		// Only 1, 2 and 3 pass, so every mode has at least one of the READ and WRITE bits.
		if (mode < READ || mode > READ_WRITE)
			throw new IllegalArgumentException("bad mode " + mode);
		// Only the scheme test ignores case; the URL itself is passed on unchanged.
		String lower = name.toLowerCase();
		if (lower.startsWith("http:") || lower.startsWith("https:")) {
			// openConnection does not connect; the request goes out when a stream or the response
			// code is first asked for.
			HttpURLConnection c = (HttpURLConnection) new URL(name).openConnection();
			// Without this flag the HttpURLConnection default timeouts apply.
			if (timeouts) {
				c.setConnectTimeout(TIMEOUT_MS);
				c.setReadTimeout(TIMEOUT_MS);
			}
			return new Http(c, mode);
		}
		// Matched case-sensitively against the raw name, unlike the http schemes.
		if (name.startsWith(AndroidAccelerometer.URL))
			return new AndroidAccelerometer();
		throw new IOException("Connection not supported: " + name);
	}

	/** HttpConnection over HttpURLConnection: the request is sent when the first input stream is opened. */
	static final class Http implements HttpConnection {
		private final HttpURLConnection c;
		private final int mode;
		private boolean streamOpened;

		Http(HttpURLConnection c, int mode) {
			this.c = c;
			this.mode = mode;
		}

		public void setRequestMethod(String method) throws IOException {
			c.setRequestMethod(method);
		}

		public void setRequestProperty(String key, String value) {
			c.setRequestProperty(key, value);
		}

		public int getResponseCode() throws IOException {
			return c.getResponseCode();
		}

		public InputStream openInputStream() throws IOException {
			if ((mode & READ) == 0)
				throw new IOException("not opened for reading");
			// Recorded so close() leaves the connection to this stream.
			streamOpened = true;
			return c.getInputStream();
		}

		public DataInputStream openDataInputStream() throws IOException {
			return new DataInputStream(openInputStream());
		}

		public OutputStream openOutputStream() throws IOException {
			if ((mode & WRITE) == 0)
				throw new IOException("not opened for writing");
			// Must come before getOutputStream, which HttpURLConnection refuses while doOutput is
			// false.
			c.setDoOutput(true);
			streamOpened = true;
			return c.getOutputStream();
		}

		/** As in MIDP, streams already opened stay usable; they free the connection when closed. */
		public void close() {
			// disconnect would also end the streams handed out, so it runs only when none was
			// opened.
			if (!streamOpened)
				c.disconnect();
		}
	}
}
