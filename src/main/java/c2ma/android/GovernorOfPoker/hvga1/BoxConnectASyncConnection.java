/*
 * Wraps one BoxConnect request and keeps its reply text, plus a byte copy for raw downloads. Each
 * request constructor prepares the query with the server prefix. It then runs the query to
 * completion through initConnection on the calling thread before returning. The no-argument
 * constructor does no request, which lets getBytesFromURL set targetbytearray before connecting.
 * Callers afterwards read getConnectionStatus, getConnectionResult, getConnectionResultBytes or
 * getServerResponse.
 */
package c2ma.android.GovernorOfPoker.hvga1;

public class BoxConnectASyncConnection {

	static int STATUS_NONE = 0;
	static int STATUS_FINISHEDREAD = 1;
	static int STATUS_FAIL = 2;
	static int STATUS_READING = 3;
	static int STATUS_FINISHING = 4;
	static int STATUS_DONE = 5;

	private int theStatus = STATUS_NONE;

	public int getConnectionStatus() {
		return theStatus;
	}

	private boolean targetbytearray = false;
	StringBuffer resp = null;
	byte[] respbyts = null;

	public StringBuffer getConnectionResult() {
		return resp;
	}

	public byte[] getConnectionResultBytes() {
		return respbyts;
	}

	static StringBuffer serverRequestPrepareParams(final short command,
			final StringBuffer params) {

		final StringBuffer cc = BoxConnect.serverRequestPrepareParams(command,
				params);
		cc.insert(0, '?');
		cc.insert(0, BoxConnect.serverAddress);

		return cc;
	}

	public BoxConnectASyncConnection(final short command,
			final StringBuffer params) {
		super();
		initConnection(serverRequestPrepareParams(command, params));
	}

	public BoxConnectASyncConnection(final short command, final String params) {
		super();
		initConnection(serverRequestPrepareParams(command, new StringBuffer(
				params)));
	}

	public BoxConnectASyncConnection(final short command) {
		super();
		initConnection(serverRequestPrepareParams(command, null));
	}

	public BoxConnectASyncConnection() {
		super();
	}

	/**
	 * targetbytearray is set, so initConnection fills respbyts as well as resp.
	 */
	public static BoxConnectASyncConnection getBytesFromURL(final String url) {
		BoxConnectASyncConnection bins = new BoxConnectASyncConnection();
		// Set before initConnection so that the byte copy is made.
		bins.targetbytearray = true;
		bins.respbyts = null;
		bins.initConnection(new StringBuffer(url));

		return bins;

	}

	public void initConnection(StringBuffer params) {

		// run the request and store the result in the resp StringBuffer
		try {
			// The network outcome is recorded in BoxConnect.CommClientConnectStatus. theStatus
			// becomes FAIL only if an exception escapes here.
			resp = BoxConnect.httpPost(params);
			if (targetbytearray) {
				respbyts = new byte[resp.length()];
				// httpPost stores each byte as a char in 0..255, so the narrowing cast gives back
				// the received bytes.
				for (int i = 0; i < respbyts.length; i++) respbyts[i] = (byte) resp.charAt(i);
			}
			theStatus = STATUS_DONE;
		} catch (Exception exception) {
			theStatus = STATUS_FAIL;

		}
	}
	
	public String[] getServerResponse() {
		// Returns null when the reply was empty.
		return BoxConnect.splitTheServerResponse(getConnectionResult());
	}

}
