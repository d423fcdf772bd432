/*
 * Holds build-time feature flags and reads application properties into static settings.
 * loadAppProperties fills in vendor, name and version. It also sets the buy-more, exit-URL, demo
 * and connected-feature flags from C2M properties, and adjusts pointerYoffset on one platform.
 * getPropertiesPostLanguage picks the per-language purchase URL and menu label, clearing the buy
 * and exit flags when no URL is set. getAppProperty and getLabel wrap property lookup so callers
 * get "" or null instead of exceptions.
 */
package c2ma.android.GovernorOfPoker.hvga1;

public class Config extends BoxALApplication {

	public static final int GFX_SIZE_SUBQCIF = 0;
	public static final int GFX_SIZE_QCIF = 1;
	public static final int GFX_SIZE_QVGA = 2;
	public static final int GFX_SIZE_CIF = 3;
	public static final int GFX_SIZE_HVGA = 4;
	public static final int GFX_SIZE_VGA = 5;
	public static final int GFX_SIZE_WVGA = 6;
	public static final int GFX_SIZE_SVGA = 7;
	public static final int GFX_SIZE_XGA = 8;

	// GFX sizes
	public static final int gfx_size = GFX_SIZE_QVGA;

	// Defines
	public static final boolean HAS_MENUEXIT = true;
	public static final boolean IS_CONNECTED = true;
	static final boolean showAllCards = false;

	public static final boolean HAS_REDUCED_HANDS = false;
	public static final boolean NO_ARMS = false;
	public static final boolean NO_BIGCOINS = false;
	public static final boolean NO_CHAIRS = false;
	public static final boolean NO_REDSCREEN = false;
	public static final boolean NO_ROOFS = false;
	public static final boolean NO_SPRITES = false;
	public static final boolean NO_STRAW = false;
	public static final boolean NO_TABLE_SHADOW = false;
	public static final boolean REDUCED_CHARACTER_ANIM = false;
	public static final boolean REDUCED_DESERTTILES = false;
	public static final boolean REDUCED_HATS = false;
	public static final boolean REDUCED_HOUSES = false;
	public static final boolean REDUCED_SOUND = false;
	public static final boolean SINGLE_HAT = false;
	public static final boolean TELEFONICA = false;
	public static final boolean USE_PACKED_FONTS = false;

	static final int HASHCODE_RETAIL = -1924313919;

	public static final boolean USE_KEYS = true;

	public static final boolean USE_PCKEYS = false;
	public static final boolean USE_QWERTY = false;

	public static final boolean USE_RT_DEPACK = true;

	static String jad_vendor;
	static String jad_name;
	static String jad_version;
	static String jad_democode;
	static String buymore_url;
	static String moregamestr;

	static boolean qa_enabled = true;
	static boolean demomode = true;
	static boolean demomode_url = true;
	static boolean buymore_menu = false;
	static boolean hasexiturl = false;
	static boolean chatEnabled = false;
	static boolean hiscoresEnabled = false;
	public static boolean USE_POINTER = false;
	public static final boolean USE_SOFTKEYS = true && USE_KEYS;
	/**
	 * Computed once when the class is initialised, so setting USE_POINTER later does not change
	 * it.
	 */
	public static final boolean USE_TOUCH_BUTTONS = USE_POINTER
			&& USE_SOFTKEYS;
	public static boolean SINGLE_MEDIUM_FONT = false;
	public static boolean SIMPLE_TABLE_LOGO = false;
	public static boolean SINGLE_TABLE = false;
	public static boolean SINGLE_FLOOR = false;
	public static final boolean CAN_HOVER = false;
	public static final boolean CAN_DRAG = false;

	static boolean IS_LANDSCAPE = false;
	static boolean IS_PORTRAIT = true;
	public static boolean SIMPLE_TABLE = false;

	public Config() {
	}

	static void init() {
	}

	public static final int redpanel_width = 0;
	public static final int redpanel_height = 0;

	/**
	 * bbn indexes babble_languages to form both property keys. An empty URL turns off the buy
	 * menu, exit URL and demo URL, overriding what loadAppProperties set. Without a label,
	 * moregamestr falls back to a dictionary string chosen by demomode.
	 */
	static void getPropertiesPostLanguage(final int bbn) {
		buymore_url = getAppProperty("C2M-URL-" + babble_languages[bbn]);
		if (buymore_url.length() == 0) {
			buymore_menu = false;
			hasexiturl = false;
			demomode_url = false;
		}

		moregamestr = getLabel("C2M-Label-" + babble_languages[bbn]);
		if (moregamestr == null)
			moregamestr = dictionary(demomode ? 43 : 42);
	}

	static void loadAppProperties() {
		String str;

		jad_vendor = getAppProperty("MIDlet-Vendor");
		jad_name = getAppProperty("MIDlet-Name");
		jad_version = "v" + getAppProperty("MIDlet-Version");

		App.langSelect = checkForceLocale();

		// getAppProperty never returns null, so toLowerCase works on an absent property. Matching
		// is by substring, so "menu,exit" sets both flags.
		str = getAppProperty("C2M-BuySetup").toLowerCase();

		if (str.indexOf("menu") != -1) {
			buymore_menu = true;
			demomode_url = true;
		} else {
			buymore_menu = false;
			demomode_url = false;
		}

		if (str.indexOf("exit") != -1)
			hasexiturl = true;
		else
			hasexiturl = false;

		jad_democode = getAppProperty("C2M-Demo");
		DebugOut(6, "Hash Code for " + jad_democode + " = "
				+ jad_democode.trim().hashCode());

		// Only a C2M-Demo value whose trimmed String.hashCode equals HASHCODE_RETAIL turns demo
		// mode off. Any other value leaves it on.
		if (jad_democode.trim().hashCode() == HASHCODE_RETAIL)
			demomode = false;

		// Demo mode overrides the C2M-BuySetup result: the buy menu is off and the exit URL is on.
		if (demomode) {
			buymore_menu = false;
			hasexiturl = true;
		}

		str = getAppProperty("C2M-ConnectedFeatures").toLowerCase();

		// Each feature is enabled when its word appears anywhere in the lower-cased property.
		chatEnabled = str.indexOf("chat") != -1;
		hiscoresEnabled = str.indexOf("hiscore") != -1;

		str = c2ma.android.J2MEProxy.getProperty("microedition.platform").toUpperCase();
		System.out.println("platform = "+str);
		if(str!=null)
		if(str.indexOf("JAVASDK")>=0) pointerYoffset=56;

	}

	/**
	 * Never returns null: a missing property, or any exception during lookup, yields "".
	 */
	static String getAppProperty(String key) {
		String val;
		try {
			val = BoxALMidlet.iBoxALMidlet.getAppProperty(key);
			if (val == null)
				val = "";
		} catch (Exception e) {
			DebugOut(6, "loadAppProperties()" + e);
			val = "";
		}
		return val;
	}

	static boolean getAppPropertyBoolean(String key) {
		// True whenever the value contains "true" anywhere, matched case-sensitively, so "TRUE" or
		// a missing key gives false.
		return getAppProperty(key).indexOf("true") >= 0 ? true : false;
	}

	static String getLabel(String key) {
		String val = getAppProperty(key);
		char carr[];
		StringBuffer sb;
		int ndx, i;

		if (val != null && val.length() > 0) {
			if (val.indexOf("\\u") >= 0) {
				sb = new StringBuffer(val);
				i = 0;
				carr = new char[4];
				while (true) {
					ndx = i + 1;
					if (sb.charAt(i) == '\\' && sb.charAt(ndx) == 'u') {
						sb.getChars(ndx + 1, ndx + 5, carr, 0);
						sb.setCharAt(ndx - 1, (char) Integer.parseInt(
								new String(carr), 16));
						sb.delete(ndx, ndx + 5);
					}
					i = ndx;
					if (i >= sb.length())
						break;
				}
				val = sb.toString();
			}
			if (val.length() > 16)
				val = val.substring(0, 16);
		} else
			val = null;

		return val;
	}

}
