/*
 * Runs a community-server request as soon as an object is built and keeps the outcome for later
 * polling. Each constructor that takes a command builds the parameters through
 * BoxConnect.serverRequestPrepareParams, then initConnection blocks in BoxConnect.httpPost until
 * the reply is read. getBytesFromURL sends its string as given and also copies the reply into a
 * byte array. Unlike BoxConnect.serverRequest, the reply is not passed through sbunpatch.
 */
package c2ma.android.GovernorOfPoker.installer.demo;

public class BoxConnectASyncConnection {

	// define connection status
static int STATUS_NONE;
static int STATUS_FINISHEDREAD;
static int STATUS_FAIL ;
static int STATUS_READING;
static int STATUS_FINISHING;
static int STATUS_DONE;

static {
  // Only STATUS_NONE, STATUS_DONE and STATUS_FAIL are ever set in this class.
  BoxConnectASyncConnection.STATUS_NONE = 0;
    BoxConnectASyncConnection.STATUS_FINISHEDREAD = 1;
    BoxConnectASyncConnection.STATUS_FAIL = 2;
    BoxConnectASyncConnection.STATUS_READING = 3;
    BoxConnectASyncConnection.STATUS_FINISHING = 4;
    BoxConnectASyncConnection.STATUS_DONE = 5;
}
/**
 * Once a constructor that runs initConnection returns, this is DONE or FAIL; httpPost records its
 * own network failures in BoxConnect.CommClientConnectStatus.
 */
private int theStatus;

private boolean targetbytearray;

StringBuffer resp;

byte[] respbyts;


public BoxConnectASyncConnection() {
	theStatus = STATUS_NONE;
	targetbytearray = false;
	resp=null;
    respbyts=null;
}

public BoxConnectASyncConnection(short servCom) 
{
	theStatus = STATUS_NONE;
	targetbytearray = false;
	resp=null;
    respbyts=null;
    
    // A null client data adds no extra line after the app/carrier/locale line.
    initConnection(serverRequestPrepareParams( servCom, null ));
}
public BoxConnectASyncConnection(short servCom, String clientData)
{
	theStatus = STATUS_NONE;
	targetbytearray = false;
	resp=null;
    respbyts=null;

 initConnection( serverRequestPrepareParams( servCom , new StringBuffer(clientData) ));
 
}
public BoxConnectASyncConnection(short servCom,StringBuffer sbData)
{
	theStatus = STATUS_NONE;
	targetbytearray = false;
	resp=null;
    respbyts=null;
    
     initConnection( serverRequestPrepareParams( servCom , sbData));
    
}

public static BoxConnectASyncConnection getBytesFromURL(String Url)
{
BoxConnectASyncConnection result = new BoxConnectASyncConnection();
// Must be set before initConnection, because the request runs inside it.
result.targetbytearray = true;
result.respbyts=null;
result.initConnection(new StringBuffer(Url));
return result;
} // end of getBytesFromURL

// request parameters; BoxConnect.httpPost puts the server address and '?' in front of them
static StringBuffer serverRequestPrepareParams(short servCom, StringBuffer sbData)
{
 StringBuffer sbRequest = BoxConnect.serverRequestPrepareParams( servCom, sbData );
 return sbRequest;
}

//
//
public int getConnectionStatus()
{return theStatus;}
//
public StringBuffer getConnectionResult()
{return resp;}

public byte[] getConnectionResultBytes()
{return respbyts;}

public void initConnection(StringBuffer postData)
   {try{
       resp=BoxConnect.httpPost(postData);
       if (targetbytearray) {
         // httpPost appends each byte read as a char from 0 to 255, so the cast restores it: char
         // 0xE9 becomes byte -23.
         respbyts = new byte[resp.length()];
         for (int i = 0; i < respbyts.length; i++) respbyts[i] = (byte) resp.charAt(i);
       }
        theStatus=STATUS_DONE;
    }
   catch(Exception e){theStatus=STATUS_FAIL;}
   } // end of initConnection
 
public String[] getServerResponse()
{
 // Returns null when the reply is empty.
 return BoxConnect.splitTheServerResponse( getConnectionResult()) ; 
}    

    
}// end of class BoxConnectASyncConnection
