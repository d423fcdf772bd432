/*
 * Wraps one server request in an object that holds its status and reply. Each command constructor
 * prepares the request string and calls initConnection immediately, so the transfer runs on the
 * calling thread before the constructor returns. getBytesFromURL does the same for a raw query and
 * also keeps the reply as bytes, and callers then read the results through the getters.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class BoxConnectASyncConnection {

	private int theStatus = 0;

	static int STATUS_NONE = 0;
	static int STATUS_FINISHEDREAD = 1;
	static int STATUS_FAIL = 2;
	static int STATUS_READING = 3;
	static int STATUS_FINISHING = 4;
	static int STATUS_DONE = 5;

	private boolean targetbytearray = false;

	StringBuffer resp = null;
	byte[] respbyts = null;

	public BoxConnectASyncConnection(short command, StringBuffer commandString) {
		StringBuffer sb = serverRequestPrepareParams(command, commandString);
		initConnection(sb);
	}

	public BoxConnectASyncConnection(short command, String commandString) {
		StringBuffer sb = serverRequestPrepareParams(command,
				new StringBuffer(commandString));
		initConnection(sb);
	}

	public BoxConnectASyncConnection(short command) {
		StringBuffer sb = serverRequestPrepareParams(command, null);
		initConnection(sb);
	}

	public BoxConnectASyncConnection() {

	}

	/**
	 * The URL is sent through httpPost as given, so it gets the serverAddress prefix. The result
	 * goes to resp, and initConnection copies it into respbyts.
	 */
	public static BoxConnectASyncConnection getBytesFromURL(String url) {
		BoxConnectASyncConnection bcab = new BoxConnectASyncConnection();
		bcab.targetbytearray = true;
		bcab.respbyts = null;
		bcab.initConnection(new StringBuffer(url));
		return bcab;
	}

	static StringBuffer serverRequestPrepareParams(short command,
			StringBuffer commandString) {
		StringBuffer sb = BoxConnect.serverRequestPrepareParams(command,
				commandString);
		sb.insert(0, '?');
		sb.insert(0, BoxConnect.serverAddress);
		return sb;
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

	/**
	 * Requires initConnection to have run, because resp starts null.
	 */
	public String[] getServerResponse() {
		return BoxConnect.splitTheServerResponse(getConnectionResult());
	}

	public void initConnection(StringBuffer commandString) {
		try {
			resp = BoxConnect.httpPost(commandString);
			if (targetbytearray) {
				// Each char holds one byte that was read (0..255), so narrowing it restores the
				// original byte.
				respbyts = new byte[resp.length()];
				for (int i = 0; i < respbyts.length; i++) respbyts[i] = (byte) resp.charAt(i);
			}
			// This is set even when BoxConnect.httpPost recorded FAIL, because httpPost catches
			// its own errors; BoxConnect.CommClientConnectStatus holds the network outcome.
			theStatus = STATUS_DONE;
		} catch (Exception e) {
			theStatus = STATUS_FAIL;
		}
	}

}
