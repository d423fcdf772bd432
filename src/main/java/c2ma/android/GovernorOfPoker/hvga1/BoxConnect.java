/*
 * Builds community-server requests from a numeric command code plus optional parameters, sends
 * them over HTTP and splits the text reply into lines. CommClientInit stores the application,
 * carrier, locale and server address in static fields that every later request reads, so requests
 * made before it see null fields. serverRequestPrepareParams puts the user id and the
 * AppCarrierLocale block in front of the parameters, escapes the body with sbpatch and adds the
 * command prefix. httpPost sends the request, as a GET through httpGetSimple while simpleConnect
 * is true, and records the outcome in CommClientConnectStatus. serverRequest then reverses the
 * escaping with sbunpatch. setNewPushMessage separately keeps a small table of timestamped
 * messages.
 */
package c2ma.android.GovernorOfPoker.hvga1;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

public class BoxConnect {

	public static final String LINE_SEPARATOR = "%0A"; // 0A is the hex
														// equivalent of 10
	// which is the ascii code for \n (line separator)

	public static final String FIELD_SEPARATOR = "%09"; // 09 is the hex
														// equivalent of 9 which
														// is the ascii code for
														// \t (tab separator)

	static String AppCarrierLocale;

	/**
	 * The high byte picks the command group and the low byte the number within it.
	 * serverRequestPrepareParams turns both into the three characters sent after command=.
	 */
	public static final short COMCLIENT_SEND_MESSAGE = 0x0201;
	public static final short COMCLIENT_GET_RECENT_CHAT = 0x0202;

	public static final short COMCLIENT_GET_NEW_USER_ID = 0x0101;
	public static final short COMCLIENT_SET_NICKNAME = 0x0102;
	public static final short COMCLIENT_GET_NICKNAME = 0x0103;
	public static final short COMCLIENT_SET_DATE_OF_BIRTH = 0x0104;
	public static final short COMCLIENT_GET_DATE_OF_BIRTH = 0x0105;
	public static final short COMCLIENT_AGE_VERIFY = 0x0106;
	public static final short COMCLIENT_GET_SERVER_TIME = 0x0107;
	public static final short COMCLIENT_REGISTER_WITH_ID = 0x010a;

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

	public static final short COMCLIENT_SEND_DEVICE_TOKEN = 0x7001;

	public static final short COMCLIENT_GET_BUYMORE = 0x6201;

	public static final short COMCLIENT_FACEBOOKINIT = 0x6601;

	/**
	 * Reads the four settings from application properties and passes them to the four-argument
	 * CommClientInit.
	 */
	public static void CommClientInit() {
		final String appId = BoxALApplication.getAppProperty("appId");
		final String carrierId = BoxALApplication.getAppProperty("carrierId");
		final String localeId = BoxALApplication.getAppProperty("localeId");
		final String communityServer = BoxALApplication
				.getAppProperty("communityServer");
		CommClientInit(appId, carrierId, localeId, communityServer);
	}

	static String appId;
	static String carrierId;
	static String localeId;
	static String serverAddress;

	public static void CommClientInit(final String vappId,
			final String vcarrierId, final String vlocaleId,
			final String vcommunityServer) {

		appId = vappId;
		carrierId = vcarrierId;
		localeId = vlocaleId;
		serverAddress = vcommunityServer;

		// Built once, so each request can insert the application, carrier and locale fields
		// already tab-separated in URL-escaped form.
		AppCarrierLocale = "" + appId + FIELD_SEPARATOR + carrierId
				+ FIELD_SEPARATOR + localeId;
	}

	static final String COMMAND_START = "command=";

	/**
	 * Wraps the String in a new StringBuffer. The StringBuffer overload changes the buffer it is
	 * given.
	 */
	public static String[] getServerResponse(final short command, // Connect to
																	// the
																	// serve and
																	// get
																	// String[]
																	// result s
			final String params) {
		return getServerResponse(command, new StringBuffer(params));
	}

	public static String[] getServerResponse(final short command, // Connect to
																	// the
																	// serve and
																	// get
																	// String[]
																	// result s
			final StringBuffer params) {
		// Returns null when the reply is empty, which is also what a failed connection yields.
		// Otherwise it returns one entry per non-empty reply line.
		return splitTheServerResponse(serverRequest(command, params));
	}

	public static String[] getServerResponse(final short command) {
		// Sends only the user id and application block, with no parameter line.
		return splitTheServerResponse(serverRequest(command, null));
	}

	static final String RESULT_LINE_SEPARATOR = "\n";
	static final String RESULT_FIELD_SEPARATOR = "\t";

	/**
	 * Selects the GET path in httpPost. The POST branch, which writes the body to serverAddress,
	 * is used only while this is false.
	 */
	static boolean simpleConnect = true;

	static StringBuffer httpPost(final StringBuffer params) {
		StringBuffer ans = new StringBuffer();

		if (simpleConnect) {
			ans = httpGetSimple(params);
		} else {
			InputStream inputStream = null;
			ans = new StringBuffer();

			// Reset first, so an OK left over from an earlier call cannot survive this one.
			CommClientConnectStatus = SERVER_CONNECT_NOSTATUS;
			HttpConnection httpConnection = null;
			OutputStream outputStream = null;

			try {

				httpConnection = (HttpConnection) Connector.open(
						serverAddress, Connector.READ_WRITE);
				httpConnection.setRequestMethod(HttpConnection.POST);
				httpConnection.setRequestProperty("User-Agent",
						"Profile/MIDP-1.0 Confirguration/CLDC-1.0");
				httpConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				outputStream = httpConnection.openOutputStream();
				outputStream.write(params.toString().getBytes());

				inputStream = httpConnection.openDataInputStream();
				int ch;
				while ((ch = inputStream.read()) != -1) {

					ans.append((char) ch);
					// Set only once a byte arrives, so a successful but empty reply leaves the
					// status at NOSTATUS.
					CommClientConnectStatus = SERVER_CONNECT_OK;
				}
			} catch (Throwable t) {
				CommClientConnectStatus = SERVER_CONNECT_FAIL;
			}
			// The streams are closed in reverse order of opening, each in its own try, so one
			// failing close does not skip the others.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Throwable t) {

				}

			}

			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Throwable t) {

				}

			}
			if (httpConnection != null) {
				try {
					httpConnection.close();
				} catch (Throwable t) {

				}

			}
		}
		return ans;
	}

	public static final int SERVER_CONNECT_FAIL = 0x100;
	public static final int SERVER_CONNECT_OK = 0x200;
	public static final int SERVER_CONNECT_NOSTATUS = 0x00;
	/**
	 * Written by httpPost and httpGetSimple. The next request resets it, so read it right after
	 * the request it describes.
	 */
	public static int CommClientConnectStatus = SERVER_CONNECT_NOSTATUS;
	// notes for response object
	// Observer should set this value to
	// SERVER_CONNECT_NOSTATUS before running another query
	// SERVER_CONNECT_OK if there is data and no exception was thrown
	// SERVER_CONNECT_FAIL if an exception was thrown

	static StringBuffer httpGetSimple(final StringBuffer params) {
		InputStream inputStream = null;
		StringBuffer ans;
		ans = new StringBuffer();

		CommClientConnectStatus = SERVER_CONNECT_NOSTATUS;
		InputConnection httpConnection = null;

		try {
			// The caller's buffer is changed in place into serverAddress, '?' and the prepared
			// query, for example serverAddress?command=m01%09NEW%0A...
			params.insert(0, '?');
			params.insert(0, serverAddress);

			// The third argument asks Connector to throw on timeouts. trim drops whitespace at
			// both ends of the assembled URL.
			httpConnection = (InputConnection) Connector.open(params.toString().trim(), Connector.READ, true);
			inputStream = httpConnection.openInputStream();
			int ch;
			while ((ch = inputStream.read()) != -1) {

				// Each byte is appended as a char in 0..255 with no charset decoding, so the chars
				// can be cast back to the original bytes.
				ans.append((char) ch);
				CommClientConnectStatus = SERVER_CONNECT_OK;
			}

		} catch (Throwable t) {

			CommClientConnectStatus = SERVER_CONNECT_FAIL;
		}
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (Throwable t) {

			}

		}

		if (httpConnection != null) {
			try {
				httpConnection.close();
			} catch (Throwable t) {

			}

		}
		return ans;
	}

	static void sbpatch(final StringBuffer ebpBuff) {

		// Replaces each character other than a letter, digit, '-' or '%'
		// with "_" + digit count + nibbles written as 'a'..'p' + "-", so it
		// can be sent safely in a URL. Each pass patches the last such
		// character and then only searches the part before it.
		int length = ebpBuff.length();
		int bpostx;

		do {
			bpostx = -1;
			for (int q = 0; q < length; ++q) { // find character to patch
				boolean needsPatch = true;
				char c = ebpBuff.charAt(q);

				if (c >= 'A' && c <= 'Z') {
					needsPatch = false;
				}
				if (c >= 'a' && c <= 'z') {
					needsPatch = false;
				}
				if (c >= '0' && c <= '9') {
					needsPatch = false;
				}
				if (c == '-') {
					needsPatch = false;
				}
				// '%' is kept so that the %09 and %0A separators inserted by
				// serverRequestPrepareParams reach the server unchanged. A literal '%' in the data
				// is sent as is.
				if (c == '%') {
					needsPatch = false;
				}

				if (needsPatch) {
					bpostx = q; // prepare for patch

				}
			}

			if (bpostx >= 0) {

				StringBuffer toPatch = new StringBuffer(); // make patch string
				// to encode char at index

				char targetChar = ebpBuff.charAt(bpostx);
				// Uses two nibbles up to 0x7f, four up to 0x7fff and eight above that. The count
				// is written as one digit so sbunpatch knows how many nibbles to read.
				int digits = 2;
				if (targetChar >= '\0' && targetChar <= '\u7fff') {
					if (targetChar > '\u007f') {
						digits = 4;
					}
				} else {
					digits = 8;
				}

				// Nibbles are inserted at the front, so the most significant comes first. A space
				// (0x20) gives "a-", then "ca-", then "_2ca-".
				toPatch.insert(0, '-');
				int value = targetChar;
				for (int n = 0; n < digits; ++n) {
					toPatch.insert(0, (char) ((value & 0xf) + 'a'));
					value >>= 4;
				}
				toPatch.insert(0, (char) (digits + '0'));
				toPatch.insert(0, '_');

				ebpBuff.deleteCharAt(bpostx);
				ebpBuff.insert(bpostx, toPatch.toString());

				// The inserted sequence itself contains '_', which would need patching, so the
				// next pass stops at bpostx and never escapes it again.
				length = bpostx;
			}

		} while (bpostx >= 0);

	}

	/**
	 * Replaces every occurrence of from with to, in place.
	 */
	static void sbreplace(final StringBuffer sb, final char from, final char to) {
		for (int i = 0; i < sb.length(); i++) {
			if (sb.charAt(i) == from) {
				sb.setCharAt(i, to);
			}
		}
	}

	static void sbunpatch(final StringBuffer esbBuff) {

		// Reverses sbpatch: each "_" + digit count (2, 4 or 8) + nibbles
		// + "-" is turned back into the original character.
		int length = esbBuff.length();
		int bpostx = 0;
		do {
			bpostx = -1; // assume nothing left
			int l = 0;
			try {

				for (l = 0; l < length; ++l) {
					char a = esbBuff.charAt(l);
					if (a == '_') {
						// At the last index, charAt(l + 1) throws. The catch below ends the scan
						// but keeps any position already found.
						int b = esbBuff.charAt(l + 1) - '0';
						if (b == 2 || b == 4 || b == 8) {
							bpostx = l; // use last patch found
						}
					}
				}
			} catch (Exception e) {

			}
			if (bpostx >= 0) {
				int baseused = -1;

				final int indexplace = bpostx + 1;
				final int indexpatchstart = bpostx + 2;
				try {
					baseused = esbBuff.charAt(indexplace) - '0';

					if (baseused == 2 || baseused == 4 || baseused == 8) {
						int patchint = 0;
						for (int i = 0; i < baseused; ++i) {
							final int patcht = esbBuff
									.charAt(indexpatchstart + i) - 'a';
							patchint <<= 4;
							// Each nibble letter minus 'a' gives 0..15. For example, "_2ca-" reads
							// c=2 and then a=0, which rebuilds 0x20, a space.
							int ttt = patcht & 0xf;
							patchint |= ttt;
						}

						// Removes '_', the digit, the nibbles and the closing '-', which is
						// baseused + 3 chars.
						for (int i = 0; i < baseused + 3; ++i) {
							esbBuff.deleteCharAt(bpostx);
						}
						esbBuff.insert(bpostx, (char) patchint);
						// Only the text before the decoded char is searched next, so a decoded '_'
						// is never read as the start of another sequence.
						length = bpostx;
					}
				} catch (Exception e) {
					// A sequence cut short runs past the end of the buffer and throws before
					// anything is deleted. Decoding then stops, leaving that sequence and any
					// earlier ones encoded.
					bpostx = -1; // done
				}
			}
		} while (bpostx >= 0);
	}

	public static StringBuffer serverRequest(final short command,
			final StringBuffer params) {
		final StringBuffer ans = httpPost(serverRequestPrepareParams(command,
				params));
		// The reply goes through sbunpatch, which undoes the same escaping that was applied to the
		// request.
		sbunpatch(ans);
		return ans;
	}

	public static StringBuffer serverRequestPrepareParams(final short command,
			StringBuffer params) {
		boolean hasParams;
		if (params == null) {
			// With no params, a new buffer is sized for AppCarrierLocale plus fixed parts. This
			// reads AppCarrierLocale, which CommClientInit sets.
			params = new StringBuffer(AppCarrierLocale.length() + 17);
			hasParams = false;
		} else {
			hasParams = true;
		}

		// high byte selects the command letter, low byte gives two digits
		char group = (char) (command >> 8);
		// Groups 1 to 3 map to letters. Any other high byte is used directly as a char.
		if (command >> 8 == 1) {
			group = 'u';
		}
		if (command >> 8 == 2) {
			group = 'm';
		}
		if (command >> 8 == 3) {
			group = 's';
		}
		// Only the last two decimal digits of the low byte are kept. For example, 0x0201 gives
		// "m01", 0x030f (15) gives "s15" and 0x010a (10) gives "u10".
		int sub = command & 0xff;
		char ones = (char) (sub % 10);
		char tensDigit = (char) ((char) ((sub - ones) / 10 % 10) + '0');
		char onesDigit = (char) (ones + '0');

		// Because each piece is inserted at the front, the body becomes [%09 userId] %0A
		// app%09carrier%09locale [%0A params]. The params separator is added only when params were
		// passed.
		if (hasParams) {
			params.insert(0, LINE_SEPARATOR);
		}
		params.insert(0, AppCarrierLocale);
		params.insert(0, LINE_SEPARATOR);
		if (CommClientUserId != null) {
			params.insert(0, CommClientUserId);
			params.insert(0, FIELD_SEPARATOR);
		}
		// Escaping runs after the separators are added, so their '%' sequences survive. It runs
		// before "command=" is prepended, so its '=' is not escaped.
		sbpatch(params);
		params.insert(0, onesDigit);
		params.insert(0, tensDigit);
		params.insert(0, group);
		params.insert(0, COMMAND_START);
		// The buffer returned is the one passed in, now modified.
		return params;
	}

	private static String[] splitAString(final String strSourceData,
			final String strSeparatorList) {
		final StringBuffer sb = new StringBuffer();
		final Vector v = new Vector();

		char ch;
		int i;

		final char[] charSource = strSourceData.toCharArray();

		for (i = 0; i < charSource.length; i++) {
			ch = charSource[i];

			// Every character in strSeparatorList counts as a separator, and runs of separators
			// yield no empty fields. For example, "a\t\tb" splits into "a" and "b", and an empty
			// source gives an empty array.
			if (strSeparatorList.indexOf(ch) != -1) // found a field separator
			{
				if (sb.length() > 0) {
					// add this field to the vector
					v.addElement(sb.toString());
					sb.setLength(0);
				}
			} else {
				sb.append(ch);
			}
		}

		// pick up the last field if there was any data at the end first
		if (sb.length() > 0) {
			v.addElement(sb.toString());
		}

		// build the array to return
		final String[] strArray = new String[v.size()];
		for (i = 0; i < strArray.length; i++) {
			strArray[i] = (String) v.elementAt(i);

		}

		return strArray;
	}

	private static String[] splitAStringBuffer(final StringBuffer strSourceData,
			final String strSeparatorList) {
		return splitAString(strSourceData.toString(), strSeparatorList);
	}

	public static String[] splitFields(final String strSourceData) {
		return splitAString(strSourceData, RESULT_FIELD_SEPARATOR);
	}

	public static String[] splitFields(final StringBuffer strSourceData) {
		return splitAStringBuffer(strSourceData, RESULT_FIELD_SEPARATOR);
	}

	static String[] splitTheServerResponse(final StringBuffer strSourceData) {
		// An empty reply, which httpPost also returns after a failure, maps to null instead of an
		// empty array.
		if (strSourceData.length() == 0) {
			return null;
		} else {
			return splitAStringBuffer(strSourceData, RESULT_LINE_SEPARATOR);
		}

	}

	/**
	 * Parallel arrays indexed by slot, both created on the first message.
	 */
	public static long[] timeOfPushMessages = null;
	public static String[] pushMessages = null;
	public static boolean newPushMessages = false;
	static int PUSH_MESSAGE_ENTRIES = 8;

	public static void socialNetworkingNotify(final String[] p) {
	}

	public static void setNewPushMessage(final char[] pm) {
		final long ct = BoxALApplication.timeInMillis();
		// find the slot with the oldest entry and use that
		if (pushMessages == null) {
			pushMessages = new String[PUSH_MESSAGE_ENTRIES];
			timeOfPushMessages = new long[PUSH_MESSAGE_ENTRIES];
		}
		// Picks the slot with the smallest time below ct, and empty slots get time -1 so they are
		// filled first. The scan runs from the top with a strict <, so ties keep the higher index.
		// An empty table therefore fills slot 7, then 6, down to 0, before overwriting the oldest
		// entry.
		int ndx = 0;
		// If no stored time is below ct, for example when all were set in the same millisecond,
		// ndx stays 0 and slot 0 is overwritten.
		long oldand = ct;
		int i = PUSH_MESSAGE_ENTRIES - 1;
		for (; i >= 0; --i) {
			if (pushMessages[i] == null) {
				timeOfPushMessages[i] = -1;
			}
			if (timeOfPushMessages[i] < oldand) {
				ndx = i;
				oldand = timeOfPushMessages[i];
			}
		}
		timeOfPushMessages[ndx] = ct;
		pushMessages[ndx] = new String(pm);
		// This class never clears the flag.
		newPushMessages = true;
	}

	/**
	 * Inserted into every request while it is non-null.
	 */
	public static String CommClientUserId = "NEW";

}
