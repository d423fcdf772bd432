package c2ma.android.GovernorOfPoker.installer.demo;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

public class BoxConnect
{
 /*
  Community server client
  */


/*
 * Sends the command (and optional client data) to the server and returns the response split into lines,
 * or null if nothing was received.
 * This call blocks until the connection is finished; CommClientConnectStatus tells whether it succeeded.
 */
public static String[] getServerResponse( short command )
{
	// Blocks until the exchange ends; an empty reply yields null, not an empty array.
	return splitTheServerResponse( serverRequest( command , null )) ;
}
public static String[] getServerResponse( short command , String clientData )
{
	// The String is copied into a new buffer, so the caller's text is left unchanged.
	return splitTheServerResponse( serverRequest( command , new StringBuffer(clientData) )) ;
}
public static String[] getServerResponse( short command , StringBuffer clientData )
{
	// The caller's buffer is edited in place: the prefix fields are inserted and the text is
	// escaped.
	return splitTheServerResponse( serverRequest( command , clientData )) ;
}


/*
 * Escape every character other than letters, digits, '-' and '%':
 * it is replaced by '_', the digit count (2, 4 or 8), that many nibbles
 * written as 'a'..'p' (most significant first) and a closing '-'
 */
static void sbpatch( StringBuffer sb )
{
 // Only the last irregular character is escaped on each pass, and then the scan shrinks to the
 // text before it. Text that was already inserted is never scanned again.
 boolean Irregular	;
 int Len = sb.length() , Sp , TheCharVal , SpecLen , k ;
 StringBuffer TheHex	;
 do {
  // Example: ' ' (0x20) becomes "_2ca-", since nibble 2 gives 'c' and nibble 0 gives 'a'.
  Sp = - 1 ;
  for ( k = 0 ; k < Len ; ++k ) {
   Irregular = true ;
   TheCharVal = sb.charAt( k );
   if ( TheCharVal >= 'A' && TheCharVal <= 'Z' ) { Irregular=false; }
   if ( TheCharVal >= 'a' && TheCharVal <= 'z' ) { Irregular=false; }
   if ( TheCharVal >= '0' && TheCharVal <= '9' ) { Irregular=false; }
   if ( TheCharVal == '-' ) { Irregular=false; }
   if ( TheCharVal == '%' ) { Irregular=false; }
   if ( Irregular ) { Sp = k; }
  }
  if ( Sp >= 0 ) {
   TheHex = new StringBuffer (  )	;
   TheCharVal = sb.charAt( Sp );
   // Values up to 0x7f take 2 nibbles and values up to 0x7fff take 4. Higher values take 8, so the
   // top four nibbles are always 'a'.
   if ( TheCharVal >= 0 && TheCharVal <= 0x7fff ) {
    SpecLen = 2 ;
    if ( TheCharVal > 0x7f ) { SpecLen = 4; }
   } else {
    SpecLen = 8 ;
   }
   TheHex.insert( 0 , '-' );
   for ( k = 0 ; k < SpecLen ; ++k ) {
    // Inserting at 0 puts the most significant nibble first, because the lowest nibble is written
    // first.
    TheHex.insert( 0 , ( char)( 'a' +( TheCharVal&0xf ) ));
    TheCharVal >>= 4 ;
   }
   TheCharVal = ( char)( SpecLen + '0' );
   TheHex.insert( 0 , ( char ) TheCharVal );
   TheHex.insert( 0 , '_' );
   sb.deleteCharAt( Sp );
   sb.insert( Sp , TheHex.toString (  ));
   // Limit the next scan to the characters before the one just replaced.
   Len = Sp ;
  }
 } while ( Sp >= 0 );
}


/*
 * Replace every occurrence of one character with another
 */
static void sbreplace( StringBuffer sbIn, char match, char newchar ) 
{   
 for ( int i = 0 , k=sbIn.length(); i < k; i++ ) {
  if ( sbIn.charAt(i) == match ) {
   sbIn.setCharAt(i, newchar);
  }
 }
} // end of sbreplace


/*
 * Undo the escaping done by sbpatch
 */
static void sbunpatch( StringBuffer sb )
{
 int SpecLen , ExpectedLen , k , Sp , Len = sb.length()	;
 char TheChar	;
 do {
  Sp = - 1 ;
  for ( k = 0 ; k < Len ; ++k ) {
   // Any "_2", "_4" or "_8" marks an escape. A '_' in the last position throws, and that throw is
   // ignored.
   try { if (( sb.charAt( k ) == '_' ) && (( SpecLen = sb.charAt( k +1 )- '0' ) == 2 || SpecLen == 4 || SpecLen == 8 ) ) { Sp = k; }} catch ( Exception e ) { };
  }
  // The last marker is decoded first. Then only the text before it is scanned again until no
  // marker is left.
  if ( Sp >= 0 ) try {
   SpecLen = sb.charAt( Sp +1 )- '0' ;
   if ( SpecLen == 2 || SpecLen == 4 || SpecLen == 8 ) {
    ExpectedLen = 0 ;
    for ( k = 0 ; k < SpecLen ; ++k ) {
     ExpectedLen <<= 4 ;
     // Only the low 4 bits of each letter count, so 'a'..'p' give 0..15.
     TheChar = ( char )( sb.charAt( Sp + 2 + k )-'a' );
     ExpectedLen |= ( TheChar& 0xf ) ;
    }
    // Removes '_', the digit, the nibbles and the closing '-'. The closing character is removed
    // without being checked.
    for ( k = 0 ; k < SpecLen + 3 ; ++k ) { sb.deleteCharAt(( int ) Sp ); }
    sb.insert( Sp , ( char )( ExpectedLen ) );
    Len = Sp ;
   }
  } catch( Exception e ) { Sp = -1 ; };
 } while ( Sp >= 0 );
}


/*
 * The main server interface routine
 * This routine will mainly be called through getServerResponse ()
 */
public static StringBuffer serverRequest( short command , StringBuffer clientData )
{
 // The server reply is decoded with sbunpatch before it is split.
 StringBuffer sbReceived = httpPost (serverRequestPrepareParams( command, clientData ));
 sbunpatch( sbReceived );
 return sbReceived;
}


/*
 * Build the request parameters: command, user id, app/carrier/locale and the client data
 */
public static StringBuffer serverRequestPrepareParams( short command, StringBuffer clientData )
{
 char Prot , PNum1 , PNum2	;
 boolean BuildNewCD ;
 int SpecLen ;
 if ( null == clientData ) {
  BuildNewCD = false ;
  // The buffer is sized for the prefix fields. With no client data, no line separator is added
  // after AppCarrierLocale.
  clientData = new StringBuffer ( AppCarrierLocale.length() + 17 );
 } else {
  BuildNewCD = true ;
 }
 // A high byte of 1, 2 or 3 maps to 'u', 'm' or 's'. Any other high byte is used as the character
 // itself, for example 0x66 gives 'f'.
 Prot = ( char )( command >> 8 );
 if ( command >> 8 == 1 ) { Prot = 'u'; }
 if ( command >> 8 == 2 ) { Prot = 'm'; }
 if ( command >> 8 == 3 ) { Prot = 's'; }
 // The low byte is written as two decimal digits. Example: 0x0305 gives "command=s05". Values of
 // 100 or more keep only their last two digits.
 SpecLen = command & 0xff ;
 PNum1 = ( char )(( SpecLen )% 10 );
 PNum2 = ( char )(((( SpecLen )- PNum1 ) / 10 )% 10 + '0' );
 PNum1 = ( char )( PNum1 + '0' );
 // Each insert goes at position 0, so the final order is the reverse of these steps:
 // FIELD_SEPARATOR, user id, LINE_SEPARATOR, AppCarrierLocale, LINE_SEPARATOR, data.
 if ( BuildNewCD ) { clientData.insert( 0 , LINE_SEPARATOR );}
 clientData.insert( 0 , AppCarrierLocale );
 clientData.insert( 0 , LINE_SEPARATOR );
 if ( CommClientUserId != null ) {
  clientData.insert( 0 , CommClientUserId );
  clientData.insert( 0 , FIELD_SEPARATOR );
 }
 // Escaping runs before the command prefix is added, so "command=" keeps its '='. The "%09" and
 // "%0A" separators survive escaping because they contain only '%' and digits.
 sbpatch( clientData );
 clientData.insert( 0 , PNum1 );
 clientData.insert( 0 , PNum2 );
 clientData.insert( 0 , Prot );
 clientData.insert( 0 , COMMAND_START );
 return clientData ;
}


/**
 * Every character in SepList acts as a separator. Runs of separators, or separators at the start
 * or end, produce no empty fields.
 */
private static String[] splitAString( String sbIn, String SepList )
{

StringBuffer sb = new StringBuffer(); //temporary buffer
Vector vFields = new Vector();

char[] cArr = sbIn.toCharArray();
for(int i=0; i<cArr.length; i ++)
{ // see if char is a separator char
  if(SepList.indexOf(cArr[i]) != -1)
  { //if so do we have anything in temp?
  	if(sb.length()>0)
    {// if so add to final list
    	vFields.addElement(sb.toString());
      // and reset temp
      sb.setLength(0);
    }
   // else we have an empty token, ignore it
  } else
  { // other char -> add to temp
    sb.append(cArr[i]);
  }
} // end for

   // last testing
  if(sb.length()>0)
  {
     vFields.addElement(sb.toString());
  }
 // now return as String[] as promised  
  String[] returnResult = new String[vFields.size()];
  for (int i=0; i<returnResult.length; i++)
  {
  	returnResult[i]= (String) vFields.elementAt(i);
  }
  
return returnResult; } // end of splitAString


/*
 * To be called (internally) by getServerResponse only
 */
private static String[] splitAStringBuffer( StringBuffer sbIn, String SepList )
{
 return splitAString ( sbIn.toString() , SepList	);}


/*
 * Split a line of a server response into its tab separated fields
 */
public static String[] splitFields( String sbIn )
{
 return splitAString( sbIn , RESULT_FIELD_SEPARATOR	);}
public static String[] splitFields( StringBuffer sbIn )
{
 return splitAStringBuffer( sbIn , RESULT_FIELD_SEPARATOR	);}



static String[] splitTheServerResponse( StringBuffer sbIn )
{
 // An empty reply gives null, which is what callers test for failure.
 if ( sbIn.length() == 0 ) { return null; }
 return splitAStringBuffer( sbIn , RESULT_LINE_SEPARATOR	);}


/*
 * Set up the community client from the application properties
 */
public static void CommClientInit()
{
 CommClientInit( BoxALApplication.getAppProperty   ( "appId" ), BoxALApplication.getAppProperty   (  "carrierId" ), BoxALApplication.getAppProperty   ( "localeId" ), BoxALApplication.getAppProperty   ( "communityServer" ) );}
public static void CommClientInit(String Id, String Car, String Loc, String Serv )
{appId = Id; carrierId = Car; localeId = Loc; serverAddress=Serv;
 // The three ids are joined with the URL-encoded tab used as the field separator.
 AppCarrierLocale = appId + FIELD_SEPARATOR + carrierId + FIELD_SEPARATOR + localeId;
}


public static void socialNetworkingNotify( String[] sFields ) {}

static public int CommClientConnectStatus = BoxConnect.SERVER_CONNECT_NOSTATUS ;
public static final int SERVER_CONNECT_NOSTATUS = 0x0000 ;
public static final int SERVER_CONNECT_FAIL = 0x0100 ;
public static final int SERVER_CONNECT_OK = 0x0200 ;


static String appId , carrierId , localeId, AppCarrierLocale , serverAddress ;
/**
 * The id "NEW" is sent until it is replaced.
 */
public static String CommClientUserId = "NEW" ;
static boolean simpleConnect=true;


/**
 * Prepends the server address and '?', so the request goes out as a GET query string.
 */
static StringBuffer httpGetSimple( StringBuffer sbConnect )
{
 InputStream io = null;
 int ch;
 CommClientConnectStatus = SERVER_CONNECT_NOSTATUS ;
 StringBuffer sbIn = new StringBuffer(  );
 InputConnection scon = null;
 try {
  sbConnect.insert( 0, '?' );
  sbConnect.insert( 0, serverAddress );
  
  scon = (InputConnection) Connector.open( sbConnect.toString( ).trim( ), Connector.READ, true );
  io = scon.openInputStream( );

  // read data from server
  while (( ch = io.read( )) != -1 ) {
    sbIn.append(( char )ch );
   // OK is set only once at least one byte has arrived. A connection that opens but returns no
   // data stays at NOSTATUS.
   CommClientConnectStatus = BoxConnect.SERVER_CONNECT_OK ;
  }
 } 
 catch ( Throwable e ) { 
     CommClientConnectStatus = BoxConnect.SERVER_CONNECT_FAIL ;
 } 
 // The streams are closed whether the exchange succeeded or failed. Errors during close are
 // ignored.
 if ( io != null ) try 
  { io.close( );} 
     catch ( Throwable e ) { }
 if ( scon != null ) try 
  { scon.close( );} 
     catch ( Throwable e ) { }
 return sbIn ;
} // end of httpGetSimple


static StringBuffer httpPost( StringBuffer sb )
{
 // While simpleConnect is set, the POST path below is skipped.
 if (simpleConnect) return httpGetSimple(sb);
 
 HttpConnection con = null;
 OutputStream os = null;
 InputStream io = null;
 StringBuffer sbIn = new StringBuffer(  );
 int ch;
 CommClientConnectStatus = SERVER_CONNECT_NOSTATUS ;
 try { 
 con = ( HttpConnection ) Connector.open( serverAddress , Connector.READ_WRITE );
  con.setRequestMethod( HttpConnection.POST );
  con.setRequestProperty( "User-Agent", "Profile/MIDP-1.0 Confirguration/CLDC-1.0" );
  con.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded" );
  os = con.openOutputStream();
  
  // send request properties
  os.write( sb.toString( ).getBytes( ));

  // read data from server
  {
   io = con.openDataInputStream();
   while (( ch = io.read( )) != -1 ) {
    // Each byte becomes a single char, so multi-byte characters are not decoded here.
    sbIn.append(( char )ch );
    CommClientConnectStatus = SERVER_CONNECT_OK ;
   }
  }
 } catch ( Throwable t ) { CommClientConnectStatus = SERVER_CONNECT_FAIL ;
 } 
 if ( io != null ) try { io.close( );} catch ( Throwable e ) { }
 if ( os != null ) try { os.close( );} catch ( Throwable e ) { }
 if ( con != null ) try { con.close( );} catch ( Throwable e ) { }
 return sbIn ;
} // end of httpPost


/*
 * Request layout:
 * COMMAND_START ("command=") starts every server request.
 * FIELD_SEPARATOR (URL-encoded tab) separates the fields of a request line
 * LINE_SEPARATOR (URL-encoded newline) separates the lines of a request
 * RESULT_FIELD_SEPARATOR and RESULT_LINE_SEPARATOR do the same in server responses
 */
final static String COMMAND_START			= "command=";
final static public String FIELD_SEPARATOR	= "%09";
final static public String LINE_SEPARATOR	= "%0A";
final static String RESULT_FIELD_SEPARATOR	= "\t" ;
final static String RESULT_LINE_SEPARATOR	= "\n" ;


/*
 * Command IDs: the high byte selects the protocol character, the low byte the command number
 */

static public final short COMCLIENT_SET_NICKNAME				= 0x0102;
static public final short COMCLIENT_GET_NICKNAME				= 0x0103;
static public final short COMCLIENT_SET_DATE_OF_BIRTH			= 0x0104;
static public final short COMCLIENT_GET_DATE_OF_BIRTH			= 0x0105;
static public final short COMCLIENT_AGE_VERIFY 					= 0x0106;
static public final short COMCLIENT_GET_SERVER_TIME				= 0x0107;

static public final short COMCLIENT_GET_INFO					= 0x0307;
static public final short COMCLIENT_GET_NEW_USER_ID 			= 0x0101;
static public final short COMCLIENT_REGISTER_WITH_ID			= 0x010a;
static public final short COMCLIENT_GET_RECENT_CHAT 			= 0x0202;

static public final short COMCLIENT_SEND_MESSAGE 				= 0x0201;

static public final short COMCLIENT_ADD_USER_SCORE 				= 0x0305;
static public final short COMCLIENT_ADD_USER_SCORE_WITH_MESSAGE = 0x0306;
static public final short COMCLIENT_GET_USER_TOTAL_SCORE        = 0x0301;
static public final short COMCLIENT_GET_USER_DAILY_SCORE        = 0x0302;
static public final short COMCLIENT_GET_USER_WEEKLY_SCORE       = 0x0303;
static public final short COMCLIENT_GET_USER_MONTHLY_SCORE      = 0x0304;

static public final short COMCLIENT_FACEBOOKINIT				= 0x6601;
static public final short COMCLIENT_SEND_DEVICE_TOKEN			= 0x7001;
static public final short COMCLIENT_APPLICATION_DAILY_RANK      = 0x0308;
static public final short COMCLIENT_APPLICATION_WEEKLY_RANK     = 0x0309;
static public final short COMCLIENT_APPLICATION_MONTHLY_RANK    = 0x030a;

static public final short COMCLIENT_USER_DAILY_RANK             = 0x030b;
static public final short COMCLIENT_USER_WEEKLY_RANK            = 0x030c;
static public final short COMCLIENT_USER_MONTHLY_RANK           = 0x030d;

static public final short COMCLIENT_GET_FACEBOOKFRIENDS_APPLICATION_RANK = 0x030f;

static public final short COMCLIENT_GET_BUYMORE                 = 0x6201;

public static String[] pushMessages = null;
public static long[] timeOfPushMessages = null;
public static boolean newPushMessages = false;
/**
 * This is the capacity of the push message store. The newest message replaces an empty slot if
 * there is one, otherwise the oldest.
 */
static int PUSH_MESSAGE_ENTRIES = 8;
public static void setNewPushMessage(char[] data) {

if (pushMessages == null)
{
	pushMessages = new String[PUSH_MESSAGE_ENTRIES];
	timeOfPushMessages = new long[PUSH_MESSAGE_ENTRIES];
}
	
long now = BoxALApplication.timeInMillis();
int idx = 0; long oldest = now;
// Scanning downward with a strict '<' keeps the highest-index slot on ties, so empty slots fill
// from index 7 down.
for(int i=(PUSH_MESSAGE_ENTRIES-1); i>=0; i--)
{
   if(pushMessages[i] == null)
   { //empty entry, hence the oldest one too
   		timeOfPushMessages[i] = -1;
   }
	
	if(timeOfPushMessages[i]<oldest)
	{
    	oldest = timeOfPushMessages[i];
        idx = i;
     }
}
// If no stored time is older than now, slot 0 is overwritten.
timeOfPushMessages[idx] = now;
pushMessages[idx] = new String(data);
newPushMessages = true;

}


}// end of class BoxConnect
