package c2ma.android.GovernorOfPoker.qhd3;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

/**
 * Class to connect to the CommClient. 
 * 
 */
public class BoxConnect {

	/**
	 * Flag to use simple GET HTTP connection.
	 */
	static boolean simpleConnect = true;

	static String appId, carrierId, localeId, serverAddress;

	static String AppCarrierLocale;

	/**
	 * User ID sent with each request.
	 */
	public static String CommClientUserId = "NEW";

	/**
	 * Connection status flag for no connection yet.
	 * @see #CommClientConnectStatus
	 */
	public static final int SERVER_CONNECT_NOSTATUS = 0;

	/**
	 * Connection status flag for successful connection.
	 * @see #CommClientConnectStatus
	 */
	public static final int SERVER_CONNECT_OK = 512;

	/**
	 * Connection status flag for unsuccessful connection.
	 * @see #CommClientConnectStatus
	 */
	public static final int SERVER_CONNECT_FAIL = 256;

	/**
	 * Live connection status flag, must be either
	 * {@link #SERVER_CONNECT_NOSTATUS}, {@link #SERVER_CONNECT_OK}, or
	 * {@link #SERVER_CONNECT_FAIL}.
	 */
	public static int CommClientConnectStatus = SERVER_CONNECT_NOSTATUS;

	/**
	 * Commands that are sent to the server. The first byte encodes the command
	 * context. The second byte specifies the actual command.
	 */
	public static final short COMCLIENT_GET_NEW_USER_ID = 0x0101;

	public static final short COMCLIENT_SET_NICKNAME = 0x0102;

	public static final short COMCLIENT_GET_NICKNAME = 0x0103;

	public static final short COMCLIENT_SET_DATE_OF_BIRTH = 0x0104;

	public static final short COMCLIENT_GET_DATE_OF_BIRTH = 0x0105;

	public static final short COMCLIENT_AGE_VERIFY = 0x0106;

	public static final short COMCLIENT_GET_SERVER_TIME = 0x0107;

	public static final short COMCLIENT_REGISTER_WITH_ID = 0x010A;

	public static final short COMCLIENT_SEND_MESSAGE = 0x0201;

	public static final short COMCLIENT_GET_RECENT_CHAT = 0x0202;

	public static final short COMCLIENT_GET_USER_TOTAL_SCORE = 0x0301;

	public static final short COMCLIENT_GET_USER_DAILY_SCORE = 0x0302;

	public static final short COMCLIENT_GET_USER_WEEKLY_SCORE = 0x0303;

	public static final short COMCLIENT_GET_USER_MONTHLY_SCORE = 0x0304;

	public static final short COMCLIENT_ADD_USER_SCORE = 0x0305;

	public static final short COMCLIENT_ADD_USER_SCORE_WITH_MESSAGE = 0x0306;

	public static final short COMCLIENT_APPLICATION_DAILY_RANK = 0x0308;

	public static final short COMCLIENT_APPLICATION_WEEKLY_RANK = 0x0309;

	public static final short COMCLIENT_APPLICATION_MONTHLY_RANK = 0x030A;

	public static final short COMCLIENT_USER_DAILY_RANK = 0x030B;

	public static final short COMCLIENT_USER_WEEKLY_RANK = 0x030C;

	public static final short COMCLIENT_USER_MONTHLY_RANK = 0x030D;

	public static final short COMCLIENT_GET_INFO = 0x0307;

	public static final short COMCLIENT_GET_FACEBOOKFRIENDS_APPLICATION_RANK = 0x030F;

	public static final short COMCLIENT_GET_BUYMORE = 0x6201;

	public static final short COMCLIENT_FACEBOOKINIT = 0x6601;

	public static final short COMCLIENT_SEND_DEVICE_TOKEN = 0x7001;

	public static final String FIELD_SEPARATOR = "%09";

	public static final String LINE_SEPARATOR = "%0A";

	static final String RESULT_FIELD_SEPARATOR = "\t";

	static final String RESULT_LINE_SEPARATOR = "\n";

	/**
	 * @param command
	 *            Server command.
	 * @return Array of results.
	 */
	public static String[] getServerResponse(short command) {
		// With no payload only the header is sent; an empty reply yields null rather than an empty
		// array.
		return splitTheServerResponse(serverRequest(command, null));
	}

	/**
	 * @param command
	 *            Server command.
	 * @param fields
	 *            Payload used by command.
	 * @return Array of results.
	 */
	public static String[] getServerResponse(short command, String fields) {
		// A null fields string makes this constructor throw, so callers with no payload must use
		// the one-argument overload.
		StringBuffer sb = new StringBuffer(fields);
		return splitTheServerResponse(serverRequest(command, sb));
	}

	/**
	 * @param command
	 *            Server command.
	 * @param fields
	 *            Payload used by command.
	 * @return Array of results.
	 */
	public static String[] getServerResponse(short command, StringBuffer fields) {
		return splitTheServerResponse(serverRequest(command, fields));
	}

	/**
	 * Do an HTTP GET with the parameters appended to the server address. The
	 * {@link BoxConnect#CommClientConnectStatus} value must be checked for
	 * connection status.
	 * 
	 * @param params
	 *            Command to send to the server.
	 * @return Response read from the server, empty on failure.
	 */
	static StringBuffer httpGetSimple(StringBuffer params) {
		StringBuffer TheResult = new StringBuffer();
		// Status is reset on every call so a stale OK or FAIL from an earlier request is never
		// reported.
		CommClientConnectStatus = SERVER_CONNECT_NOSTATUS;
		InputConnection greeting = null;
		InputStream result = null;
		try {
			// The server address and '?' are inserted into the caller's buffer, so the buffer is
			// modified in place and must not be reused as a payload.
			params.insert(0, '?');
			params.insert(0, serverAddress);
			greeting = (InputConnection) Connector.open(params.toString()
					.trim(), Connector.READ, true);
			result = greeting.openInputStream();
			int ch;
			while ((ch = result.read()) != -1) {
				TheResult.append((char) ch);
				// Status becomes OK only once at least one byte arrives; a connection that returns
				// an empty body leaves it at NOSTATUS.
				CommClientConnectStatus = SERVER_CONNECT_OK;
			}
		} catch (Throwable t) {
			// Any failure, including one partway through reading, sets FAIL but keeps whatever was
			// already appended to the result.
			CommClientConnectStatus = SERVER_CONNECT_FAIL;
		}

		// Streams are closed outside the try so they are released even after a failure; close
		// errors are ignored.
		try {
			if (result != null)
				result.close();
		} catch (Throwable thr) {
		}
		try {
			if (greeting != null)
				greeting.close();
		} catch (Throwable thr) {
		}

		return TheResult;
	}

	/**
	 * Do an HTTP POST to the server address and return the response. If
	 * {@link #simpleConnect} is true then {@link #httpGetSimple} is called.
	 * 
	 * @param params
	 *            Command to send to the server.
	 * @return Response read from the server, empty on failure.
	 */
	static StringBuffer httpPost(StringBuffer params) {
		// While simpleConnect is true every request goes out as a GET, and the POST branch below
		// is never taken.
		if (simpleConnect) {
			return httpGetSimple(params);
		} else {
			StringBuffer TheResult = new StringBuffer();
			CommClientConnectStatus = SERVER_CONNECT_NOSTATUS;

			HttpConnection greeting = null;
			InputStream result = null;
			OutputStream output = null;
			try {
				greeting = (HttpConnection) Connector.open(serverAddress,
						Connector.READ_WRITE);
				greeting.setRequestMethod(HttpConnection.POST);
				greeting.setRequestProperty("User-Agent",
						"Profile/MIDP-1.0 Confirguration/CLDC-1.0");
				greeting.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				output = greeting.openOutputStream();
				// The bytes use the platform default encoding; sbpatch has already reduced the
				// text to ASCII letters, digits, '-', '%' and '_'.
				output.write(params.toString().getBytes());
				result = greeting.openDataInputStream();
				int ch;
				while ((ch = result.read()) != -1) {
					TheResult.append((char) ch);
					CommClientConnectStatus = SERVER_CONNECT_OK;
				}
			} catch (Throwable t) {
				CommClientConnectStatus = SERVER_CONNECT_FAIL;
			}

			try {
				if (result != null)
					result.close();
			} catch (Throwable thr) {
			}
			try {
				if (output != null)
					output.close();
			} catch (Throwable thr) {
			}
			try {
				if (greeting != null)
					greeting.close();
			} catch (Throwable thr) {
			}

			return TheResult;
		}
	}

	public static void CommClientInit() {
		CommClientInit(BoxALApplication.getAppProperty("appId"),
				BoxALApplication.getAppProperty("carrierId"),
				BoxALApplication.getAppProperty("localeId"),
				BoxALApplication.getAppProperty("communityServer"));
	}

	/**
	 * Set module default parameters.
	 * 
	 * @param app
	 *            ID
	 * @param carrier
	 * @param locale
	 * @param server
	 *            - URL
	 */
	public static void CommClientInit(String app, String carrier,
			String locale, String server) {
		appId = app;
		carrierId = carrier;
		localeId = locale;
		serverAddress = server;
		// Cached so each request adds the same header; init must run before any request, or this
		// reads "null" for each field.
		AppCarrierLocale = appId + FIELD_SEPARATOR + carrierId + FIELD_SEPARATOR
				+ localeId;
	}

	/**
	 * Encodes every character outside A-Z, a-z, 0-9, '-' and '%' as '_', a digit count, that many
	 * hex digits written 'a'..'p' (0..15), then '-'. For example a space (0x20) becomes "_2ca-".
	 */
	static void sbpatch(StringBuffer s) {
		// find out if we have non valid HTTP characters in the string
		// if we have then encode the character as '_', the digit count,
		// the hex digits (written as 'a'..'p') and '-'

		int pos;

		int pr = s.length();
		int break1 = 0;
		// Each pass encodes the rightmost remaining bad character, then shrinks the scan range to
		// before it so the '_' just inserted is not encoded again.
		for (; break1 < 1;) {
			pos = -1;

			for (int i = 0; i < pr; i++) {

				boolean needsProcessing = true;
				char ch = s.charAt(i);

				if ((ch >= 'A') && (ch <= 'Z'))
					needsProcessing = false;
				if ((ch >= 'a') && (ch <= 'z'))
					needsProcessing = false;
				if ((ch >= '0') && (ch <= '9'))
					needsProcessing = false;
				if (ch == '-')
					needsProcessing = false;
				if (ch == '%')
					needsProcessing = false; // Field separator

				if (needsProcessing) {
					pos = i;
				}
			}

			if (pos >= 0) {
				StringBuffer sb2 = new StringBuffer();
				char ch = s.charAt(pos);
				int numchars = 2;
				// Characters up to 0x7f take 2 hex digits and up to 0x7fff take 4; since a char
				// never exceeds 0xffff and is never negative, higher chars also take 4 here.
				if (((int) ch >= 0) && ((int) ch <= 0x7fff)) {
					if ((int) ch > 0x7f)
						numchars = 4;
				} else {
					numchars = 8;
				}

				sb2.insert(0, '-');
				int bintable = 0x61;
				int consume = (int) ch;
				for (int i = 0; i < numchars; i++) {
					// Digits are inserted at the front, so the least significant nibble ends up
					// last, giving big-endian order.
					char ch2 = (char) (bintable + (consume & 0xf));
					sb2.insert(0, ch2);
					consume = consume >> 4;
				}
				bintable = 0x30;
				char ch2 = (char) (bintable + numchars);
				sb2.insert(0, ch2);
				sb2.insert(0, '_');
				s.deleteCharAt(pos);
				s.insert(pos, sb2.toString());
				// only the part before the encoded character is left to scan
				pr = pos;
			} else {
				break1++;
			}
		}

		return;
	}

	static void sbreplace(StringBuffer s, char x, char y) {

		for (int i = 0; i < s.length(); i++) {

			char ch = s.charAt(i);

			if (ch == x) {
				s.setCharAt(i, y);

			}
		}

	}

	/**
	 * Reverses the '_'/count/hex/'-' encoding on server replies, always decoding the rightmost
	 * valid marker first.
	 */
	static void sbunpatch(StringBuffer s) {

		// find out if we have special characters in the string
		// if we have then decode the characters.
		// 8,4, and 2 character hexcode

		int pos;
		int pr = s.length();
		boolean done = false;
		for (; !done;) {
			pos = -1;

			// let's see if there's a catch mark
			try {
				for (int i = 0; i < pr; i++) {

					char ch = s.charAt(i);

					if (ch == '_') {
						// Reading the character after a trailing '_' throws; the catch keeps any
						// marker already found.
						int numchars = (int) s.charAt(i + 1) - 0x30;
						if ((numchars == 2) || (numchars == 4)
								|| (numchars == 8)) {
							pos = i;
						}
					}
				}
			} catch (Exception e) {
			}

			// is there a catch? do these things
			if (pos >= 0) {
				int i = pos + 1;
				try {
					char ch = s.charAt(i);
					int numchars = (int) ch - 0x30;
					if ((numchars == 2) || (numchars == 4) || (numchars == 8)) {
						int consume = 0;
						for (int j = 0; j < numchars; j++) {
							consume = consume << 4;
							char ch2 = s.charAt(pos + 2 + j);
							// Each digit is taken relative to 'a' and masked to 4 bits, so a
							// character outside 'a'..'p' decodes to a wrong value instead of
							// failing.
							int h = ((((int) ch2 - 0x61) & 0xf));
							consume = consume | h;
						}

						// need to delete this piece of sb and replace
						for (int j = 0; j < (numchars + 3); j++) {
							s.deleteCharAt(pos);
						}

						s.insert(pos, (char) consume);
						// only the part before the decoded character is left to scan
						pr = pos;
					}
				} catch (Exception e) {
					// A marker that runs past the end of the buffer stops all decoding, leaving
					// any markers to its left as they are.
					done = true;
				}

			} else {
				done = true;
			}
		}
		return;

	}

	/**
	 * @param command
	 *            Server command.
	 * @param fields
	 *            Payload used by command.
	 * @return String containing the CommClient response.
	 */
	public static StringBuffer serverRequest(short command, StringBuffer fields) {
		StringBuffer r = serverRequestPrepareParams(command, fields);
		r = httpPost(r);
		sbunpatch(r);
		return r;

	}

	/*
	 * Create the header and base parameters for a server request. The result
	 * is like this, note these are inserted at the beginning of the stringbuffer
	 * parameters to send.
	 * "command=xnn%09userid%0Aappid%09carrierid%09localeid%0Afields"
	 */
	/**
	 * Encode the params like AppID, CarrierID, etc.
	 * 
	 * @param command
	 *            Server command.
	 * @param fields
	 *            Payload used by command.
	 * @return Encoded payload.
	 */
	public static StringBuffer serverRequestPrepareParams(short command,
			StringBuffer fields) {

		boolean hasfields = true;
		if (fields == null) {
			// Without a payload no separator is added after the app/carrier/locale line.
			StringBuffer s = new StringBuffer(17 + AppCarrierLocale.length());
			fields = s;
			hasfields = false;
		}

		// The high byte picks the context letter: 1 is 'u', 2 is 'm', 3 is 's'; any other value is
		// used as a raw char, e.g. 0x62 gives 'b'.
		char p1 = (char) (command >> 8);
		if ((command >> 8) == 1)
			p1 = 'u';
		if ((command >> 8) == 2)
			p1 = 'm';
		if ((command >> 8) == 3)
			p1 = 's';

		int c = command;
		c = c & 0xff;
		// The low byte is written as two decimal digits; 0x0A (10) gives "10", but values of 100
		// or more lose the hundreds digit.
		int tens = (c / 10) % 10;
		int units = (c - (tens * 10)) % 10;
		char p2 = (char) tens;
		char p3 = (char) units;
		char p4 = (char) ('0' + p2);
		char p5 = (char) ('0' + p3);

		// add the line separator
		if (hasfields) {
			fields.insert(0, LINE_SEPARATOR);
		}

		// add the constants
		fields.insert(0, AppCarrierLocale);
		fields.insert(0, LINE_SEPARATOR);

		// add the userid
		if (CommClientUserId != null) {
			fields.insert(0, CommClientUserId);
			// The separators are '%'-escapes, which sbpatch leaves alone, so they survive
			// encoding.
			fields.insert(0, FIELD_SEPARATOR);
		}

		// patch any crazy characters
		sbpatch(fields);

		// add the command type
		fields.insert(0, p5);
		fields.insert(0, p4);
		fields.insert(0, p1);
		// and the protocol
		fields.insert(0, COMMAND_START);
		return fields;
	}

	static final String COMMAND_START = "command=";

	static public void socialNetworkingNotify(String[] result) {

	}

	public static boolean newPushMessages = false;

	public static String[] pushMessages = null;

	public static long[] timeOfPushMessages = null;

	static int PUSH_MESSAGE_ENTRIES = 8;

	/**
	 * Push Notification entry point, must include the full String.
	 * 
	 * @param notification
	 *            Push Message from Server.
	 */
	public static void setNewPushMessage(char[] notification) {
		int replaceIndex = 0;
		if (pushMessages == null) {
			pushMessages = new String[PUSH_MESSAGE_ENTRIES];
			timeOfPushMessages = new long[PUSH_MESSAGE_ENTRIES];
		}
		long now = BoxALApplication.timeInMillis();
		long oldesttime = now;
		// replace an empty entry or else the oldest one
		for (int i = (PUSH_MESSAGE_ENTRIES - 1); i >= 0; i--) {
			if (pushMessages[i] == null) {
				timeOfPushMessages[i] = -1;
			}
			if (timeOfPushMessages[i] < oldesttime) {
				oldesttime = timeOfPushMessages[i];
				replaceIndex = i;
			}
		}
		timeOfPushMessages[replaceIndex] = now;
		pushMessages[replaceIndex] = new String(notification);
		newPushMessages = true;
	}

	private static String[] splitAString(String in, String delimiters) {
		StringBuffer sb = new StringBuffer();
		Vector vect = new Vector();
		char[] data = in.toCharArray();
		// Runs of delimiters produce no empty elements, so blank fields are dropped and field
		// positions can shift.
		for (int pos = 0; pos < data.length; pos++) {
			if (delimiters.indexOf(data[pos]) != -1) {
				if (sb.length() > 0) {
					vect.addElement(sb.toString());
					sb.setLength(0);
				}
			} else {
				sb.append(data[pos]);
			}
		}
		if (sb.length() > 0) {
			vect.addElement(sb.toString());
		}
		String[] result = new String[vect.size()];
		for (int element = 0; element < result.length; element++) {
			result[element] = (String) vect.elementAt(element);
		}
		return result;
	}

	private static String[] splitAStringBuffer(StringBuffer in,
			String delimiters) {
		return splitAString(in.toString(), delimiters);
	}

	public static String[] splitFields(String instring) {
		return splitAString(instring, RESULT_FIELD_SEPARATOR);
	}

	public static String[] splitFields(StringBuffer instring) {
		return splitAStringBuffer(instring, RESULT_FIELD_SEPARATOR);
	}

	/**
	 * Split the server response to an array of String objects broken up at all
	 * new lines. If the response is just a single line it is returned as an
	 * array with one element.
	 * 
	 * @param response
	 *            Raw output from server, may have multiple lines.
	 * @return Array of Strings broken up at each newline. Or null if the
	 *         response is empty.
	 */
	static String[] splitTheServerResponse(StringBuffer response) {
		String[] elements = null;
		// Callers must handle null, which also signals a failed connection.
		if (response.length() == 0)
			return elements;
		return splitAStringBuffer(response, RESULT_LINE_SEPARATOR);
	}
}
