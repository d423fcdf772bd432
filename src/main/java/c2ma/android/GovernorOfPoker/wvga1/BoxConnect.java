/*
 * Builds command requests for a community server, sends them, and splits the replies into lines.
 * CommClientInit stores the app, carrier and locale ids and the server address, and it must run
 * before any request, because serverRequestPrepareParams reads AppCarrierLocale. A request goes
 * from getServerResponse to serverRequest and then to serverRequestPrepareParams. That step adds
 * the command prefix, the user id, the ids and the caller's params, and escapes them with sbpatch.
 * httpPost then sends the request, by default as a GET URL, and sbunpatch decodes the reply before
 * it is split on newlines. Each request resets and then sets the shared static
 * CommClientConnectStatus, while setNewPushMessage keeps a separate fixed-size store of incoming
 * messages.
 */
package c2ma.android.GovernorOfPoker.wvga1;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

public class BoxConnect {

	/**
	 * Command codes: the high byte picks the command group and the low byte becomes two decimal
	 * digits in the request text, as built in serverRequestPrepareParams.
	 */
	public static final short COMCLIENT_GET_NEW_USER_ID             =  0x0101;

	public static final short COMCLIENT_AGE_VERIFY					= (short)0x0106;
	public static final short COMCLIENT_SET_DATE_OF_BIRTH		    = (short)0x0104;
	public static final short COMCLIENT_GET_DATE_OF_BIRTH	        = (short)0x0105;
	public static final short COMCLIENT_SET_NICKNAME                = (short)0x0102;
	public static final short COMCLIENT_GET_NICKNAME                = (short)0x0103;
	public static final short COMCLIENT_REGISTER_WITH_ID            = (short)0x010a;
	public static final short COMCLIENT_SEND_MESSAGE                = (short)0x0201;
	public static final short COMCLIENT_GET_RECENT_CHAT             = (short)0x0202;
	public static final short COMCLIENT_GET_SERVER_TIME				= (short)0x0107;

	public static final short COMCLIENT_GET_USER_TOTAL_SCORE        = (short)0x0301;
	public static final short COMCLIENT_GET_USER_DAILY_SCORE        = (short)0x0302;
	public static final short COMCLIENT_GET_USER_WEEKLY_SCORE       = (short)0x0303;
	public static final short COMCLIENT_GET_USER_MONTHLY_SCORE      = (short)0x0304;
	public static final short COMCLIENT_ADD_USER_SCORE              = (short)0x0305;
	public static final short COMCLIENT_ADD_USER_SCORE_WITH_MESSAGE = (short)0x0306;
	public static final short COMCLIENT_GET_INFO                    = (short)0x0307;
	public static final short COMCLIENT_APPLICATION_DAILY_RANK      = (short)0x0308;
	public static final short COMCLIENT_APPLICATION_WEEKLY_RANK     = (short)0x0309;
	public static final short COMCLIENT_APPLICATION_MONTHLY_RANK    = (short)0x030A;
	public static final short COMCLIENT_USER_DAILY_RANK             = (short)0x030B;
	public static final short COMCLIENT_USER_WEEKLY_RANK            = (short)0x030C;
	public static final short COMCLIENT_USER_MONTHLY_RANK           = (short)0x030D;
	public static final short COMCLIENT_GET_FACEBOOKFRIENDS_APPLICATION_RANK = (short)0x030f;

	public static final short COMCLIENT_FACEBOOKINIT = 0x6601;
	public static final short COMCLIENT_SEND_DEVICE_TOKEN = 0x7001;
	public static final short COMCLIENT_GET_BUYMORE = 0x6201;

	/**
	 * Shared result of the last request. It is NOSTATUS after a reply with no body and OK once at
	 * least one character was read. It is FAIL if anything threw, even after some characters had
	 * already arrived.
	 */
	public static int CommClientConnectStatus = 0;
	public static final int SERVER_CONNECT_NOSTATUS = 0;
	public static final int SERVER_CONNECT_FAIL     = 256;
	public static final int SERVER_CONNECT_OK       = 512;
	/**
	 * Sent as the user field of every request; when null, both the field and its separator are
	 * left out.
	 */
	public static String CommClientUserId           = "NEW";

	static String appId;
	static String carrierId;
	static String localeId;
	static String serverAddress;
	static String AppCarrierLocale                  = null;

	/**
	 * Raw separators expected in the decoded reply, unlike the URL-encoded ones used when building
	 * requests.
	 */
	final static String RESULT_FIELD_SEPARATOR      = "\t";
    final static String RESULT_LINE_SEPARATOR       = "\n";

    /**
     * URL-encoded tab and newline placed between request fields; sbpatch keeps '%', digits and
     * letters, so these survive escaping.
     */
    public final static String FIELD_SEPARATOR      = "%09";
	public final static String LINE_SEPARATOR       = "%0A";
	final static String COMMAND_START               = "command=";


	public static void CommClientInit () {
	    CommClientInit(
	  	      BoxALApplication.getAppProperty("appId"),
	  	      BoxALApplication.getAppProperty("carrierId"),
	  	      BoxALApplication.getAppProperty("localeId"),
	  	      BoxALApplication.getAppProperty("communityServer")
	   );

	}

	public static void CommClientInit (String appId, String carrierId, String localeId, String serverAddress) {
	    BoxConnect.appId = appId ;
	    BoxConnect.carrierId = carrierId ;
	    BoxConnect.localeId = localeId ;
	    BoxConnect.serverAddress = serverAddress;

	    // Built once here because every request embeds it; until this runs it is null, and
	    // serverRequestPrepareParams throws when called without params.
	    AppCarrierLocale = BoxConnect.appId + FIELD_SEPARATOR + BoxConnect.carrierId + FIELD_SEPARATOR + BoxConnect.localeId;
	}

	public static String[] getServerResponse (short command, StringBuffer params) {
	    return splitTheServerResponse(serverRequest (command, params));
	}

	public static String[] getServerResponse (short command, String params) {
	    return splitTheServerResponse(serverRequest (command, new StringBuffer(params)));
	}

	public static String[] getServerResponse (short command) {
	    return splitTheServerResponse(serverRequest (command, null));
	}

	/**
	 * When true, httpPost hands off to httpGetSimple, so requests go out as a URL query rather
	 * than a POST body.
	 */
	static boolean simpleConnect = true;

	/**
	 * Prepends serverAddress and '?' to params in place, so the caller's buffer is changed. The
	 * reply is read one byte at a time, each byte widened to one char with no charset decoding.
	 * Errors are swallowed and leave an empty or partial buffer with FAIL status.
	 */
	static StringBuffer httpGetSimple(StringBuffer params) {
		StringBuffer retval = new StringBuffer();
		CommClientConnectStatus = SERVER_CONNECT_NOSTATUS;

		InputConnection  icon = null;
		InputStream      istream = null;
		int chr;

		try {
			params.insert(0, '?');
			params.insert(0, BoxConnect.serverAddress);
			String urlstr = params.toString().trim();

			icon = (InputConnection) Connector.open(urlstr,Connector.READ,true);
			istream = icon.openInputStream();
			while((chr=istream.read())!=-1){
				retval.append((char)chr);
				CommClientConnectStatus = SERVER_CONNECT_OK;
			}
		}catch (Throwable e) {
			CommClientConnectStatus = SERVER_CONNECT_FAIL;
		}

		// The stream is closed before its connection; close failures are ignored so the collected
		// reply is still returned.
		try {
			if (istream != null)	istream.close();
		} catch (Throwable e) {;}
		try {
			if (icon != null)   icon.close();
		} catch (Throwable e) {;}

		return retval;

	}

	/**
	 * The POST path sends params as a form body to serverAddress itself, without adding a query
	 * string.
	 */
	static StringBuffer httpPost (StringBuffer params) {
	    if (simpleConnect) {
	    	return httpGetSimple(params);
	    }
	    StringBuffer retval = new StringBuffer();
		CommClientConnectStatus = SERVER_CONNECT_NOSTATUS;

	    HttpConnection httpconn = null;
		OutputStream   ostream = null;
		InputStream    istream = null;
		int chr;

		try {

			httpconn = (HttpConnection)
				Connector.open(BoxConnect.serverAddress,Connector.READ_WRITE);

			httpconn.setRequestMethod("POST");
			httpconn.setRequestProperty("User-Agent","Profile/MIDP-1.0 Confirguration/CLDC-1.0");
			httpconn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");

			ostream=httpconn.openOutputStream();
			// getBytes uses the platform default encoding.
			ostream.write((params.toString()).getBytes());

			istream=httpconn.openDataInputStream();
			while((chr=istream.read())!=-1){
				retval.append((char)chr);
				CommClientConnectStatus = SERVER_CONNECT_OK;
			}

		}catch (Throwable e) {
			CommClientConnectStatus = SERVER_CONNECT_FAIL;
		}


		try {
			if (istream!=null)  istream.close();
		} catch (Throwable e) {}
		try {
			if (ostream!=null)  ostream.close();
		} catch (Throwable e) {}
		try {
			if (httpconn!=null) httpconn.close();
		} catch (Throwable e) {}

        return retval;

	}

	// Escapes every character outside [A-Za-z0-9-%] as '_', digit count, hex digits as 'a'..'p', '-'
	static void sbpatch (StringBuffer src) {
		int pos;
		boolean fnd = true;
		StringBuffer tmp;

		int srcl = src.length();
		// Each pass finds the rightmost character that needs escaping and replaces it. srcl then
		// shrinks to that position, so the inserted escape is never rescanned; its '_' would
		// otherwise match again. The loop ends when a pass finds nothing.
		while(fnd){
			pos = -1;
			for(int i = 0; i < srcl; i++){
				char chr = src.charAt(i);
						if (chr>='A' && chr<='Z') continue;
						if (chr>='a' && chr<='z') continue;
						if (chr>='0' && chr<='9') continue;
						if (chr=='-') continue;
						if (chr=='%') continue;
						pos = i;
			}

	        if(fnd = pos >= 0){
	        	tmp = new StringBuffer();
	        	char chr = src.charAt(pos);
	        	// A space (0x20) gets 2 digits: nibble 0 then nibble 2 are inserted at the front
	        	// as 'a' then 'c', so the escape reads "_2ca-". A char above 127 takes 4 digits
	        	// and one above 0x7fff takes 8, the top four being 'a'.
	        	int hex = 2; // digit count
	        	if (chr > 0x7fff) {
	        		hex = 8;
	        	}
	       		else if (chr > 127) {
	       			hex = 4;
	        	}
	        	tmp.insert(0, '-');
				for(int i = 0, acd = chr, cd = 0; i < hex; i++){
					cd = acd & 15;
					char aa = (char)(cd+97);
			    	tmp.insert(0, aa);
					acd = acd>>4;
				}

				// The digit count is stored as a single character, '2', '4' or '8', so sbunpatch
				// knows how many letters follow.
				int hh = '0'+hex;
				char lg = (char)(hh);
	        	tmp.insert(0, lg);
	        	tmp.insert(0, '_');
        		src.deleteCharAt(pos);
        		src.insert(pos, tmp.toString());
        		srcl = pos;
        	}
        }
	}

	/**
	 * Replaces every occurrence of fnd in place; the length never changes.
	 */
	static void sbreplace (StringBuffer src, char fnd, char rpl) {
		for(int i = 0, srcl = src.length(); i < srcl; i++){
			if (src.charAt(i) == fnd) {
				src.setCharAt(i, rpl);
			}
		}
	}

	// Reverses sbpatch, decoding the escape sequences back to characters
	static void sbunpatch (StringBuffer src) {
		int pos;
		boolean fnd = true;
		int	hex0 = (int)'0';
		int	hex1 = (int)'_' ;
		int srcl = src.length();

		// Mirrors sbpatch. Each pass finds the rightmost '_' followed by '2', '4' or '8' within
		// srcl and decodes it. srcl then shrinks to that spot, so the decoded char is not read
		// again as the start of an escape.
		while(fnd){
			pos = -1;
			for(int i = 0; i < srcl; i++){
		        // charAt(i+1) throws for a '_' in the last position; the exception is caught and
		        // that character skipped.
		        try {
					char ss = src.charAt(i);
					if (ss==hex1) {		// '_'
						int hex = src.charAt(i+1);
						hex = hex - hex0;
						if (hex==2||hex==4||hex==8) {
					   		pos = i;
					   	}
					}
				} catch (Exception e) {
				}
	        }

	        if(fnd = pos >= 0){
    			int qpos = pos+1;
    			try {
	        	int hex = src.charAt(qpos)-hex0;
	        	if(hex==2||hex==4||hex==8) {
	        		int cd = 0;
					for(int i = 0; i < hex; i++){
				    	char aa = src.charAt(pos+2+i);
				    	int dd = aa-97;
				    	// Each letter maps back to its nibble: for "_2ca-", 'c' gives 2 and then
				    	// 'a' gives 0, so cd = 0x20, a space.
				    	cd = cd<<4 | dd & 15;
					}

					// Removes '_', the count, the digits and one trailing character, hex+3 in all,
					// without checking that the last one is '-'.
					for(int i = 0; i < hex+3; i++){
						src.deleteCharAt(pos);
					}
					char ss = (char)(cd);
	        		src.insert(pos, ss);
	        		srcl = pos;
	        	}
    			} catch (Exception e) {
    				// An escape cut off by the end of the buffer throws here and stops all
    				// decoding, leaving any escapes to its left undecoded.
    				fnd = false;
    			}
	        }
		}

	}

    /**
     * Requires CommClientInit to have run. paramsb is modified in place, and a failed request
     * comes back as an empty buffer.
     */
    public static StringBuffer serverRequest(short cmd, StringBuffer paramsb) {
        StringBuffer requestb = serverRequestPrepareParams ( cmd,  paramsb) ;
        StringBuffer response = httpPost(requestb);
    	sbunpatch(response);
        return response;
    }

    public static StringBuffer serverRequestPrepareParams(short cmd, StringBuffer paramsb) {
        // strmgmt records whether caller params exist; only then is a line separator put in front
        // of them.
        boolean strmgmt = paramsb != null;
        if (!strmgmt) {
            paramsb = new StringBuffer(AppCarrierLocale.length() + 17);
        }

        // Groups 0x01, 0x02 and 0x03 map to 'u', 'm' and 's'; any other high byte is used as the
        // character itself.
        char mainCmd = (char)((cmd >> 8));
        if((cmd >> 8) == 0x01) {
            mainCmd = 'u';
        }

        if((cmd >> 8) == 0x02) {
        	mainCmd = 'm';
        }
        if((cmd >> 8) == 0x03) {
        	mainCmd = 's';
        }

        // The low byte becomes two decimal digits, tens then units. 0x0106 gives "06" and 0x030A
        // gives "10". 255 gives "55", since only the last two digits are kept.
        int subCmd = ((cmd & 0xff) & 0xFF);
        char subCmd0 = (char)((subCmd-subCmd % 10) /10 % 10 + '0');
        char subCmd1 = (char)(subCmd % 10 + '0');

        if (strmgmt) {
            paramsb.insert(0, LINE_SEPARATOR);
        }
        // Built by inserting at index 0 in reverse order. The result is FIELD_SEPARATOR, user id,
        // LINE_SEPARATOR, AppCarrierLocale and, when params exist, another LINE_SEPARATOR and the
        // params.
        paramsb.insert(0, AppCarrierLocale);
        paramsb.insert(0, LINE_SEPARATOR);

        if (CommClientUserId != null)  {
            paramsb.insert(0,  CommClientUserId);
            paramsb.insert(0,  FIELD_SEPARATOR );

        }

        // Escaping runs before the command prefix is added, so "command=" keeps its literal '='.
        // For example, 0x0103 without params and the default user gives "command=u03%09NEW%0A"
        // followed by the id fields.
        sbpatch(paramsb);
        paramsb.insert(0,  subCmd1);
        paramsb.insert(0,  subCmd0);
        paramsb.insert(0,  mainCmd);

        paramsb.insert(0,  COMMAND_START);

        return paramsb;
    }


	/**
	 * Splits on any single character found in del and drops empty tokens. So "a\t\tb\n" gives
	 * {"a","b"}, and an empty src gives an empty array.
	 */
	private static String[] splitAString(String src, String del) {
		int i;
		StringBuffer buffer = new StringBuffer();
		Vector outer = new Vector();

	    for (i = 0; i < src.toCharArray().length; i++) {
			if(del.indexOf(src.toCharArray()[i]) != -1){
	            if (buffer.length() > 0) {
	            	outer.addElement(buffer.toString());
	            	buffer.setLength(0);
	            }
			}else{
				buffer.append(src.toCharArray()[i]);
			}
		}

		if(buffer.length() > 0){
			outer.addElement(buffer.toString());
		}

		i=0;
		String[]outerr = new String[outer.size()];
		while(i<outerr.length){
			outerr[i] = (String)outer.elementAt(i);
			i++;
		}
		return outerr;
	}


	private static String[] splitAStringBuffer(StringBuffer src, String del) {
		return splitAString(src.toString(), del);
	}

	public static String[] splitFields (String response) {
    	return splitAString(response, RESULT_FIELD_SEPARATOR);
    }

    public static String[] splitFields (StringBuffer response) {
    	return splitAStringBuffer(response, RESULT_FIELD_SEPARATOR);
    }


	/**
	 * An empty reply, which is what a failed request leaves, gives null rather than an empty
	 * array, so callers must check for null.
	 */
	static String[] splitTheServerResponse (StringBuffer res) {
        return ((res.length() == 0) ? null : splitAStringBuffer(res, RESULT_LINE_SEPARATOR));
    }

	public static String[] pushMessages = null;
	public static long[] timeOfPushMessages = null;
	public static boolean newPushMessages = false;
	static int PUSH_MESSAGE_ENTRIES = 8;
	/**
	 * Keeps PUSH_MESSAGE_ENTRIES slots and overwrites the one with the smallest timestamp. Empty
	 * slots are stamped -1, so they are chosen before any stored message. Because the downward
	 * scan uses strict '<', empty slots fill from the highest index. If no stamp is below now,
	 * slot 0 is overwritten.
	 */
	public static void setNewPushMessage(char[] buffer) {
		if (pushMessages == null) {
			pushMessages = new String[PUSH_MESSAGE_ENTRIES];
			timeOfPushMessages = new long[PUSH_MESSAGE_ENTRIES];
		}

		long now = BoxALApplication.timeInMillis();
		long lowesttime = now;
		int loweslot = 0;

		for (int i = PUSH_MESSAGE_ENTRIES-1; i >= 0; i--) {
			if (pushMessages[i] == null) {
				timeOfPushMessages[i] = -1;
			}
			if (timeOfPushMessages[i] < lowesttime) {
				lowesttime = timeOfPushMessages[i];
				loweslot = i;
			}
		}
		timeOfPushMessages[loweslot] = now;
		pushMessages[loweslot] = new String(buffer);

		// Signals waiting readers; it is set here but never cleared in this class.
		newPushMessages = true;

	}

	public static void socialNetworkingNotify(String[] responses) {
	}

}
