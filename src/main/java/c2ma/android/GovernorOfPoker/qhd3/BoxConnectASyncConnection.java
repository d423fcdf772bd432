package c2ma.android.GovernorOfPoker.qhd3;

/**
 * Maintain a connection to the web server. The request is made when the
 * connection is initiated; the status can then be retrieved via
 * {@link #getConnectionStatus()}. The status states are: NONE, FINISHEDREAD,
 * FAIL, READING, FINISHING, DONE. To get the results call
 * {@link #getConnectionResult()}. The results can be split into lines using
 * {@link #getServerResponse()} which splits the result on all "new line"
 * characters.
 */
public class BoxConnectASyncConnection {

	/**
	 * No status. Uninitialised.
	 */
	static int STATUS_NONE = 0;

	/**
	 * Finished Reading. Response from server received.
	 */
	static int STATUS_FINISHEDREAD = 1;

	/**
	 * Connection failure occured
	 */
	static int STATUS_FAIL = 2;

	/**
	 * Connection being made
	 */
	static int STATUS_READING = 3;

	/**
	 * Finishing connection
	 */
	static int STATUS_FINISHING = 4;

	/**
	 * Connection finished
	 */
	static int STATUS_DONE = 5;

	/**
	 * Variable that holds the meta-status information regarding the connection
	 */
	private int theStatus = STATUS_NONE;

	/**
	 * Data that was retrieved for the connection
	 */
	StringBuffer resp;

	/**
	 * Set only by getBytesFromURL; initConnection then fills respbyts as well as resp.
	 */
	private boolean targetbytearray = false;

	byte[] respbyts;

	/**
	 * Null constructor only good for starting a blank connection, setup a
	 * connection manually using
	 * {@link #initConnection(StringBuffer theRequestDetails) initConnection}
	 */
	public BoxConnectASyncConnection() {

		resp = null;
		respbyts = null;
	}

	/**
	 * Launch the connection and retrieve information from the web server
	 * 
	 * @param command
	 *            Server COMCLIENT_* command.
	 */
	public BoxConnectASyncConnection(short command) {
		resp = null;
		respbyts = null;

		StringBuffer r = serverRequestPrepareParams(command, null);

		// The request runs synchronously inside the constructor, so the caller blocks until it
		// completes.
		initConnection(r);
	}

	/**
	 * Launch the connection and retrieve information from the web server
	 * 
	 * @param command
	 *            Server COMCLIENT_* command.
	 * @param commandsequence
	 */
	public BoxConnectASyncConnection(short command, String commandsequence) {
		resp = null;
		respbyts = null;

		StringBuffer r = serverRequestPrepareParams(command,
				new StringBuffer(commandsequence));

		initConnection(r);
	}

	/**
	 * Launch the connection and retrieve information from the web server
	 * 
	 * @param command
	 *            Server COMCLIENT_* command.
	 * @param sb
	 *            Server command containing additional fields.
	 */
	public BoxConnectASyncConnection(short command, StringBuffer sb) {
		resp = null;
		respbyts = null;

		StringBuffer r = serverRequestPrepareParams(command, sb);

		initConnection(r);
	}

	/**
	 * @param URL
	 *            URL to retrieve
	 * @return Object containing the raw server response.
	 */
	public static BoxConnectASyncConnection getBytesFromURL(String URL) {
		BoxConnectASyncConnection acon = new BoxConnectASyncConnection();

		acon.targetbytearray = true;
		acon.respbyts = null;

		// The URL is passed as is; with simpleConnect it is prefixed with serverAddress and '?'
		// before being opened.
		StringBuffer r = new StringBuffer(URL);
		acon.initConnection(r);
		return acon;

	}

	static StringBuffer serverRequestPrepareParams(short command,
			StringBuffer fields) {
		StringBuffer resp = BoxConnect.serverRequestPrepareParams(command,
				fields);

		// The address and '?' are added here, and httpGetSimple adds them again when simpleConnect
		// is true.
		resp.insert(0, '?');
		resp.insert(0, BoxConnect.serverAddress);

		return resp;
	}

	/**
	 * @return Results of connection.
	 */
	public StringBuffer getConnectionResult() {
		return resp;
	}

	/**
	 * @return Results of connection. The bytes may be binary data.
	 */
	public byte[] getConnectionResultBytes() {
		return respbyts;
	}

	/**
	 * @return {@link #STATUS_NONE STATUS_NONE},
	 *         {@link #STATUS_FAIL STATUS_FAIL} or
	 *         {@link #STATUS_DONE STATUS_DONE} = success.
	 */
	public int getConnectionStatus() {
		return theStatus;
	}

	/**
	 * @return Array of strings, one string per each line of response.
	 */
	public String[] getServerResponse() {
		return BoxConnect.splitTheServerResponse(getConnectionResult());
	}

	/**
	 * Initialise the connection and download the information into memory
	 * 
	 * @param theRequestDetails
	 *            Request to send to the server
	 */
	public void initConnection(StringBuffer theRequestDetails) {

		try {

			resp = BoxConnect.httpPost(theRequestDetails);
			if (targetbytearray) {
				respbyts = new byte[resp.length()];
				for (int i = 0; i < respbyts.length; i++) respbyts[i] = (byte) resp.charAt(i);
			}

			// httpPost catches its own errors, so the status is DONE even after a network failure;
			// check the response or BoxConnect.CommClientConnectStatus.
			theStatus = STATUS_DONE;

		} catch (Exception e) {
			theStatus = STATUS_FAIL;
		}
	}

}
