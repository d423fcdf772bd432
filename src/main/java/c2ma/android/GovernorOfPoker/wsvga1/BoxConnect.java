/*
 * Builds requests for a community server, sends them over HTTP and splits the replies, which use
 * tabs between fields and newlines between lines. CommClientInit stores the app, carrier and
 * locale ids and the server address in static fields, and runs before requests because
 * serverRequestPrepareParams embeds AppCarrierLocale and the HTTP helpers prepend serverAddress. A
 * request goes from getServerResponse to serverRequest. There the command code and parameters
 * become a query string and sbpatch escapes characters that are not URL-safe. httpPost then
 * fetches the reply byte by byte, sbunpatch undoes the escapes and the result is split into lines.
 * The outcome of the connection is left in the shared static CommClientConnectStatus, and
 * setNewPushMessage keeps the latest eight pushed messages.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

public class BoxConnect {

	/**
	 * Each transfer resets this to NOSTATUS. It becomes OK once at least one byte arrives and FAIL
	 * on any exception, even after a partial read. An empty reply with no error leaves it at
	 * NOSTATUS.
	 */
	public static int CommClientConnectStatus = BoxConnect.SERVER_CONNECT_NOSTATUS;
	public static final int SERVER_CONNECT_NOSTATUS = 0;
	public static final int SERVER_CONNECT_FAIL = 0x0100;
	public static final int SERVER_CONNECT_OK = 0x0200;

	/**
	 * These are the percent-encoded newline and tab. sbpatch leaves '%', digits and letters alone,
	 * so they reach the server as separators, while replies use the raw characters defined further
	 * down.
	 */
	public static final String LINE_SEPARATOR = "%0A";
	public static final String FIELD_SEPARATOR = "%09";

	/**
	 * While non-null, this is sent as the first field of every request.
	 */
	public static String CommClientUserId = "NEW";
	static String appId, carrierId, localeId, serverAddress;

	static String AppCarrierLocale;

	public static void CommClientInit() {
		CommClientInit(BoxALApplication.getAppProperty("appId"), BoxALApplication.getAppProperty("carrierId"), BoxALApplication.getAppProperty("localeId"), BoxALApplication.getAppProperty("communityServer"));
	}

	public static void CommClientInit(String appId, String carrierId, String localeId, String serverAddress) {
		BoxConnect.appId = appId;
		BoxConnect.carrierId = carrierId;
		BoxConnect.localeId = localeId;
		BoxConnect.serverAddress = serverAddress;
		// The ids are joined with encoded tabs; for example, ids "12", "3" and "en" give
		// "12%093%09en".
		AppCarrierLocale = BoxConnect.appId + FIELD_SEPARATOR + BoxConnect.carrierId + FIELD_SEPARATOR + BoxConnect.localeId;
	}

	/**
	 * In each code the high byte selects the service prefix character and the low byte, written as
	 * two decimal digits, gives the command number; see serverRequestPrepareParams.
	 */
	public static final short COMCLIENT_GET_NEW_USER_ID = 0x0101;
	public static final short COMCLIENT_SET_NICKNAME = 0x0102;
	public static final short COMCLIENT_GET_NICKNAME = 0x0103;
	public static final short COMCLIENT_SET_DATE_OF_BIRTH = 0x0104;
	public static final short COMCLIENT_GET_DATE_OF_BIRTH = 0x0105;
	public static final short COMCLIENT_AGE_VERIFY = 0x0106;
	public static final short COMCLIENT_GET_SERVER_TIME = 0x0107;
	public static final short COMCLIENT_REGISTER_WITH_ID = 0x010a;
	public static final short COMCLIENT_SEND_MESSAGE = 0x0201;
	public static final short COMCLIENT_GET_RECENT_CHAT = 0x0202;
	public static final short COMCLIENT_GET_USER_TOTAL_SCORE = 0x0301;
	public static final short COMCLIENT_GET_USER_DAILY_SCORE = 0x0302;
	public static final short COMCLIENT_GET_USER_WEEKLY_SCORE = 0x0303;
	public static final short COMCLIENT_GET_USER_MONTHLY_SCORE = 0x0304;
	public static final short COMCLIENT_ADD_USER_SCORE = 0x0305;
	public static final short COMCLIENT_ADD_USER_SCORE_WITH_MESSAGE = 0x0306;
	public static final short COMCLIENT_GET_INFO = 0x0307;                        
	public static final short COMCLIENT_APPLICATION_DAILY_RANK = 0x0308;
	public static final short COMCLIENT_APPLICATION_WEEKLY_RANK = 0x0309;
	public static final short COMCLIENT_APPLICATION_MONTHLY_RANK = 0x030a;
	public static final short COMCLIENT_USER_DAILY_RANK = 0x030b;
	public static final short COMCLIENT_USER_WEEKLY_RANK = 0x030c;
	public static final short COMCLIENT_USER_MONTHLY_RANK = 0x030d;     
	public static final short COMCLIENT_GET_FACEBOOKFRIENDS_APPLICATION_RANK = 0x030f;
	public static final short COMCLIENT_GET_BUYMORE = 0x6201;
	public static final short COMCLIENT_SEND_DEVICE_TOKEN = 0x7001;
	public static final short COMCLIENT_FACEBOOKINIT = 0x6601;

	static final String COMMAND_START = "command=";
	static final String RESULT_LINE_SEPARATOR = "\n";
	static final String RESULT_FIELD_SEPARATOR = "\t";

	/**
	 * With no parameters, only the user id line and the AppCarrierLocale line are sent.
	 */
	public static String[] getServerResponse(short command) {
		return splitTheServerResponse(serverRequest(command, null));
	}

	public static String[] getServerResponse(short command,
			String requestParams) {
		return splitTheServerResponse(serverRequest(command, new StringBuffer(
				requestParams)));
	}

	public static String[] getServerResponse(short command,
			StringBuffer requestParams) {
		return splitTheServerResponse(serverRequest(command, requestParams));
	}

	/**
	 * Null means nothing was read, because the connection failed or the reply was empty. Otherwise
	 * only non-empty lines are returned, because splitAString drops empty pieces.
	 */
	static String[] splitTheServerResponse(StringBuffer resp) {
		if (resp.length() == 0) return null;
		return splitAStringBuffer(resp, RESULT_LINE_SEPARATOR);
	}

	public static String[] splitFields(String nextMessageParsed) {
		return splitAString(nextMessageParsed, RESULT_FIELD_SEPARATOR);

	}

	public static String[] splitFields(StringBuffer nextMessageParsed) {
		return splitAStringBuffer(nextMessageParsed, RESULT_FIELD_SEPARATOR);
	}

	/**
	 * Issues a GET by turning sb itself into serverAddress + "?" + query, so the caller's buffer
	 * is changed. Each byte read becomes one char in the range 0..255, with no charset decoding;
	 * BoxConnectASyncConnection relies on this to rebuild bytes. The stream and connection are
	 * closed after the try block, so they are released on success and on failure.
	 */
	static StringBuffer httpGetSimple(StringBuffer sb) {
		InputStream is = null;
		InputConnection ic = null;
		StringBuffer gobbler = new StringBuffer();
		CommClientConnectStatus = SERVER_CONNECT_NOSTATUS;
		try {
			sb.insert(0, '?');
			sb.insert(0, serverAddress);
			// The third argument asks for timeout exceptions, which land in the catch block below
			// and set FAIL.
			ic = (InputConnection) Connector.open(sb.toString().trim(),
					Connector.READ, true);
			is = ic.openInputStream();
			int ch;
			while ((ch = is.read()) != -1) {
				gobbler.append((char) ch);
				CommClientConnectStatus = SERVER_CONNECT_OK;
			}
		} catch (Throwable t) {
			CommClientConnectStatus = SERVER_CONNECT_FAIL;
		}
		if (is != null) {
			try {
				is.close();
			} catch (Throwable x) {
			}
		}
		if (ic != null) {
			try {
				ic.close();
			} catch (Throwable x) {
			}
		}
		return gobbler;
	}

	/**
	 * True sends httpPost down the GET path; the POST branch runs only when this is false.
	 */
	static boolean simpleConnect = true;

	/**
	 * In POST mode the request goes to serverAddress with sb as the form body, so sb is not
	 * prefixed with the address as it is on the GET path.
	 */
	static StringBuffer httpPost(StringBuffer sb) {
		StringBuffer gobbler;
		if (simpleConnect)
			gobbler = httpGetSimple(sb);
		else {
			OutputStream os = null;
			HttpConnection hc = null;
			InputStream is = null;
			gobbler = new StringBuffer();
			CommClientConnectStatus = SERVER_CONNECT_NOSTATUS;
			try {
				hc = (HttpConnection) Connector.open(serverAddress,
						Connector.READ_WRITE);
				hc.setRequestMethod(HttpConnection.POST);
				hc.setRequestProperty("User-Agent",
						"Profile/MIDP-1.0 Confirguration/CLDC-1.0");
				hc.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				os = hc.openOutputStream();
				String str = sb.toString();
				os.write(str.getBytes());
				is = hc.openDataInputStream();
				int ch;
				while ((ch = is.read()) != -1) {
					gobbler.append((char) ch);
					CommClientConnectStatus = SERVER_CONNECT_OK;
				}
			} catch (Throwable t) {
				CommClientConnectStatus = SERVER_CONNECT_FAIL;
			}
			if (is != null) {
				try {
					is.close();
				} catch (Throwable x) {
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (Throwable x) {
				}
			}
			if (hc != null) {
				try {
					hc.close();
				} catch (Throwable x) {
				}
			}
		}

		return gobbler;
	}

	/**
	 * Replaces every character other than A-Z, a-z, 0-9, '-' and '%' with '_', a digit N, N
	 * letters ('a' + nibble, most significant first) and '-'. Chars up to 0x7f use 2 nibbles, up
	 * to 0x7fff use 4, and higher ones use 8. Example: a space (0x20) becomes "_2ca-".
	 */
	static void sbpatch(StringBuffer sb) {
		int max = sb.length();
		while (true) {
			int isbad = -1;
			for (int i = 0; i < max; i++) {
				boolean bad = true;
				char c = sb.charAt(i);

				if (c >= 'A' && c <= 'Z')
					bad = false;
				if (c >= 'a' && c <= 'z')
					bad = false;
				if (c >= '0' && c <= '9')
					bad = false;
				if (c == '-')
					bad = false;
				if (c == '%')
					bad = false;
				if (bad)
					isbad = i;
			}
			if (isbad < 0)
				break;
			// Each pass escapes the last bad char, and later passes scan only before it. This way
			// the '_' just inserted is never escaped again, and the loop ends when no earlier bad
			// char remains.
			max = isbad;
			char c = sb.charAt(isbad);
			int nbits = 8;
			if (c <= 0x7f)
				nbits = 2;
			else if (c <= 0x7fff)
				nbits = 4;
			StringBuffer temp = new StringBuffer();
			temp.insert(0, '-');
			int uc = c;
			for (int i = 0; i < nbits; i++) {
				int nibble = (uc & 0x0f) + 'a';
				temp.insert(0, (char) nibble);
				uc >>= 4;
			}
			temp.insert(0, (char) (nbits + '0'));
			temp.insert(0, '_');
			sb.deleteCharAt(isbad);
			sb.insert(isbad, temp.toString());
		}

	}

	static void sbreplace(StringBuffer sb, char what, char to) {
		for (int i = 0; i < sb.length(); i++)
			if (sb.charAt(i) == what)
				sb.setCharAt(i, to);
	}

	/**
	 * Reverses sbpatch, working from the end. It finds the last '_' followed by 2, 4 or 8,
	 * rebuilds the char from the low 4 bits of each following letter minus 'a', then deletes N+3
	 * chars whatever the last one is. Example: "_2ca-" gives c=2, a=0, so 0x20, a space.
	 */
	static void sbunpatch(StringBuffer sb) {
		int end = sb.length();
		while (true) {
			int isgood = -1;
			// When '_' is the final char, charAt past the end throws; the catch keeps any match
			// found before that point.
			try {
				for (int i = 0; i < end; i++) {
					if (sb.charAt(i) == '_') {
						int nbytes = sb.charAt(i + 1) - '0';
						if (nbytes == 2 || nbytes == 4 || nbytes == 8)
							isgood = i;
					}
				}
			} catch (Exception e) {
			}
			if (isgood < 0)
				break;
			try {
				int i = isgood + 1;
				int nbytes = sb.charAt(i) - '0';
				if (nbytes == 2 || nbytes == 4 || nbytes == 8) {
					int unpatch = 0;
					for (int j = 0; j < nbytes; j++) {
						int nibble = sb.charAt(isgood + 2 + j);
						nibble = nibble - 'a';
						nibble = nibble & 0x0f;
						unpatch = (unpatch << 4) | nibble;
					}
					for (int j = 0; j < nbytes + 3; j++) {
						sb.deleteCharAt(isgood);
					}
					sb.insert(isgood, (char) unpatch);
					// Later passes look only before the restored char, so a decoded '_' is not
					// taken as a new escape.
					end = isgood;
				} else
					isgood = -1;

			} catch (Exception e) {
				isgood = -1;
			}
			if (isgood < 0)
				break;
		}
	}

	/**
	 * Returns the reply with the sbpatch escapes undone. A non-null commandString passed in is
	 * modified in place by the preparation and the GET path.
	 */
	public static StringBuffer serverRequest(short command,
			StringBuffer commandString) {
		commandString = serverRequestPrepareParams(command, commandString);
		commandString = httpPost(commandString);
		sbunpatch(commandString);
		return commandString;
	}

	/**
	 * Produces "command=" + prefix + two digits, then "%09" + user id, then "%0A" +
	 * AppCarrierLocale, and, when parameters were given, "%0A" + parameters. Escaping runs before
	 * the command prefix is added, so the '=' is kept. Example: 0x0305 gives 's' and low byte 5,
	 * hence "command=s05"; 0x030a gives low byte 10, hence "s10".
	 */
	public static StringBuffer serverRequestPrepareParams(short command,
			StringBuffer commandString) {
		boolean hasparm;
		char servicePrefix;
		char commandMajor;
		char commandMinor;
		int lobyte;
		if (commandString == null) {
			commandString = new StringBuffer(AppCarrierLocale.length() + 17);
			hasparm = false;
		} else
			hasparm = true;
		lobyte = command & 0xff;
		int iMajor;
		iMajor = (command >> 8);
		// When the high byte is not 1, 2 or 3, the high byte itself is used as the prefix
		// character.
		servicePrefix = (char) iMajor;
		if ((command >> 8) == 1)
			servicePrefix = 'u';
		if ((command >> 8) == 2)
			servicePrefix = 'm';
		if ((command >> 8) == 3)
			servicePrefix = 's';
		lobyte = lobyte & 0xff; // don't sign extend
		// Only the low two decimal digits are kept. A low byte of 15 gives '1','5', and values of
		// 100 or more lose their hundreds digit.
		int commandMinor100 = (lobyte % 10);
		commandMinor = (char) commandMinor100;
		commandMinor = (char) (commandMinor100 % 10);
		commandMajor = (char) (((lobyte - commandMinor) / 10) % 10);
		commandMajor = (char) (commandMajor + '0');
		commandMinor = (char) (commandMinor + '0');
		if (hasparm) {
			commandString.insert(0, LINE_SEPARATOR);
		}
		commandString.insert(0, AppCarrierLocale);
		commandString.insert(0, LINE_SEPARATOR);
		if (CommClientUserId != null) {
			commandString.insert(0, CommClientUserId);
			commandString.insert(0, FIELD_SEPARATOR);
		}
		sbpatch(commandString);
		commandString.insert(0, commandMinor);
		commandString.insert(0, commandMajor);
		commandString.insert(0, servicePrefix);
		commandString.insert(0, COMMAND_START);
		return commandString;
	}

	public static boolean newPushMessages = false;
	public static String[] pushMessages = null;
	public static long[] timeOfPushMessages = null;
	/**
	 * Both arrays are created together on the first push and indexed in parallel.
	 */
	static int PUSH_MESSAGE_ENTRIES = 8;

	public static void setNewPushMessage(char[] newMsg) {
		if (pushMessages == null) {
			pushMessages = new String[PUSH_MESSAGE_ENTRIES];
			timeOfPushMessages = new long[PUSH_MESSAGE_ENTRIES];
		}

		long newMsgTime = BoxALApplication.timeInMillis();
		long oldestTime = newMsgTime;
		int j = 0;

		// Empty slots get time -1, so they are picked before any filled slot. Because the loop
		// scans downward with a strict '<', the highest empty index wins and slots fill 7, 6 and
		// so on down to 0; after that the oldest message is replaced. If no time is below now,
		// slot 0 is used.
		for (int i = PUSH_MESSAGE_ENTRIES - 1; i >= 0; i--) {
			if (pushMessages[i] == null)
				timeOfPushMessages[i] = -1;
			if (timeOfPushMessages[i] < oldestTime) {
				oldestTime = timeOfPushMessages[i];
				j = i;
			}
		}
		timeOfPushMessages[j] = newMsgTime;
		pushMessages[j] = new String(newMsg);

		// Set here for readers; nothing in this class clears it.
		newPushMessages = true;
	}

	/**
	 * Every character of delim counts as a separator and empty pieces are dropped. So "a\t\tb"
	 * gives ["a","b"], fields after an empty one shift position, and empty or all-separator input
	 * gives a zero-length array.
	 */
	private static String[] splitAString(String nstr, String delim) {
		Vector outstrs = new Vector();
		StringBuffer outstr = new StringBuffer();
		for (char c : nstr.toCharArray()) {
			if (delim.indexOf(c) != -1) {
				if (outstr.length() > 0) {

					outstrs.addElement(outstr.toString());
					outstr.setLength(0);
				}
			} else {
				outstr.append(c);
			}
		}
		if (outstr.length() > 0)
			outstrs.addElement(outstr.toString());
		String[] su = new String[outstrs.size()];
		for (int i = 0; i < su.length; i++) {
			su[i] = (String) outstrs.elementAt(i);
		}
		return su;

	}

	private static String[] splitAStringBuffer(StringBuffer nstr, String delim) {
		return splitAString(nstr.toString(), delim);
	}

	// for Social Networking API
	public static void socialNetworkingNotify(String[] msg) {
	}
}
