package c2ma.android.GovernorOfPoker.wqvga1;

// Poll the current status (see below)
public class BoxConnectASyncConnection
{
	static int STATUS_NONE = 0;
	static int STATUS_FINISHEDREAD = 1;
	static int STATUS_FAIL = 2;
	static int STATUS_READING = 3;
	static int STATUS_FINISHING = 4;
	static int STATUS_DONE = 5;
	
	private int theStatus;	// one of STATUS_*
	private boolean targetbytearray;

	StringBuffer resp;
	byte[] respbyts;
	
	public BoxConnectASyncConnection()
	{
		// Start a blank connection to facilitate calling the static getBytesFromURL
		
		theStatus = STATUS_NONE;
		resp = null;
		targetbytearray = false;
		respbyts = null;
		
	}
	
	public BoxConnectASyncConnection(short cmd, StringBuffer params)
	{
		// The status is never READING or FINISHING here. It only goes from NONE to DONE or FAIL.
		theStatus = STATUS_NONE;
		resp = null;
		targetbytearray = false;
		respbyts = null;
		
		initConnection(serverRequestPrepareParams(cmd, params));
	}
	public BoxConnectASyncConnection(short cmd)
	{
		theStatus = STATUS_NONE;
		resp = null;
		targetbytearray = false;
		respbyts = null;
		
		initConnection(serverRequestPrepareParams(cmd, null));
	}
	public BoxConnectASyncConnection(short cmd, String s)
	{
		theStatus = STATUS_NONE;
		resp = null;
		targetbytearray = false;
		respbyts = null;
		
		initConnection(serverRequestPrepareParams(cmd, new StringBuffer(s)));
	}
	
	/**
	 * Sends params as the raw query without building a command. With targetbytearray set,
	 * initConnection fills respbyts as well as resp.
	 */
	public static BoxConnectASyncConnection getBytesFromURL(String params)
	{
		BoxConnectASyncConnection ret;
		
		ret = new BoxConnectASyncConnection();
		ret.targetbytearray = true;
		ret.respbyts = null;
		ret.initConnection(new StringBuffer(params));
		
		return ret;
	
	}
	
	// Prefixes the prepared request with the server address and '?'
	static StringBuffer serverRequestPrepareParams(short cmd, StringBuffer sb)
	{
		StringBuffer ts;
		
		ts = BoxConnect.serverRequestPrepareParams(cmd, sb);
		ts.insert(0,'?');
		ts.insert(0,BoxConnect.serverAddress);
		
		return ts;
	}
	public void initConnection(StringBuffer c2mString)
	{
		try
		{
			resp = BoxConnect.httpPost(c2mString);
			if (targetbytearray)
			{
				respbyts = new byte[resp.length()];
				for (int i = 0; i < respbyts.length; i++) respbyts[i] = (byte) resp.charAt(i);
			}
			// httpPost catches its own errors, so a failed connection still ends in STATUS_DONE
			// with an empty or partial response. Check BoxConnect.CommClientConnectStatus for the
			// real result.
			theStatus = STATUS_DONE;
		}	
		catch (Exception e)
		{
			theStatus = STATUS_FAIL;
		}
	}
	
		
	public StringBuffer getConnectionResult()
	{
		return resp;
	}
	public byte[] getConnectionResultBytes()
	{
		return respbyts;
	}
	
	// The values returned by this method are STATUS_*, defined above.
	
	public int getConnectionStatus()
	{
		return theStatus;
	}
	
	public String[] getServerResponse()
	{
		return BoxConnect.splitTheServerResponse(getConnectionResult());
	}
}
