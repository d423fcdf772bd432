package c2ma.android.GovernorOfPoker.qvga1;

/**
 * Despite the name, the request runs synchronously inside the constructor, so the status is
 * already DONE or FAIL by the time the constructor returns.
 */
public class BoxConnectASyncConnection {
	
	/* constants */
	static int STATUS_NONE = 0;
	static int STATUS_FINISHEDREAD = 1;
	static int STATUS_FAIL = 2;
	static int STATUS_READING = 3;
	static int STATUS_FINISHING = 4;
	static int STATUS_DONE = 5;
	
	StringBuffer resp = null;
	byte[] respbyts = null;
	/* end constants */

	private int theStatus;
	private boolean targetbytearray;
	public BoxConnectASyncConnection() {
		theStatus = STATUS_NONE;
		targetbytearray = false;
	}

	public BoxConnectASyncConnection(short commCommand) {
		this();
		initConnection(serverRequestPrepareParams(commCommand, null));
	}
	/*
	 * Used to retreive a server response. All parameters are passed in 'extraFieldBuf'
	 * in the format '#param1%09#param2%09#param3' etc. This string buffer in
	 * modifyable, since additional parameters may need to be added.
	 */
	public BoxConnectASyncConnection(short commCommand, String extraFieldBuf) {
		this();
		initConnection(serverRequestPrepareParams(commCommand, new StringBuffer(extraFieldBuf)));
	}

	/*
	 * Used to retreive a server response. All parameters are passed in 'extraFieldBuf'
	 * in the format '#param1%09#param2%09#param3' etc. This string buffer in
	 * modifyable, since additional parameters may need to be added.
	 */
	public BoxConnectASyncConnection(short commCommand, StringBuffer extraFieldBuf) {
		this();
		initConnection(serverRequestPrepareParams(commCommand, extraFieldBuf));
	}

	/*
	 * Static factory that creates a connection requesting the given URL.
	 */
	public static BoxConnectASyncConnection getBytesFromURL(String urlStr) {
		// The URL is fetched as text into resp; with targetbytearray set, initConnection copies
		// it into respbyts too.
		BoxConnectASyncConnection toReturn = new BoxConnectASyncConnection();
		toReturn.targetbytearray = true;
		toReturn.respbyts = null;
		toReturn.initConnection(new StringBuffer(urlStr));
		return toReturn;
	}

	/**
	 * Prefixes "serverAddress?" here as well, so the full URL is already built before it reaches
	 * httpPost.
	 */
	static StringBuffer serverRequestPrepareParams(short commCommand, StringBuffer extraFieldBuf) {
		StringBuffer postPtr = BoxConnect.serverRequestPrepareParams(commCommand, extraFieldBuf);

		postPtr.insert(0, '?');
		postPtr.insert(0, BoxConnect.serverAddress);
		return postPtr;
	}

	public StringBuffer getConnectionResult() {
		return resp;
	}

	public byte[] getConnectionResultBytes() {
		return respbyts;
	}

	public int getConnectionStatus() {
		return theStatus;
	}

	public String[] getServerResponse() {
		return BoxConnect.splitTheServerResponse(getConnectionResult());
	}

	public void initConnection(StringBuffer postPtr) {
		try {
			resp = BoxConnect.httpPost(postPtr);
			if (targetbytearray) {
				respbyts = new byte[resp.length()];
				for (int i = 0; i < respbyts.length; i++) respbyts[i] = (byte) resp.charAt(i);
			}
			theStatus = STATUS_DONE;
		} catch (Exception e) {
			// httpPost catches every Throwable itself, so a network error usually still ends in
			// DONE; check BoxConnect.CommClientConnectStatus to tell success from failure.
			theStatus = STATUS_FAIL;
		}
	}
}
