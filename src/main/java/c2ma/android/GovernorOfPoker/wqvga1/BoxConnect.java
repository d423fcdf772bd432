/*
 * Builds command requests for a community server, sends them over HTTP and splits the text reply
 * into lines. CommClientInit must run first, since it stores the app, carrier, locale and server
 * address that request preparation and the HTTP methods read from static fields. A request flows
 * from getServerResponse to serverRequest, which encodes the command and parameters, sends them
 * with httpPost (a plain GET while simpleConnect is set), reverses the character encoding in the
 * reply and passes it to splitTheServerResponse. CommClientConnectStatus and CommClientUserId are
 * shared static state, and a separate block keeps the newest incoming push messages.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

public class BoxConnect
{
	static String appId;
	static String carrierId;
	static String localeId;
	static String serverAddress;
	
	/**
	 * Set by the HTTP methods: NOSTATUS when a request starts, OK once at least one reply byte
	 * arrives, and FAIL when a Throwable ends the request, even if some bytes were already read.
	 */
	public static int CommClientConnectStatus = 0;
	
	public static String CommClientUserId = "NEW";	// New/Unlogged id
	
	static String AppCarrierLocale;				// appId + FIELD_SEPARATOR + carrierId + FIELD_SEPARATOR + localeId
	
	public static final int SERVER_CONNECT_NOSTATUS = 0;
	public static final int SERVER_CONNECT_OK = 0x200;
	public static final int SERVER_CONNECT_FAIL = 0x100;
	
	// Constant definition
	/*
	 * 		command=
	 * 		[1-character]				   <---------- Family type
	 * 											u = User
	 * 											m = Chat messages
	 * 											s = Scores
	 * 											(other families use the high byte itself)
	 * 		2-digit						    <---------- Command in this family
	 * 		FIELD_SEPARATOR
	 * 		userId
	 * 		LINE_SEPARATOR
	 * 		appId
	 * 		FIELD_SEPARATOR
	 * 		carrierId
	 * 		FIELD_SEPARATOR
	 * 		localeId
	 * 		[LINE_SEPARATOR parameters]
	 */
	
	// User commands
	public static final short COMCLIENT_GET_NEW_USER_ID = 0x0101;
	
	public static final short COMCLIENT_SET_NICKNAME = 0x0102;
	public static final short COMCLIENT_GET_NICKNAME = 0x0103;
	
	public static final short COMCLIENT_SET_DATE_OF_BIRTH = 0x0104;
	public static final short COMCLIENT_GET_DATE_OF_BIRTH = 0x0105;
	public static final short COMCLIENT_AGE_VERIFY = 0x0106;
	
	public static final short COMCLIENT_GET_SERVER_TIME = 0x0107;

	/**
	 * The low byte 0x0a is 10, so this command is sent as "u10".
	 */
	public static final short COMCLIENT_REGISTER_WITH_ID = 0x010a;
	
	// Chat commands
	
	public static final short COMCLIENT_SEND_MESSAGE = 0x0201;
	public static final short COMCLIENT_GET_RECENT_CHAT = 0x0202;
	
	// Scores
	
	public static final short COMCLIENT_GET_USER_TOTAL_SCORE = 0x0301;
	public static final short COMCLIENT_GET_USER_DAILY_SCORE = 0x0302;
	public static final short COMCLIENT_GET_USER_WEEKLY_SCORE = 0x0303;
	public static final short COMCLIENT_GET_USER_MONTHLY_SCORE = 0x0304;
	
	public static final short COMCLIENT_ADD_USER_SCORE = 0x305;
	public static final short COMCLIENT_ADD_USER_SCORE_WITH_MESSAGE = 0x306;
	public static final short COMCLIENT_GET_INFO = 0x0307;
	
	// App-wide scores
	public static final short COMCLIENT_APPLICATION_DAILY_RANK = 0x0308;
	public static final short COMCLIENT_APPLICATION_WEEKLY_RANK = 0x0309;
	public static final short COMCLIENT_APPLICATION_MONTHLY_RANK = 0x030a;
	
	// User ranks
	public static final short COMCLIENT_USER_DAILY_RANK = 0x030b;
	public static final short COMCLIENT_USER_WEEKLY_RANK = 0x030c;
	public static final short COMCLIENT_USER_MONTHLY_RANK = 0x030d;
	
	// Facebook friends
	public static final short COMCLIENT_GET_FACEBOOKFRIENDS_APPLICATION_RANK = 0x030f;
		
	// Buy more 
	public static final short COMCLIENT_GET_BUYMORE = 0x6201;
	
	// Notification
	public static final short COMCLIENT_SEND_DEVICE_TOKEN = 0x7001;
	/**
	 * The high byte 0x66 is not 1, 2 or 3, so the family letter is that byte taken as a character.
	 */
	public static final short COMCLIENT_FACEBOOKINIT = 0x6601;
	
	// Parameter separator
	public static final String FIELD_SEPARATOR = "%09";
	/**
	 * URL-encoded tab and newline. sbpatch keeps '%' and digits, so these survive encoding; the
	 * reply uses the raw characters in RESULT_FIELD_SEPARATOR and RESULT_LINE_SEPARATOR instead.
	 */
	public static final String LINE_SEPARATOR = "%0A";
	
	/**
	 * While true, httpPost sends every request as a GET through httpGetSimple and skips its POST
	 * path.
	 */
	static boolean simpleConnect = true;

	/**
	 * Reads the four values from the application properties appId, carrierId, localeId and
	 * communityServer.
	 */
	public static void CommClientInit()
	{
		CommClientInit(
				BoxALApplication.getAppProperty("appId"), 
				BoxALApplication.getAppProperty("carrierId"), 
				BoxALApplication.getAppProperty("localeId"), 
				BoxALApplication.getAppProperty("communityServer"));
	}
	/**
	 * Also precomputes AppCarrierLocale, so later changes to appId, carrierId or localeId do not
	 * reach requests until this runs again.
	 */
	public static void CommClientInit(
				String app, 
				String carrier, 
				String locale, 
				String server
				)
	{
		appId = app;
		carrierId = carrier;
		localeId = locale;
		serverAddress = server;
		
		AppCarrierLocale = appId +
							FIELD_SEPARATOR + carrierId + 
							FIELD_SEPARATOR + localeId;
			
			
				
	}

	/**
	 * Returns the reply as lines, or null when nothing was received (a failed connection
	 * included), so callers must check for null.
	 */
	public static String[] getServerResponse(short cmd, String params)
	{
		StringBuffer response;
		
		response = serverRequest(cmd, new StringBuffer(params));
		
	
		return splitTheServerResponse(response); 
	}
	/**
	 * The passed buffer is modified in place while the request is prepared, so it no longer holds
	 * the original parameters afterwards.
	 */
	public static String[] getServerResponse(short cmd, StringBuffer params)
	{
		StringBuffer response;
		
		response = serverRequest(cmd, params);
		
		return splitTheServerResponse(response); 
	}
	/**
	 * Sends the command with no parameter line.
	 */
	public static String[] getServerResponse(short cmd)
	{
		StringBuffer response;
		
		response = serverRequest(cmd, null);
		
		return splitTheServerResponse(response); 
	}
	
	/**
	 * Inserts serverAddress and '?' at the front of URL itself, so the caller's buffer changes.
	 * Each byte read becomes one char in 0..255, so multi-byte text is not decoded here. After an
	 * exception, whatever was read so far is still returned.
	 */
	static StringBuffer httpGetSimple(StringBuffer URL)
	{
		StringBuffer ret;
		InputConnection  h;
		InputStream  i;
		int j;
		
		i = null;
		h = null;
		CommClientConnectStatus = SERVER_CONNECT_NOSTATUS;
		
		
		ret = new StringBuffer();
		try 
		{
			// Inserted in reverse order so the buffer reads serverAddress?query.
			URL.insert(0,'?');
			URL.insert(0,serverAddress);
			// The third argument asks for timeout exceptions, which end up in the catch below.
			h = (InputConnection)Connector.open(URL.toString().trim(),
					Connector.READ, true);
			i = h.openInputStream();
			while ((j = i.read()) != -1) 
			{
				ret.append((char)j);
				CommClientConnectStatus = SERVER_CONNECT_OK;
			}
		}
		catch (Throwable t) 
		{
			CommClientConnectStatus = SERVER_CONNECT_FAIL;
		}
		// Closing sits outside the try so it runs after both success and failure; errors while
		// closing are ignored.
		if (i != null) 
		{
			try 
			{
				// The inputstream must be closed.
				i.close();
			}
			catch (Throwable t) { }
		}
		if (h != null) 
		{
			try 
			{
				// The connection must be closed.
				h.close();
			}
			catch (Throwable t) { }
		}
		
		
		return ret;
	}
	
	/**
	 * Same contract as httpGetSimple. When simpleConnect is false, URL is written as the POST body
	 * to serverAddress instead of being appended to it.
	 */
	static StringBuffer httpPost(StringBuffer URL)
	{
		StringBuffer ret;
		OutputStream  o;
		HttpConnection  h;
		InputStream  i;
		int j;
		
		if(simpleConnect)
		{
			return httpGetSimple(URL);
		}
	
		i = null;
		o = null;
		h = null;
		CommClientConnectStatus = SERVER_CONNECT_NOSTATUS;
		
		ret = new StringBuffer();
		try 
		{
			h = (HttpConnection)Connector.open(serverAddress, Connector.READ_WRITE);
			h.setRequestMethod(HttpConnection.POST);
			h.setRequestProperty("User-Agent", 
			                     "Profile/MIDP-1.0 Confirguration/CLDC-1.0"); 
			
			h.setRequestProperty("Content-Type", 
			                      "application/x-www-form-urlencoded"); 
			
			o = h.openOutputStream();
			// By now sbpatch has reduced the query to letters, digits and a few ASCII signs, so
			// the default encoding does not change it.
			o.write(URL.toString().getBytes());
			i = h.openDataInputStream();
			while ((j = i.read()) != -1) 
			{
				ret.append((char)j);
				CommClientConnectStatus = SERVER_CONNECT_OK;
			}
		}
		catch (Throwable t) 
		{
			CommClientConnectStatus = SERVER_CONNECT_FAIL;
		}
		if (i != null) 
		{
			try 
			{
				// The inputstream must be closed.
				i.close();
			}
			catch (Throwable t) { }
		}
		if (o != null) 
		{
			try 
			{
				// The outputstream must be closed.
				o.close();
			}
			catch (Throwable t) { }
		}
		if (h != null) 
		{
			try 
			{
				// The HttpConnection must be closed.
				h.close();
			}
			catch (Throwable t) { }
		}
		
		
		return ret;
	}
	
	// Replaces every character other than letters, digits, '-' and '%' with
	// "_<n><n hex digits written as a..p>-"
	static void sbpatch (StringBuffer s)
	{
		int l, i, qq;
		char c;
		
		boolean isspecial;
		StringBuffer s2 = null;
		char t;
		
		// Each pass finds the rightmost special character within the first l chars and encodes it.
		// l then drops to that index, so the inserted '_' and letters, which lie after it, are
		// never scanned again. The loop stops when a pass finds none.
		l = s.length();
		while (true)
		{
			qq=-1;
			for (i=0; i<l; i++)
			{
				isspecial = true;
				c = s.charAt(i);
				if ('A' <= c && c <= 'Z')
					isspecial = false;
				
				if ('a' <= c && c <= 'z')
					isspecial = false;
				
				if (c == '-')
					isspecial = false;
				
				if ('0' <= c && c <= '9')
					isspecial = false;
				
				if (c == '%')
					isspecial = false;
				
				if (isspecial == true)
				{
					qq=i;
				}
			}
			
			if (qq>=0)
			{
				s2 = new StringBuffer();
				c = s.charAt(qq);
				int pp = 2;
				
				// Digit count: 2 up to 0x7f, 4 up to 0x7fff, else 8, where the top four letters
				// are always 'a'. Example: a space (0x20) takes 2 digits, low nibble first, each
				// inserted at the front. 0 gives 'a' and 2 gives 'c', so the space becomes
				// "_2ca-".
				if (c <=0x7fff)
				{
					if (c > 0x007f)
					{
						pp=4;
					}
				}
				else
				{
					pp = 8;
				}
				
				s2.insert(0,'-');
				for (i=0; i<pp; i++)
				{
					t = (char)((c & 0x0f)+'a');
					c = (char)(((int)c) >> 4);
					s2.insert(0,t);
				}
				// pp is 2, 4 or 8, so '0'+pp is a single digit that sbunpatch reads back.
				s2.insert(0, (char)(('0'+pp)));
				s2.insert(0,'_');
				
				s.deleteCharAt(qq);
				s.insert(qq, s2.toString());
				l=qq;
			}
			if (qq<0)
				break;
		}
		
		
	}
	
	/**
	 * Replaces every c1 with c2 in place; the length never changes.
	 */
	static void sbreplace (StringBuffer s, char c1, char c2)
	{
		int i,l;
		l=s.length();
		for (i=0;i<l;i++)
		{
			if (s.charAt(i) == c1)
				s.setCharAt(i,c2);
		}
	}
	
	// Server is sending me ASCII (see above) for some values
	// And sending my request back to me.
	// I had better reverse that for the things I sent!
	static void sbunpatch(StringBuffer s2)
	{
		int l, i, qq, ww, pp, c;
		char t;
		// lim works like l in sbpatch. After each decode it drops to the decoded index, so only
		// earlier markers are tried next, and a decoded '_' is never taken as a new marker.
		int lim = s2.length();
		
		while (true)
		{
			qq = -1;
			try
			{
				l = s2.length();
				
				for (i=0; i<l && i+1<lim; i++)
				{
					
					if ('_' == s2.charAt(i))
					{
						ww = s2.charAt(i+1)-'0';
						if (ww == 2 || ww == 4 || ww == 8)
							qq=i;
					}
				}
			}
			catch (Exception e)
			{
			}
			
			if (qq>=0)
			{
				try
				{
					// Example: "_2ca-" gives c = (('c'-'a') << 4) | ('a'-'a') = 0x20, a space.
					// Then pp+3 = 5 chars (underscore, digit, two letters, dash) are removed and
					// the space is inserted; the trailing char is not checked.
					pp = s2.charAt(qq+1)-'0';
					if (pp == 2 || pp == 4 || pp == 8)
					{
						c = 0;
						for (i=0; i<pp; i++)
						{
							c = c << 4;
							t = s2.charAt(qq+2+i);
							c = c | ((t - (int)'a') & 0x0f);
						}
						
						for (i=0; i<pp+3; i++)
							s2.deleteCharAt(qq);
						s2.insert(qq, (char)c);
						lim = qq;
					}
				}
				catch (Exception e)
				{
					// An index error, such as a marker too close to the end, ends decoding and
					// leaves the remaining text as is.
					qq = -1;
				}
			}
			if (qq<0)
				break;
		}
		
	}
	/*
	 * Prepare what we send to the server, send it and decode the response.
	 */
	
	public static StringBuffer serverRequest(short cmd, StringBuffer params)
	{
		StringBuffer response;
		
		
		// params now holds the full query. When it was non-null, it is the same buffer the caller
		// passed.
		params = serverRequestPrepareParams(cmd, params);
		
		response = httpPost(params);
		sbunpatch(response);
		
		return response;
		
	}
	
		
		
	
	/**
	 * Builds the query by inserting at the front, so the steps run in reverse of the final order.
	 * Example: cmd 0x0102 with params "Bob" and user id NEW gives
	 * command=u02%09NEW%0A<AppCarrierLocale>%0ABob, with everything after "u02" passed through
	 * sbpatch. A non-null params buffer is modified and returned. Needs CommClientInit to have set
	 * AppCarrierLocale first.
	 */
	public static StringBuffer serverRequestPrepareParams(short cmd, StringBuffer params)
	
	{
		
		boolean hasParams;

		StringBuffer thisrequest;
		char family, digit010, digit001;
		char c0;
		
		hasParams = true;
		
		if (params == null)
		{
			// 17 is only an initial capacity; the buffer grows as needed.
			thisrequest = new StringBuffer(17 + AppCarrierLocale.length());
			hasParams = false;
		}
		else
		{
			thisrequest = params;
		}
		
		family = (char)(cmd>>8);
		if (cmd>>8 == 0x01)
			family = 'u';
		if (cmd>>8 == 0x02)
			family = 'm';
		if (cmd>>8 == 0x03)
			family = 's';
		
		c0 = (char)(cmd & 0xff);
		digit001 = (char)(c0 % 10);
		// Keeps the last two decimal digits of the low byte: 0x0307 gives "07", 0x030a gives "10",
		// and a low byte of 100 or more loses its hundreds digit.
		digit010 = (char)(((c0 - digit001) / 10) % 10);

		digit001 += '0';
		digit010 += '0';
		
		
		if (hasParams)
		{
			thisrequest.insert(0, LINE_SEPARATOR);
		}
		
		
		thisrequest.insert(0, AppCarrierLocale);
		thisrequest.insert(0, LINE_SEPARATOR);
		
		// With a null user id, both the id and its leading field separator are left out.
		if (CommClientUserId != null)
		{
			thisrequest.insert(0, CommClientUserId);
			thisrequest.insert(0,FIELD_SEPARATOR);
		}
		
		// Encoding runs before the prefix is added, so "command=", the family letter and the
		// digits go out unencoded; otherwise sbpatch would encode '='.
		sbpatch(thisrequest);
		
		thisrequest.insert(0, digit001);
		thisrequest.insert(0, digit010);
		
		thisrequest.insert(0, family);
		thisrequest.insert(0, "command=");
		
		return thisrequest;
	}
	/*
	 * 
	 *  PUSH MESSAGE
	 */
	
	public static String[] pushMessages = null;
	public static long[] timeOfPushMessages = null;
	public static boolean newPushMessages = false;
	/**
	 * Size of both push arrays, which are allocated together on first use.
	 */
	static int PUSH_MESSAGE_ENTRIES = 8;
	
	/**
	 * Stores the message in the slot with the oldest time; empty slots count as time -1, so they
	 * fill first. The scan runs from the top index down with a strict comparison, so empty slots
	 * fill from index 7 downward, and once all are full the oldest entry is replaced. If no slot
	 * is older than now, slot 0 is overwritten. This method sets newPushMessages but never clears
	 * it.
	 */
	public static void setNewPushMessage(char[] array)
	{
		int i, spot;
		long t, newest;
		
		if (pushMessages == null)
		{
			pushMessages = new String[PUSH_MESSAGE_ENTRIES];
			timeOfPushMessages = new long[PUSH_MESSAGE_ENTRIES];
		}
		
		t = BoxALApplication.timeInMillis();
		newest = t;
		spot = 0;
		for (i=PUSH_MESSAGE_ENTRIES-1; i>=0; i--)  
		{
			if (pushMessages[i] == null)
				timeOfPushMessages[i] = -1;
			
			if (timeOfPushMessages[i] < newest)
			{
				newest = timeOfPushMessages[i];
				spot = i;
			}
		}
		timeOfPushMessages[spot] = t; 
		pushMessages[spot] = new String(array);
		
		newPushMessages = true;
	}
	
	
	
	// ----------------------------------------------------------
	public static void socialNetworkingNotify(String[] p)
	{
		
	}

	/**
	 * Any character in delim ends a field, and empty fields are dropped. "a\n\nb\n" splits into
	 * ["a", "b"], and input made only of delimiters gives an empty array.
	 */
	private static String[] splitAString(String s, String delim)
	{
		StringBuffer FieldCollector = new StringBuffer();
		Vector fields;
		char[] temp;
		int i;
		String[] ret;
		
		fields = new Vector();
		
		temp = s.toCharArray();
		for (i=0; i<temp.length; i++)
		{
			if (delim.indexOf(temp[i]) != -1)
			{
				if (FieldCollector.length() > 0)
				{
					fields.addElement(FieldCollector.toString());
					FieldCollector.setLength(0);
				}
			}
			else
			{
				FieldCollector.append(temp[i]);
			}
		}
		if (FieldCollector.length() > 0)
		{
			fields.addElement(FieldCollector.toString());
		}
		
		ret  = new String[fields.size()];
		for (i=0; i<ret.length; i++)
		{
			ret[i] = (String)fields.elementAt(i);
		}
		
		return ret;
		
	}
	
	private static String[] splitAStringBuffer(StringBuffer s, String delim)
	{
		
		{
			return splitAString(s.toString(), delim);
		}
		
	}
	
	public static String[] splitFields(String s)
	{
		return splitAString(s,RESULT_FIELD_SEPARATOR);
	}
	public static String[] splitFields(StringBuffer s)
	{
		return splitAStringBuffer(s,RESULT_FIELD_SEPARATOR);
	}
	/**
	 * An empty reply gives null, not an empty array. A non-empty reply is split on newlines only;
	 * splitFields splits each line on tabs.
	 */
	static String[] splitTheServerResponse(StringBuffer r)
	{
		if (r.length() == 0)
			return null;
		return splitAStringBuffer(r,RESULT_LINE_SEPARATOR);
	}

	final static String COMMAND_START = "command=";
	final static String RESULT_LINE_SEPARATOR = "\n";
	final static String RESULT_FIELD_SEPARATOR = "\t";
}
