/*
 * Builds command requests for a community server, sends them over HTTP and turns the reply into
 * lines of text. CommClientInit must run first, because every request reads the static
 * serverAddress and AppCarrierLocale it stores. A request passes through
 * serverRequestPrepareParams (header fields, escaping by sbpatch, command prefix), then httpPost,
 * then sbunpatch on the reply, and getServerResponse splits the result with
 * splitTheServerResponse. All state is static and shared: each send overwrites
 * CommClientConnectStatus, and CommClientUserId goes into every request while it is non-null.
 */
package c2ma.android.GovernorOfPoker.qvga1;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

/**
 * This class is used to connect to the community server.
 * 
 */
public class BoxConnect {
	// The app id, carrier id & locale id.
	static String appId;
	static String carrierId;
	static String localeId;

	// The community server address.
	static String serverAddress;

	/**
	 * Result of the latest send. A send sets it to SERVER_CONNECT_NOSTATUS when it starts, to
	 * SERVER_CONNECT_OK once a byte has been read, and to SERVER_CONNECT_FAIL if anything throws,
	 * even after some bytes arrived.
	 */
	public static int CommClientConnectStatus = BoxConnect.SERVER_CONNECT_NOSTATUS;
	// The last userid provided by the server - we should probably call this
	// unconfirmedUserId.. The userId may not be the same as this... Realy it's
	// what the server has remembered for our device.
	public static String CommClientUserId = "NEW";

	/**
	 * Selects the transport in httpPost: true sends the request as a GET query string, false sends
	 * it as a form POST body.
	 */
	static boolean simpleConnect = true;

	/**
	 * The app, carrier and locale ids joined with FIELD_SEPARATOR between them; CommClientInit
	 * writes it and every request copies it.
	 */
	static
	String AppCarrierLocale;

	/* Push Messages */
	public static String[] pushMessages = null;
	/**
	 * Runs parallel to pushMessages and holds the time each slot was filled; setNewPushMessage
	 * uses it to choose the slot to overwrite.
	 */
	public static long[] timeOfPushMessages = null;
	/**
	 * Raised by setNewPushMessage; nothing in this class clears it.
	 */
	public static boolean newPushMessages = false;
	static int PUSH_MESSAGE_ENTRIES = 8;

	/* Command codes */
	public static final short COMCLIENT_GET_NEW_USER_ID = 0x101;
	public static final short COMCLIENT_SET_NICKNAME = 0x102;
	public static final short COMCLIENT_GET_NICKNAME = 0x103;
	public static final short COMCLIENT_SET_DATE_OF_BIRTH = 0x104;
	public static final short COMCLIENT_GET_DATE_OF_BIRTH = 0x105;
	public static final short COMCLIENT_AGE_VERIFY = 0x106;
	public static final short COMCLIENT_GET_SERVER_TIME = 0x107;
	public static final short COMCLIENT_REGISTER_WITH_ID = 0x10A;

	public static final short COMCLIENT_GET_USER_TOTAL_SCORE = 0x301;
	public static final short COMCLIENT_GET_USER_DAILY_SCORE = 0x302;
	public static final short COMCLIENT_GET_USER_WEEKLY_SCORE = 0x303;
	public static final short COMCLIENT_GET_USER_MONTHLY_SCORE = 0x304;

	public static final short COMCLIENT_ADD_USER_SCORE = 0x305;
	public static final short COMCLIENT_ADD_USER_SCORE_WITH_MESSAGE = 0x306;

	public static final short COMCLIENT_GET_INFO = 0x307;
	public static final short COMCLIENT_APPLICATION_DAILY_RANK = 0x308;
	public static final short COMCLIENT_APPLICATION_WEEKLY_RANK = 0x309;
	public static final short COMCLIENT_APPLICATION_MONTHLY_RANK = 0x30A;

	public static final short COMCLIENT_USER_DAILY_RANK = 0x30B;
	public static final short COMCLIENT_USER_WEEKLY_RANK = 0x30C;
	public static final short COMCLIENT_USER_MONTHLY_RANK = 0x30D;

	public static final short COMCLIENT_GET_FACEBOOKFRIENDS_APPLICATION_RANK = 0x30F;

	public static final short COMCLIENT_SEND_MESSAGE = 0x201;
	public static final short COMCLIENT_GET_RECENT_CHAT = 0x202;

	public static final short COMCLIENT_GET_BUYMORE = 0x6201;
	public static final short COMCLIENT_FACEBOOKINIT = 0x6601;
	public static final short COMCLIENT_SEND_DEVICE_TOKEN = 0x7001;

	public static void CommClientInit() {
		// Reads the ids and the server address from the application properties.
		CommClientInit(BoxALApplication.getAppProperty("appId"), BoxALApplication.getAppProperty("carrierId"), BoxALApplication.getAppProperty("localeId"), BoxALApplication.getAppProperty("communityServer"));
	}

	/*
	 * Defines the CommServer destination server for our application.
	 */
	public static void CommClientInit(String appId, String carrierId, String localeId, String serverAddric) {
		BoxConnect.appId = appId;
		BoxConnect.carrierId = carrierId;
		BoxConnect.localeId = localeId;
		BoxConnect.serverAddress = serverAddric;

		// For example, ids A, B and C give A%09B%09C; sbpatch later leaves this unchanged apart
		// from any characters it escapes.
		AppCarrierLocale = BoxConnect.appId + FIELD_SEPARATOR + BoxConnect.carrierId + FIELD_SEPARATOR + BoxConnect.localeId;
	}

	public static String[] getServerResponse(short commCommand) {
		return splitTheServerResponse(serverRequest(commCommand, null));
	}

	/*
	 * Used to retreive a server response. All parameters are passed in 'extraFieldBuf'
	 * in the format 'param%0Aparam%0Aparam' etc. This string buffer should be
	 * modifyable, since additional parameters may need to be added.
	 */
	public static String[] getServerResponse(short commCommand, String extraFieldBuf) {
		// Wraps the string in a new buffer, so the caller's text is not changed.
		return splitTheServerResponse(serverRequest(commCommand, new StringBuffer(extraFieldBuf)));
	}

	public static String[] getServerResponse(short commCommand, StringBuffer extraFieldBuf) {
		// The caller's buffer is edited in place: header fields, escapes and the command are
		// inserted into it, and with simpleConnect the server address as well. It therefore cannot
		// be reused as plain parameters afterwards.
		return splitTheServerResponse(serverRequest(commCommand, extraFieldBuf));
	}

	static StringBuffer httpGetSimple(StringBuffer postPtr) {
		InputStream is = null;
		CommClientConnectStatus = SERVER_CONNECT_NOSTATUS;
		StringBuffer inputPtr = new StringBuffer();
		InputConnection connection = null;

		try {
			// Turns the request into a URL by prefixing the server address and '?'. This also
			// edits the caller's buffer.
			postPtr.insert(0, '?');
			postPtr.insert(0, serverAddress);
			// Opens a read-only connection; the third argument asks for timeout exceptions.
			connection = (InputConnection) Connector.open(postPtr.toString().trim(), Connector.READ, true);
			is = connection.openInputStream();
			while (true) {
				int x = is.read();
				if (x == -1) {
					break;
				}
				// Each byte becomes one char with no charset decoding.
				inputPtr.append((char) x);
				CommClientConnectStatus = SERVER_CONNECT_OK;
			}
		} catch (Throwable e) {
			// On failure any bytes already read are still returned, so callers must check the
			// status rather than the length.
			CommClientConnectStatus = SERVER_CONNECT_FAIL;
		}

		// The stream and the connection are closed after the try so they are released on success
		// and on failure; errors from close are ignored.
		if (is != null) {
			try {
				is.close();
			} catch (Throwable t) {
			}
		}

		if (connection != null) {
			try {
				connection.close();
			} catch (Throwable t) {
			}
		}

		return inputPtr;
	}

	static StringBuffer httpPost(StringBuffer postPtr) {
		InputStream is = null;
		StringBuffer inputPtr = null;

		if (simpleConnect) {
			inputPtr = httpGetSimple(postPtr);
		} else {
			inputPtr = new StringBuffer();
			CommClientConnectStatus = SERVER_CONNECT_NOSTATUS;
			HttpConnection connection = null;
			OutputStream os = null;

			try {
				// Connects to the bare server address; the parameters travel in the body instead
				// of the query.
				connection = (HttpConnection) Connector.open(serverAddress, Connector.READ_WRITE);

				// Set the request method and headers
				connection.setRequestMethod(HttpConnection.POST);
				connection.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Confirguration/CLDC-1.0");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

				// Getting the output stream may flush the headers
				os = connection.openOutputStream();
				// getBytes uses the platform default encoding; sbpatch has already escaped the
				// field characters outside letters, digits, '-' and '%'.
				os.write(postPtr.toString().getBytes());

				is = connection.openDataInputStream();
				while (true) {
					int x = is.read();
					if (x == -1) {
						break;
					}
					inputPtr.append((char) x);
					CommClientConnectStatus = SERVER_CONNECT_OK;
				}
			} catch (Throwable e) {
				CommClientConnectStatus = SERVER_CONNECT_FAIL;
			}

			if (is != null) {
				try {
					is.close();
				} catch (Throwable t) {
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (Throwable t) {
				}
			}
			if (connection != null) {
				try {
					connection.close();
				} catch (Throwable t) {
				}
			}
		}
		return inputPtr;
	}

	/**
	 * Escapes in place every character that is not an ASCII letter, digit, '-' or '%'. Each one
	 * becomes '_', a digit giving the count, that many hex digits written with 'a' to 'p' for 0 to
	 * 15 (most significant first), and '-'. Characters up to 127 take 2 digits, those up to 32767
	 * take 4, and the rest take 8. '%' is kept so the %09 and %0A separators survive.
	 */
	static void sbpatch(StringBuffer a) {
		char b;
		int z;
		int l;
		boolean ok;
		l = a.length();
		do {
			z = -1;
			for (int x = 0; x < l; x++) {
				ok = false;
				b = a.charAt(x);
				if (b >= 'A' && b <= 'Z') {
					ok = true;
				}
				if (b >= 'a' && b <= 'z') {
					ok = true;
				}
				if (b >= '0' && b <= '9') {
					ok = true;
				}
				if (b == '-') {
					ok = true;
				}
				if (b == '%') {
					ok = true;
				}
				if (!ok) {
					// z keeps being overwritten, so it ends at the rightmost character that needs
					// escaping.
					z = x;
				}
			}

			if (z >= 0) {
				StringBuffer sb = new StringBuffer();
				int count = 2;
				b = a.charAt(z);
				int extra = b;
				// A char ranges from 0 to 65535, so only values above 32767 take 8 digits, and the
				// top four of those digits are then always 'a'.
				if (extra < 0 || extra > 32767) {
					count = 8;
				} else if (extra > 127) {
					count = 4;
				}
				sb.insert(0, '-');
				for (int q = 0; q < count; q++) {
					// Builds the digits right to left from the low nibble. For a space, 0x20, the
					// first pass gives 'a' and the second gives 'c', so with the prefix added the
					// result is _2ca-.
					b = (char) ('a' + (extra & 15));
					sb.insert(0, b);
					extra >>= 4;
				}
				// The count digit: '1' + 2 - 1 is '2', and likewise '4' or '8'.
				b = (char) ('1' + count - 1);
				sb.insert(0, b);
				sb.insert(0, '_');
				a.deleteCharAt(z);
				a.insert(z, sb.toString());
				// only the part before the patched character still needs scanning
				l = z;
			}
		} while (z >= 0);

	}

	/**
	 * Replaces every occurrence of src with dst in place; the length does not change.
	 */
	static void sbreplace(StringBuffer sb, char src, char dst) {
		for (int x = 0; x < sb.length(); x++) {
			if (sb.charAt(x) == src) {
				sb.setCharAt(x, dst);
			}
		}
	}

	/**
	 * Reverses sbpatch in place. It finds the rightmost '_' before l that is followed by 2, 4 or
	 * 8, rebuilds the character from the hex letters, and replaces the count + 3 characters of the
	 * sequence with it. It then repeats on the part to the left. A '_' followed by any other
	 * character is left as it is.
	 */
	static void sbunpatch(StringBuffer a) {
		char b;
		int z;
		int l = a.length();
		do {
			z = -1;
			try {
				for (int x = 0; x < l; x++) {
					b = a.charAt(x);
					if (b == '_') {
						// A '_' in the last position makes this throw; the catch ends the scan,
						// with z holding the last match found before it.
						b = a.charAt(x + 1);
						int count = b - '0';
						if (count == 2 || count == 4 || count == 8) {
							z = x;
						}
					}
				}
			} catch (Exception e) {
			}

			if (z >= 0) {
				try {
					int count = a.charAt(z + 1) - '0';
					if (count == 2 || count == 4 || count == 8) {
						int extra = 0;
						for (int x = 0; x < count; x++) {
							b = a.charAt(z + 2 + x);
							// Maps 'a' to 'p' back to 0 to 15. Since 'a' & 15 is 1, 'c' (0x63)
							// gives 3 - 1 = 2 and 'p' (0x70) gives (0 - 1) & 15 = 15. For _2ca-
							// this yields 0x20, a space.
							int bb = b & 255;
							bb = bb & 15;
							int ba = 'a' & 255;
							ba = ba & 15;
							bb -= ba;
							bb = bb & 15;
							extra <<= 4;
							extra |= bb;
						}

						// now to get the given character
						for (int x = 0; x < (count + 3); x++) {
							// Removes the '_', the count digit, the hex digits and the trailing
							// character, which in sbpatch output is the '-'.
							a.deleteCharAt(z);
						}

						// now inserts the converted character
						a.insert(z, (char) extra);
						// only the part before the decoded character still needs scanning
						l = z;
					}
				} catch (Exception e) {
					// A sequence cut short by the end of the buffer throws here. This stops
					// decoding and leaves any sequences to its left escaped.
					z = -1;
				}
			}

		} while (z >= 0);
	}

	/* Used to send or retreive a request to / from the server */
	public static StringBuffer serverRequest(short commCommand, StringBuffer extraFieldBuf) {
		// Builds the query, sends it, and unescapes the reply with the scheme sbpatch uses. The
		// returned buffer is the server text before it is split into lines.
		StringBuffer postData = serverRequestPrepareParams(commCommand, extraFieldBuf);
		// Send to the server....
		StringBuffer responseBuffer = httpPost(postData);
		// Additionally unpatch the data
		sbunpatch(responseBuffer);

		return responseBuffer;
	}

	/*
	 * Preparses the request to the server...Reformats into the correct format.
	 */
	public static StringBuffer serverRequestPrepareParams(short commCommand, StringBuffer extraFieldBuf) {
		// Assembles command=, a letter and two digits, followed by the escaped fields: %09, the
		// user id, %0A, the app/carrier/locale field, and then %0A with the extra fields if there
		// are any. With the default user id and COMCLIENT_ADD_USER_SCORE (0x305), the request
		// starts command=s05%09NEW%0A.
		boolean extrafields = true;

		if (extraFieldBuf == null) {
			extrafields = false;
			extraFieldBuf = new StringBuffer(17 + AppCarrierLocale.length() + 0);
		}

		// A high byte of 1, 2 or 3 becomes 'u', 'm' or 's'. Any other high byte is used directly
		// as a character, so 0x6201 gives 'b'.
		char majorCmd = (char) (commCommand >> 8);
		if (commCommand >> 8 == 1) {
			majorCmd = 'u';
		}
		if (commCommand >> 8 == 2) {
			majorCmd = 'm';
		}
		if (commCommand >> 8 == 3) {
			majorCmd = 's';
		}
		int t = (int) (commCommand & 255) & 255;

		// Takes the tens and units digits of the low byte. For 0x10A the low byte is 10, giving
		// '1' and '0', so the command reads u10.
		char minC = (char) (t % 10); // cmd%10;
		int r = (t - minC) / 10;
		char midC = (char) ((r) % 10); // (cmd/10)%10;

		midC = (char) (midC + '0');
		minC = (char) (minC + '0');

		if (extrafields) {
			// A line separator divides the extra fields from the app/carrier/locale field. With no
			// extras the request ends at the locale id.
			extraFieldBuf.insert(0, LINE_SEPARATOR);
		}

		extraFieldBuf.insert(0, AppCarrierLocale);

		extraFieldBuf.insert(0, LINE_SEPARATOR);

		// Introducing the userid (if appropriate)
		if (CommClientUserId != null) {
			extraFieldBuf.insert(0, CommClientUserId);
			extraFieldBuf.insert(0, FIELD_SEPARATOR);
		}

		// Escaping runs before the command prefix is added, so the '=' of command= is sent
		// literally, while '=' or spaces in the user id or the extras are escaped.
		sbpatch(extraFieldBuf);

		// Introducing the command
		extraFieldBuf.insert(0, minC);
		extraFieldBuf.insert(0, midC);
		extraFieldBuf.insert(0, majorCmd);
		extraFieldBuf.insert(0, COMMAND_START);
		// ... and send these across to the server...
		return extraFieldBuf;
	}

	/**
	 * Stores a message in an 8-slot table, allocated on first use, and overwrites the slot with
	 * the smallest time stamp. Empty slots count as time -1 so they are filled first, from the
	 * highest index down, because an equal stamp found later does not win the strict comparison.
	 * When no stamp is below the current time, slot 0 is replaced.
	 */
	public static void setNewPushMessage(char[] message) {
		// Set this in the pushmessage list...
		if (pushMessages == null) {
			pushMessages = new String[PUSH_MESSAGE_ENTRIES];
			timeOfPushMessages = new long[PUSH_MESSAGE_ENTRIES];
		}
		long ms = BoxALApplication.timeInMillis();
		int bestIndex = 0;
		long oldest = ms;
		for (int i = PUSH_MESSAGE_ENTRIES - 1; i >= 0; i--) {
			if (pushMessages[i] == null) {
				// is an empty pushMessage!
				timeOfPushMessages[i] = -1;
			}
			if (timeOfPushMessages[i] < oldest) {
				oldest = timeOfPushMessages[i];
				bestIndex = i;
			}
		}
		timeOfPushMessages[bestIndex] = ms;
		pushMessages[bestIndex] = new String(message);
		newPushMessages = true;
	}

	/**
	 * Splits at any character listed in splitterChars and drops empty fields. For example,
	 * a<TAB><TAB>b<TAB> gives the two fields a and b, and an empty input gives a zero-length
	 * array, so a blank field does not keep its position.
	 */
	private static String[] splitAString(String str, String splitterChars) {
		StringBuffer tempFieldStr;
		tempFieldStr = new StringBuffer();
		Vector splitList = new Vector();
		char[] ls = str.toCharArray();
		for (int i = 0; i < ls.length; i++) {
			if (splitterChars.indexOf(ls[i]) != -1) {
				// a splitter char;
				if (tempFieldStr.length() > 0) {
					splitList.addElement(tempFieldStr.toString());
					tempFieldStr.setLength(0);
				}
			} else {
				tempFieldStr.append(ls[i]);
			}
		}
		if (tempFieldStr.length() > 0) {
			splitList.addElement(tempFieldStr.toString());
		}

		String[] fields =new String[splitList.size()];
		for (int fieldNum = 0; fieldNum < fields.length; fieldNum++) {
			fields[fieldNum] = (String) splitList.elementAt(fieldNum);
		}
		return fields;
	}

	private static String[] splitAStringBuffer(StringBuffer str, String splitterChars) {
		return splitAString(str.toString(), splitterChars);
	}
	
	public static String[] splitFields(String str) {
		return splitAString(str, RESULT_FIELD_SEPARATOR);
	}
	public static String[] splitFields(StringBuffer str) {
		return splitAStringBuffer(str, RESULT_FIELD_SEPARATOR);
	}

	static String[] splitTheServerResponse(StringBuffer resultString) {
		// An empty reply, such as one where no byte arrived, gives null rather than an empty
		// array. Otherwise the reply is split into lines, and splitFields can then split each line
		// at tabs.
		return resultString.length()==0?null:splitAStringBuffer(resultString, RESULT_LINE_SEPARATOR);
	}

	public static void socialNetworkingNotify(String[] fields) {
	}

	/* Constants */
	static final String COMMAND_START = "command=";
	/**
	 * Request separators are the percent-encoded tab and newline, so they survive sbpatch, which
	 * keeps '%'. Replies use the raw characters instead.
	 */
	public static final String FIELD_SEPARATOR = "%09";
	public static final String LINE_SEPARATOR = "%0A";
	static final String RESULT_LINE_SEPARATOR = "\n";
	static final String RESULT_FIELD_SEPARATOR = "\t";

	/**
	 * The values CommClientConnectStatus can take.
	 */
	public static final int SERVER_CONNECT_NOSTATUS = 0x0000;
	public static final int SERVER_CONNECT_FAIL = 0x0100;
	public static final int SERVER_CONNECT_OK = 0x0200;

}
