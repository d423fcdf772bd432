package javax.microedition.io;

import java.io.IOException;

/** MIDP HTTP connection; the request method and properties must be set before a stream is opened. */
public interface HttpConnection extends StreamConnection {
	String GET = "GET";
	String POST = "POST";
	String HEAD = "HEAD";

	/**
	 * Call before any stream is opened or the response code is read; HttpURLConnection rejects
	 * changes once connected.
	 */
	void setRequestMethod(String method) throws IOException;

	void setRequestProperty(String key, String value) throws IOException;

	int getResponseCode() throws IOException;
}
