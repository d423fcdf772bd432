/*
 * Sends one encoded text request per call to a community server over HTTP and splits the reply
 * into lines. CommClientInit stores the server address and the appId, carrierId and localeId
 * block, and must run before any request because serverRequestPrepareParams reads that block. A
 * request goes from getServerResponse to serverRequest, which builds the text with
 * serverRequestPrepareParams, sends it through httpPost, and undoes the sbpatch escaping with
 * sbunpatch. splitTheServerResponse then breaks the reply into lines. Transfer errors are caught,
 * and each outcome is recorded in the shared CommClientConnectStatus.
 */
package c2ma.android.GovernorOfPoker.wxga1;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

public class BoxConnect {
    /**
     * Request separators are sent already URL-encoded as %0A and %09; sbpatch lets '%', digits and
     * letters through, so they reach the server unchanged.
     */
    public static final String LINE_SEPARATOR = "%0A";
    public static final String FIELD_SEPARATOR = "%09";
    static final String COMMAND_START = "command=";
    /**
     * Result of the latest transfer: SERVER_CONNECT_NOSTATUS while a request runs or when it read
     * no bytes, SERVER_CONNECT_OK after at least one byte, SERVER_CONNECT_FAIL when an exception
     * or error was caught.
     */
    public static int CommClientConnectStatus = 0;

    public static final int SERVER_CONNECT_NOSTATUS = 0;
    public static final int SERVER_CONNECT_FAIL = 256;
    public static final int SERVER_CONNECT_OK = 512;

    /**
     * Holds appId, carrierId and localeId joined by FIELD_SEPARATOR, and stays null until
     * CommClientInit runs; serverRequestPrepareParams calls its length(), so every request needs
     * init first.
     */
    static String AppCarrierLocale;
    /**
     * Replies are split on a raw tab and newline, unlike the URL-encoded separators used in
     * requests.
     */
    static final String RESULT_FIELD_SEPARATOR = "\t";
    static final String RESULT_LINE_SEPARATOR = "\n";
    static String appId;

    static String carrierId;
    static String localeId;
    /**
     * Each command has a category in the high byte and a number in the low byte.
     * serverRequestPrepareParams maps categories 1, 2 and 3 to 'u', 'm' and 's' and otherwise uses
     * the high byte itself as a character, then writes the low byte as two decimal digits. So
     * 0x0101 is sent as u01 and 0x6201 as b01.
     */
    public static final short COMCLIENT_GET_NEW_USER_ID = (short) (0x01 * 0x100 + 0x01);
    public static final short COMCLIENT_SET_NICKNAME = (short) (0x01 * 0x100 + 0x02);
    public static final short COMCLIENT_GET_NICKNAME = (short) (0x01 * 0x100 + 0x03);
    public static final short COMCLIENT_SET_DATE_OF_BIRTH = (short) (0x01 * 0x100 + 0x04);
    public static final short COMCLIENT_GET_DATE_OF_BIRTH = (short) (0x01 * 0x100 + 0x05);
    public static final short COMCLIENT_AGE_VERIFY = (short) (0x01 * 0x100 + 0x06);
    public static final short COMCLIENT_GET_SERVER_TIME = (short) (0x01 * 0x100 + 0x07);

    public static final short COMCLIENT_REGISTER_WITH_ID = (short) (0x01 * 0x100 + 0x0A);

    public static final short COMCLIENT_SEND_MESSAGE = (short) (0x02 * 0x100 + 0x01);
    public static final short COMCLIENT_GET_RECENT_CHAT = (short) (0x02 * 0x100 + 0x02);
    public static final short COMCLIENT_GET_INFO = (short) (0x03 * 0x100 + 0x07);

    public static final short COMCLIENT_GET_USER_TOTAL_SCORE = (short) (0x03 * 0x100 + 0x01);
    public static final short COMCLIENT_GET_USER_DAILY_SCORE = (short) (0x03 * 0x100 + 0x02);
    public static final short COMCLIENT_GET_USER_WEEKLY_SCORE = (short) (0x03 * 0x100 + 0x03);
    public static final short COMCLIENT_GET_USER_MONTHLY_SCORE = (short) (0x03 * 0x100 + 0x04);
    public static final short COMCLIENT_ADD_USER_SCORE = (short) (0x03 * 0x100 + 0x05);
    public static final short COMCLIENT_ADD_USER_SCORE_WITH_MESSAGE = (short) (0x03 * 0x100 + 0x06);

    public static final short COMCLIENT_APPLICATION_DAILY_RANK = (short) (0x03 * 0x100 + 0x08);
    public static final short COMCLIENT_APPLICATION_WEEKLY_RANK = (short) (0x03 * 0x100 + 0x09);
    public static final short COMCLIENT_APPLICATION_MONTHLY_RANK = (short) (0x03 * 0x100 + 0x0A);

    public static final short COMCLIENT_USER_DAILY_RANK = (short) (0x03 * 0x100 + 0x0B);
    public static final short COMCLIENT_USER_WEEKLY_RANK = (short) (0x03 * 0x100 + 0x0C);
    public static final short COMCLIENT_USER_MONTHLY_RANK = (short) (0x03 * 0x100 + 0x0D);

    public static final short COMCLIENT_GET_FACEBOOKFRIENDS_APPLICATION_RANK = (short) (0x03 * 0x100 + 0x0F);

    public static final short COMCLIENT_GET_BUYMORE = (short) (0x62 * 0x100 + 0x01);

    public static final short COMCLIENT_SEND_DEVICE_TOKEN = (short) (0x70 * 0x100 + 0x01);

    public static final short COMCLIENT_FACEBOOKINIT = (short) (0x66 * 0x100 + 0x01);

    public static String CommClientUserId = "NEW";// NULL dropped field ID.

    /**
     * When true, httpPost sends the request as a GET query through httpGetSimple instead of as a
     * POST body.
     */
    static boolean simpleConnect = true;

    /**
     * Fixed-size store of PUSH_MESSAGE_ENTRIES messages and their arrival times, allocated on the
     * first setNewPushMessage; newPushMessages is raised whenever a message is added.
     */
    public static String[] pushMessages = null;
    public static long[] timeOfPushMessages = null;
    public static boolean newPushMessages = false;
    static int PUSH_MESSAGE_ENTRIES = 8;

    /**
     * Reads the four descriptor properties and passes them to the four-argument overload; these
     * locals shadow the static fields, which only that overload assigns.
     */
    public static void CommClientInit() {
        // Load ApplicationProperties from ApplicationDescrption File.
        String appId = BoxALApplication.getAppProperty("appId");
        String carrierId = BoxALApplication.getAppProperty("carrierId");
        String localeId = BoxALApplication.getAppProperty("localeId");
        String CommunityServer;
        CommunityServer = BoxALApplication.getAppProperty("communityServer");
        CommClientInit(appId, carrierId, localeId, CommunityServer);
    }

    public static void CommClientInit(String appId, String carrierId, String localeId, String server) {
        BoxConnect.appId = appId;
        BoxConnect.carrierId = carrierId;
        BoxConnect.localeId = localeId;
        serverAddress = server;

        AppCarrierLocale = BoxConnect.appId + FIELD_SEPARATOR + BoxConnect.carrierId + FIELD_SEPARATOR
                + BoxConnect.localeId;
    }

    /**
     * Returns null when the reply is empty, which includes a failed transfer that read nothing;
     * CommClientConnectStatus tells the two cases apart.
     */
    public static String[] getServerResponse(short command) {
        String[] ret = null;
        StringBuffer resp = serverRequest(command, null);
        ret = splitTheServerResponse(resp);
        return ret;
    }

    public static String[] getServerResponse(short command, String val) {
        String[] ret = null;
        StringBuffer resp = serverRequest(command, new StringBuffer(val));
        ret = splitTheServerResponse(resp);
        return ret;
    }

    /**
     * The caller's buffer is modified in place by serverRequestPrepareParams and the HTTP layer,
     * so it no longer holds the original parameters afterwards.
     */
    public static String[] getServerResponse(short command, StringBuffer val) {
        String[] ret = null;
        StringBuffer resp = serverRequest(command, val);
        ret = splitTheServerResponse(resp);
        return ret;
    }

    /**
     * Fetches serverAddress?params over a read-only connection and returns the body. The result is
     * empty or partial when nothing or only part was read, and it is never null.
     */
    static StringBuffer httpGetSimple(StringBuffer params) {
        InputStream is = null;
        InputConnection c = null;
        StringBuffer data = new StringBuffer();
        CommClientConnectStatus = SERVER_CONNECT_NOSTATUS;
        // Make sure no exceptions are thrown
        try {
            // Both inserts go to index 0, so the order is reversed and the caller's buffer becomes
            // serverAddress + '?' + params.
            params.insert(0, '?');
            params.insert(0, serverAddress);
            // Open an HTTP connection with the server
            c = (InputConnection) Connector.open(params.toString().trim(), Connector.READ, true);
            // Open input stream and read request state
            is = c.openInputStream();
            int ch;
            while ((ch = is.read()) != -1) {
                // Each byte becomes one char with no charset decoding, so a multi-byte UTF-8
                // sequence yields several chars.
                data.append((char) ch);
                CommClientConnectStatus = SERVER_CONNECT_OK;
            }
        } catch (Throwable e) {
            // Catching Throwable also covers errors such as OutOfMemoryError; whatever was
            // appended before the failure stays in data.
            CommClientConnectStatus = SERVER_CONNECT_FAIL;
        }
        // Close streams and connection
        if (is != null) {
            try {
                is.close();
            } catch (Throwable e) {}
        }
        if (c != null) {
            try {
                c.close();
            } catch (Throwable e) {}
        }
        return data;
    }

    static StringBuffer httpPost(StringBuffer params) {
        InputStream is = null;
        StringBuffer data;
        if (simpleConnect) {
            // Initialize data
            data = httpGetSimple(params);
        } else {
            // Initialize data
            data = new StringBuffer();
            CommClientConnectStatus = SERVER_CONNECT_NOSTATUS;
            OutputStream os = null;
            HttpConnection c = null;
            // Make sure no exceptions are thrown
            try {
                // Open an HTTP connection with the server
                c = (HttpConnection) Connector.open(serverAddress, Connector.READ_WRITE);
                c.setRequestMethod(HttpConnection.POST);
                c.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Confirguration/CLDC-1.0");
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                os = c.openOutputStream();
                os.write(params.toString().getBytes());
                is = c.openDataInputStream();
                int ch;
                while ((ch = is.read()) != -1) {
                    data.append((char) ch);
                    CommClientConnectStatus = SERVER_CONNECT_OK;
                }
            } catch (Throwable e) {
                CommClientConnectStatus = SERVER_CONNECT_FAIL;
            }
            // Close streams and connection
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable e) {}
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Throwable e) {}
            }
            if (c != null) {
                try {
                    c.close();
                } catch (Throwable e) {}
            }
        }
        // Return server response
        return data;
    }

    /**
     * Escapes in place every char outside A-Z, a-z, 0-9, '-' and '%'. Each becomes '_', a count
     * digit n, then n nibbles written as letters 'a' to 'p' (most significant first), then a
     * closing '-'. n is 2 up to 0x7f, 4 up to 0x7fff and 8 above. For example, a space (0x20)
     * becomes _2ca- and '_' itself becomes _2fp-.
     */
    static void sbpatch(StringBuffer sb) {
        int last, i = sb.length();
        // Each pass escapes the rightmost char that needs it, searching only left of i.
        do {
            last = -1;
            for (int j = 0; j < i; j++) {
                boolean c;
                char ch = sb.charAt(j);
                c = true;
                if (ch >= 'A' && ch <= 'Z')
                    c = false;
                if (ch >= 'a' && ch <= 'z')
                    c = false;
                if (ch >= '0' && ch <= '9')
                    c = false;
                if (ch == '-')
                    c = false;
                if (ch == '%')
                    c = false;
                if (c)
                    last = j;
            }
            if (last >= 0) {
                StringBuffer sb2 = new StringBuffer();
                char ch;
                ch = sb.charAt(last);
                int nb = 2;
                if (ch < 0 || ch > 0x7fff)
                    nb = 8;
                else if (ch > 0x7f)
                    nb = 4;

                sb2.insert(0, '-');
                int u = ch;
                for (int j = 0; j < nb; j++) {
                    sb2.insert(0, (char) ('a' + (u & 0xf)));
                    u >>= 4;
                }
                sb2.insert(0, (char) ('0' + nb));
                sb2.insert(0, '_');
                sb.deleteCharAt(last);
                sb.insert(last, sb2.toString());
                // Limiting the next scan to indices below last keeps the '_' and '-' just inserted
                // from being escaped again. Without this, every pass would create a new '_' and
                // the loop would not end.
                i = last;
            }
        } while (last >= 0);
    }

    static void sbreplace(StringBuffer sb, char from, char to) {
        for (int i = 0; i < sb.length(); i++)
            if (sb.charAt(i) == from)
                sb.setCharAt(i, to);
    }

    /**
     * Reverses sbpatch in place. It repeatedly takes the rightmost '_' before end that is followed
     * by 2, 4 or 8 and reads that many letters as nibbles ('a' = 0). It then replaces those n + 3
     * chars with the decoded char, so _2ca- becomes a space.
     */
    static void sbunpatch(StringBuffer sb) {
        int last, end = sb.length();
        do {
            last = -1;
            try {
                for (int i = 0; i < end; i++) {
                    if (sb.charAt(i) == '_') {
                        char n = sb.charAt(i + 1);
                        n -= '0';
                        if (n == 2 || n == 4 || n == 8) {
                            last = i;
                        }
                    }
                }
            } catch (Exception e) {} // otherwise end of buffer

            if (last >= 0) {
                try {
                    int n = sb.charAt(last + 1) - '0';
                    if (n == 2 || n == 4 || n == 8) {
                        int ch = 0;
                        for (int i = 0; i < n; i++) {
                            ch <<= 4;
                            // Masking with 0xf keeps each nibble in 0..15, so a letter past 'p'
                            // wraps around instead of failing.
                            ch |= (sb.charAt(last + 2 + i) - 'a') & 0xf;
                        }
                        // Removes the '_', the count digit, the n letters and the trailing
                        // position without checking that it holds '-'.
                        for (int i = 0; i < n + 3; i++)
                            sb.deleteCharAt(last);
                        sb.insert(last, (char) ch);
                        // Later passes look only left of the decoded char, so a decoded '_' cannot
                        // start a new escape.
                        end = last;
                    }
                } catch (Exception e) {
                    {
                        // A truncated escape ends decoding entirely, leaving it and any escapes to
                        // its left undecoded.
                        last = -1;
                    } // escape truncated at end of buffer
                }

            }
        } while (last >= 0);
    }

    /**
     * The reply's escapes are decoded in place before it is returned; the reply is empty, never
     * null, when nothing was read.
     */
    public static StringBuffer serverRequest(short requestCommand, StringBuffer params) {
        // Format and pad the Command Identifier into its Request String Value
        // Contact the Server and return its output
        StringBuffer returnVal = httpPost(serverRequestPrepareParams(requestCommand, params));
        sbunpatch(returnVal);
        return returnVal;
    }

    /**
     * Builds command=<letter><digit><digit> followed by the escaped text
     * %09<userId>%0A<appId%09carrier%09locale>, plus %0A<params> when params is given. A supplied
     * buffer is modified and returned.
     */
    public static StringBuffer serverRequestPrepareParams(short requestCommand, StringBuffer params) {
        boolean addStuff = params != null;
        if (!addStuff) {
            params = new StringBuffer(COMMAND_START.length() + 3 + AppCarrierLocale.length() + LINE_SEPARATOR.length()
                    + FIELD_SEPARATOR.length());
        }
        char l1, l2, l3;
        l1 = (char) (requestCommand >> 8);
        if (requestCommand >> 8 == 0x01) {
            l1 = 'u'; // User Profile
        }
        if (requestCommand >> 8 == 0x02) {
            l1 = 'm'; // Chat
        }
        if (requestCommand >> 8 == 0x03) {
            l1 = 's'; // Score
        }
        l2 = (char) (requestCommand & 0xFF);
        l3 = (char) (l2 % 10);
        // Only two decimal digits of the low byte survive: 0x0A (10) gives '1' then '0', and a
        // value over 99 loses its hundreds digit.
        l2 = (char) (((l2) - l3) / 10);
        l2 = (char) (l2 % 10);
        l2 += '0';
        l3 += '0';
        if (addStuff) {
            params.insert(0, LINE_SEPARATOR);
        }
        params.insert(0, AppCarrierLocale);
        params.insert(0, LINE_SEPARATOR);
        // With a null user id, the %09<userId> part is left out and the text starts with %0A.
        if (CommClientUserId != null) {
            params.insert(0, CommClientUserId);
            params.insert(0, FIELD_SEPARATOR);
        }
        // Escaping runs before the command prefix is added, so the '=' in command= and the command
        // letter go out unescaped.
        sbpatch(params);
        params.insert(0, l3);
        params.insert(0, l2);
        params.insert(0, l1);
        params.insert(0, COMMAND_START);
        return params;
    }

    /**
     * Stores the message in the slot with the smallest time, where empty slots count as -1 and so
     * are used first. Scanning from the last index down with a strict comparison fills slots from
     * the top, then overwrites the oldest. If every stored time is later than now, slot 0 is
     * reused.
     */
    public static void setNewPushMessage(char[] dat) {
        int i, found = 0;
        long targetTime = BoxALApplication.timeInMillis();
        if (pushMessages == null) {
            pushMessages = new String[PUSH_MESSAGE_ENTRIES];
            timeOfPushMessages = new long[PUSH_MESSAGE_ENTRIES];
        }
        long longestTime = targetTime;
        for (i = PUSH_MESSAGE_ENTRIES - 1; i >= 0; i--) {
            if (pushMessages[i] == null) {
                timeOfPushMessages[i] = -1;
            }
            if (timeOfPushMessages[i] < longestTime) {
                longestTime = timeOfPushMessages[i];
                found = i;
            }
        }
        timeOfPushMessages[found] = targetTime;
        pushMessages[found] = new String(dat);
        newPushMessages = true;
    }

    public static void socialNetworkingNotify(String[] names) {
    }
    /**
     * Splits on any char found in delimeters and drops empty fields. So "a", tab, tab, "b" gives
     * two fields, not three, and a leading or trailing delimiter adds nothing.
     */
    private static String[] splitAString(String s, String delimeters) {
        int i;
        StringBuffer temp = new StringBuffer();
        String[] ret;
        Vector resp = new Vector();
        // Split the characters up into their Field elements
        char[] splitters = s.toCharArray();
        for (i = 0; i < splitters.length; i++) {
            if (delimeters.indexOf((int) splitters[i]) != -1) {
                if (temp.length() > 0) {
                    resp.addElement(temp.toString());
                    temp.setLength(0);
                }
            } else {
                // Add the character to a returned field
                temp.append(splitters[i]);
            }
        }
        // Save the remaining return field
        if (temp.length() > 0) {
            resp.addElement(temp.toString());
        }
        ret = new String[resp.size()];
        for (i = 0; i < ret.length; i++) {
            ret[i] = (String) resp.elementAt(i);
        }
        return ret;
    }

    private static String[] splitAStringBuffer(StringBuffer sb, String delimeters) {
        return splitAString(sb.toString(), delimeters);
    }

    public static String[] splitFields(String sb) {
        return splitAString(sb, RESULT_FIELD_SEPARATOR);
    }

    public static String[] splitFields(StringBuffer sb) {
        return splitAStringBuffer(sb, RESULT_FIELD_SEPARATOR);
    }

    /**
     * Returns null for an empty reply, otherwise one entry per non-empty line.
     */
    static String[] splitTheServerResponse(StringBuffer s) {
        if (s.length() == 0) {
            return null;
        }
        return splitAStringBuffer(s, RESULT_LINE_SEPARATOR);
    }
    /**
     * Base URL set by CommClientInit and read by both HTTP paths and by BoxConnectASyncConnection.
     */
    static String serverAddress;
}
