/*
 * Wraps one server exchange whose result is read back through getters. Each constructor builds the
 * request text and calls initConnection, which runs BoxConnect.httpPost on the calling thread
 * before the constructor returns. getBytesFromURL instead passes a raw path and also keeps the
 * reply as bytes. getServerResponse splits the stored reply into lines.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class BoxConnectASyncConnection {
    static int STATUS_NONE = 0;
    static int STATUS_FINISHEDREAD = 1;
    static int STATUS_FAIL = 2;
    static int STATUS_READING = 3;
    static int STATUS_FINISHING = 4;
    static int STATUS_DONE = 5;
    
    /**
     * Starts at STATUS_NONE; initConnection sets it to STATUS_DONE or STATUS_FAIL.
     */
    private int theStatus = STATUS_NONE;
    private boolean targetbytearray=false;

    StringBuffer resp  = null;
    byte[] respbyts = null;

    public BoxConnectASyncConnection() {
    }

    public BoxConnectASyncConnection(short requestCommand) {

        StringBuffer params = serverRequestPrepareParams(requestCommand, null);
        initConnection(params);

    }

    public BoxConnectASyncConnection(short requestCommand, String fieldParams) {

        StringBuffer params = serverRequestPrepareParams(requestCommand,
                new StringBuffer(fieldParams));
        initConnection(params);
    }

    public BoxConnectASyncConnection(short requestCommand, StringBuffer fieldParams) {

        StringBuffer params = serverRequestPrepareParams(requestCommand,
                fieldParams);
        initConnection(params);

    }

    /**
     * Marks the result as a byte-array target; the fetch goes through httpPost, and initConnection
     * fills respbyts as well as resp.
     */
    public static BoxConnectASyncConnection getBytesFromURL(String path) {
        BoxConnectASyncConnection result = new BoxConnectASyncConnection();
        result.targetbytearray=true;
        result.respbyts = null;
        result.initConnection(new StringBuffer(path));
        return result;
    }
    
    /**
     * Puts BoxConnect.serverAddress and '?' in front of the command text built by
     * BoxConnect.serverRequestPrepareParams.
     */
    static StringBuffer serverRequestPrepareParams(short requestCommand,
            StringBuffer params) {
        StringBuffer sb = BoxConnect.serverRequestPrepareParams(requestCommand, params);
        sb.insert(0, '?');
        sb.insert(0, BoxConnect.serverAddress);
        return sb;
    }

    public StringBuffer getConnectionResult() {
        StringBuffer result = resp;
        return result;        
    }

    public byte[] getConnectionResultBytes() {
        byte[] bufs = respbyts;
        return bufs;
    }


    
    public int getConnectionStatus() {
        int result = theStatus;
        return result;
    }

    public String[] getServerResponse() {
        return BoxConnect.splitTheServerResponse(getConnectionResult());
    }

    /**
     * httpPost catches its own transfer errors, so STATUS_DONE only means the call returned.
     * BoxConnect.CommClientConnectStatus holds the network outcome.
     */
    public void initConnection(StringBuffer fullrequeststring) {
        try {
            resp = BoxConnect.httpPost(fullrequeststring);
            if (targetbytearray) {
                respbyts = new byte[resp.length()];
                // Casting each char to byte keeps its low 8 bits, which gives back the byte values
                // that httpGetSimple stored one per char.
                for (int i = 0; i < respbyts.length; i++) respbyts[i] = (byte) resp.charAt(i);
            }
            theStatus = STATUS_DONE;
        } catch (Exception e) {
            theStatus = STATUS_FAIL;
        }
    }

}
