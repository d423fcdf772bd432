/*
 * Holds build-time switches for one device profile, such as screen size, asset reductions and
 * input modes, plus the runtime flags read from the application descriptor. loadAppProperties
 * reads vendor, name, version, buy setup and demo code, and sets the demo and buy flags.
 * getPropertiesPostLanguage then takes a language index, loads the buy URL and label, and can
 * clear the flags that loadAppProperties set, so it has to run after it.
 */
package c2ma.android.GovernorOfPoker.wxga1;

public class Config extends BoxALApplication
{

    /**
     * Fixed at GFX_SIZE_WVGA, value 6.
     */
    public static final int gfx_size = Config.GFX_SIZE_WVGA;
    public static final boolean REDUCED_HATS = false;
    public static final boolean SINGLE_HAT = false;
    public static final boolean REDUCED_HOUSES = false;
    public static final boolean HAS_REDUCED_HANDS = false;
    public static final boolean REDUCED_DESERTTILES = false;
    public static final boolean REDUCED_CHARACTER_ANIM = false;
    public static final boolean REDUCED_SOUND = false;
    public static final boolean NO_BIGCOINS = false;
    public static final boolean NO_STRAW = false;
    public static final boolean NO_CHAIRS = false;
    public static final boolean NO_ARMS = false;
    public static final boolean NO_ROOFS = false;
    public static final boolean NO_TABLE_SHADOW = false;
    public static final boolean NO_SPRITES = false;
    public static final boolean IS_CONNECTED = false;
    public static final boolean TELEFONICA = false;

    public static final int redpanel_height = 0;
    public static final int redpanel_width = 0;
    public static final boolean NO_REDSCREEN = false;

    public static final int GFX_SIZE_SUBQCIF = 0;
    public static final int GFX_SIZE_QCIF = 1;
    public static final int GFX_SIZE_QVGA = 2;
    public static final int GFX_SIZE_CIF = 3;
    public static final int GFX_SIZE_HVGA = 4; // 480x320
    public static final int GFX_SIZE_VGA = 5; // 640x480
    public static final int GFX_SIZE_WVGA = 6; // 800x480
    public static final int GFX_SIZE_SVGA = 7; // 800x600
    public static final int GFX_SIZE_XGA = 8; // 1024x768

    public static final boolean USE_QWERTY = false; // QWERTY keyboard
    public static final boolean USE_PCKEYS = false; // PC keys
    public static final boolean USE_KEYS   = true; // phone keys
    public static final boolean USE_SOFTKEYS = true; // softkeys
    public static boolean USE_POINTER = false;// drag and flick handling
    public static final boolean CAN_DRAG = false;
    public static final boolean CAN_HOVER = false;
    public static final boolean HAS_MENUEXIT = USE_KEYS;

    /**
     * USE_POINTER is not final, so this value is computed once at class initialization, while
     * USE_POINTER is false. Later changes to USE_POINTER do not affect it.
     */
    public static final boolean USE_TOUCH_BUTTONS = ( ( USE_POINTER)) ? true : false;

    public static final boolean USE_PACKED_FONTS = false;
    public static boolean SINGLE_MEDIUM_FONT = false;
    public static boolean SIMPLE_TABLE_LOGO = false;

    public static final boolean USE_RT_DEPACK = true;

    public static boolean SINGLE_TABLE = false;
    public static boolean SINGLE_FLOOR = false;

    static boolean IS_LANDSCAPE=false;
    static boolean IS_PORTRAIT=true;
    public static boolean SIMPLE_TABLE = false;

    /**
     * Compared with the hash of the trimmed C2M-Demo property; a match turns demo mode off.
     */
    static final int HASHCODE_RETAIL = -1924313919;

    static String jad_vendor, jad_name, jad_version, jad_democode;
    static String buymore_url;
    static String moregamestr;
    static boolean qa_enabled = true;
    static final boolean showAllCards = false;
    static boolean demomode = true;
    /**
     * Copied from demomode at class initialization; loadAppProperties then sets it from
     * C2M-BuySetup.
     */
    static boolean demomode_url = demomode;
    static boolean buymore_menu = false;
    static boolean hasexiturl; 
    static boolean chatEnabled = false;
    static boolean hiscoresEnabled = false;

    /**
     * Never returns null; a missing key or any exception gives an empty string.
     */
    static String getAppProperty(String key) {
        String s = "";

        try {
            s = BoxALMidlet.iBoxALMidlet.getAppProperty(key);
            if (s == null)
                s = "";
        } catch (Exception e) {
            DebugOut(6, "loadAppProperties()" + e);
            s = "";
        }

        return s;
    }

    /**
     * Matches the substring "true" case-sensitively, so "untrue" counts as true and "TRUE" does
     * not.
     */
    static boolean getAppPropertyBoolean(String key) {
        return (getAppProperty(key).indexOf("true") >= 0);
    }

    static String getLabel(String key)
    {
        String result = null;
        String s = getAppProperty(key);
        if (s != null && s.length() > 0)
        {
            // Decode \\uXXXX escapes in place
            if (s.indexOf("\\u") >= 0) {
                StringBuffer ss = new StringBuffer(s);
                char[] tmp = new char[4];
                int i = 0;
                do {
                    if (ss.charAt(i) == '\\' && ss.charAt(i + 1) == 'u') {
                        ss.getChars(i + 2, i + 6, tmp, 0);
                        ss.setCharAt(i, (char) Integer.parseInt(new String(tmp), 16));
                        ss.delete(i + 1, i + 6);
                    }
                    i++;
                } while (i < ss.length());

                s = ss.toString();
            }
            // The 16-char limit is applied after decoding, so it counts decoded chars.
            if (s.length() > 16) {
                s= s.substring(0, 16);
            }
            result = s;
        }

        return result;
    }

    // Load ApplicationProperties from ApplicationDescrption File.
    static void loadAppProperties()
    {
        String s;
        jad_vendor = getAppProperty("MIDlet-Vendor");

        // Set the game name in the property screen
        jad_name = getAppProperty("MIDlet-Name");

        // Get version and set it to MIDlet propeties
        jad_version = "v" + getAppProperty("MIDlet-Version");

        App.langSelect = checkForceLocale();

        // "menu" and "exit" are tested independently on the lower-cased value, so "Menu,Exit"
        // enables the buy menu, the demo URL and the exit URL.
        s = getAppProperty("C2M-BuySetup").toLowerCase();

        if (s.indexOf("menu") != -1) {
            buymore_menu = true;
            demomode_url = true;
        } else
        {
            buymore_menu = false;
            demomode_url = false;
        }

        if (s.indexOf("exit") != -1) {
            hasexiturl = true;
        } else {
            hasexiturl = false;
        }

        jad_democode = getAppProperty("C2M-Demo");

        DebugOut(6, "Hash Code for C2M-Demo = " + jad_democode.trim().hashCode());

        if (jad_democode.trim().hashCode() == HASHCODE_RETAIL) {
            demomode = false;
        }

        // Demo mode overrides the buy setup: with "menu" set but no matching demo code,
        // buymore_menu ends up false and hasexiturl true.
        if (demomode) {
            buymore_menu = false;
            hasexiturl = true;
        }

        String platform = c2ma.android.J2MEProxy.getProperty("microedition.platform").toUpperCase();
        System.out.println("platform = " + platform);

        // When the platform name contains JAVASDK, pointerYoffset becomes 56.
        if (platform != null && platform.indexOf("JAVASDK") >= 0) {
            pointerYoffset = 14*4;
        }
    }

    static void getPropertiesPostLanguage(int lang)
    {
        // The key carries the language code from babble_languages[lang]. An empty or missing URL
        // turns off the buy menu, the demo URL and the exit URL.
        buymore_url = getAppProperty("C2M-URL-" + babble_languages[lang]);
        if (buymore_url.length() == 0) {
            buymore_menu = false;
            demomode_url = false;
            hasexiturl = false;
        }

        moregamestr = getLabel("C2M-Label-" + babble_languages[lang]);
        if (moregamestr == null) {
            // dictionary entry for the buy prompt in demo mode, otherwise the more-games label
            moregamestr = dictionary((demomode) ? 43 : 42);
        }
    }

    static void init()
    {
    }

}
