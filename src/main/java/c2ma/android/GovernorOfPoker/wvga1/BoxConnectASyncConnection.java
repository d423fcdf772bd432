/*
 * Wraps one command request and keeps its reply, either as text or as bytes, together with a
 * status. Each command constructor builds the request with a server-address prefix and sends it at
 * once through BoxConnect.httpPost on the calling thread. By the time the constructor returns, the
 * status is already STATUS_DONE or STATUS_FAIL.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class BoxConnectASyncConnection {

	static int STATUS_NONE = 0;
	static int STATUS_FINISHEDREAD = 1;
	static int STATUS_FAIL = 2;

	static int STATUS_READING = 3;
	static int STATUS_FINISHING = 4;
	static int STATUS_DONE = 5;

	private int theStatus = STATUS_NONE;
	private boolean targetbytearray = false;

	StringBuffer resp = null;
	byte[] respbyts = null;

	public BoxConnectASyncConnection() {
		;
	}

	public BoxConnectASyncConnection(short cmd) {
		initConnection(serverRequestPrepareParams (cmd,  null));
	}
	public BoxConnectASyncConnection(short cmd, String attributes) {
		initConnection(serverRequestPrepareParams (cmd, new StringBuffer(attributes)));
	}

	public BoxConnectASyncConnection(short cmd, StringBuffer attributes) {
		initConnection(serverRequestPrepareParams (cmd, attributes));
	}

	public static BoxConnectASyncConnection getBytesFromURL(String what) {
		BoxConnectASyncConnection conn = new BoxConnectASyncConnection();
		conn.targetbytearray = true;
		conn.respbyts = null;
		conn.initConnection(new StringBuffer(what));
		return conn;
	}

	static StringBuffer serverRequestPrepareParams(short cmd, StringBuffer attributes) {
		StringBuffer paramsb = BoxConnect.serverRequestPrepareParams(cmd, attributes);
		paramsb.insert(0, '?');
		paramsb.insert(0, BoxConnect.serverAddress);
		return paramsb;
	}

	public StringBuffer getConnectionResult() {
		return this.resp;
	}
	public byte[] getConnectionResultBytes() {
		return this.respbyts;
	}

	public int getConnectionStatus() {
		return theStatus;
	}

	/**
	 * Returns null when the reply is empty.
	 */
	public String[] getServerResponse () {
	    return BoxConnect.splitTheServerResponse(getConnectionResult());
	}


     /**
      * Network errors are caught inside httpPost, so they end as STATUS_DONE with an empty result;
      * BoxConnect.CommClientConnectStatus tells them apart.
      */
     public void initConnection(final StringBuffer p) {
    	 try
         {
             resp = BoxConnect.httpPost(p);
             if (targetbytearray)
             {
                 respbyts = new byte[resp.length()];
                 // Both httpPost paths store one byte per char, so this cast recovers the raw
                 // bytes.
                 for (int i = 0; i < respbyts.length; i++) respbyts[i] = (byte) resp.charAt(i);
             }
             theStatus = STATUS_DONE;
         }catch(Exception t){
        	 theStatus = STATUS_FAIL;
         }
     }




}
