/*
 * Holds feature flags, a screen size enumeration and distribution settings read from application
 * properties. loadAppProperties fills the distribution settings from those properties, and
 * getPropertiesPostLanguage then refines the buy-more and label settings for the selected
 * language. getAppProperty turns missing properties into empty strings, and the other readers rely
 * on this.
 */
package c2ma.android.GovernorOfPoker.wsvga1;

public class Config extends BoxALApplication {

	///////////////////////////////////////////////////////////////////////////////////////////////

	// build config

	// build variants
	public static final boolean HAS_MENUEXIT = true;
	public static final boolean USE_RT_DEPACK = true;
	public static final boolean USE_PACKED_FONTS = false;

	public static final boolean TELEFONICA = false;  // is Phone Telefonica ?

	//WORKAROUND NO_BIGOCINS
	public static final boolean NO_BIGCOINS     = false;  // player does not receive big coins?
	public static boolean USE_POINTER = false;
	/**
	 * Copied from USE_POINTER once, at class initialization; later changes to USE_POINTER do not
	 * reach it.
	 */
	public static final boolean USE_TOUCH_BUTTONS = USE_POINTER;

	//WORKAROUND NO_SPRITES
	public static final boolean NO_SPRITES = false;
	public static final boolean NO_REDSCREEN = false;
	public static final boolean REDUCED_SOUND = false;
	public static final boolean NO_ROOFS = false;
	public static final boolean NO_STRAW = false;

	//WORKAROUND NO_ARMS
	public static final boolean NO_ARMS = false;              // don't animate arms
	public static final boolean REDUCED_CHARACTER_ANIM = false;
	public static final boolean REDUCED_HATS = false;
	public static final boolean SINGLE_HAT = false;

	//WORKAROUND NO_CHAIRS
	public static final boolean NO_CHAIRS = false;
	/**
	 * These start false from NO_CHAIRS but are not final, so code elsewhere can change them at
	 * runtime.
	 */
	public static boolean SINGLE_MEDIUM_FONT = NO_CHAIRS;
	public static boolean SIMPLE_TABLE_LOGO = NO_CHAIRS;
	public static boolean SINGLE_TABLE = NO_CHAIRS;
	public static boolean SINGLE_FLOOR = NO_CHAIRS;

	//WORKAROUND NO_TABLE_SHADOW
	public static final boolean NO_TABLE_SHADOW = false;  // don't render table shadow. we also have NO_CHAIRS
	static boolean IS_LANDSCAPE = false;
	/**
	 * Computed once from IS_LANDSCAPE at class initialization; assigning IS_LANDSCAPE later leaves
	 * this unchanged.
	 */
	static boolean IS_PORTRAIT = !IS_LANDSCAPE;
	public static final boolean REDUCED_HOUSES = false;  // we also have REDUCED_DESERTTILES
	public static final boolean REDUCED_DESERTTILES = false;
	public static boolean SIMPLE_TABLE = false;           // use simple version of poker tables
	public static final boolean HAS_REDUCED_HANDS = false;

	///////////////////////////////////////////////////////////////////////////////////////////////

	public static final boolean USE_QWERTY = false;
	public static final boolean USE_SOFTKEYS = true;
	public static final boolean USE_KEYS = true;
	public static final boolean USE_PCKEYS = false;

	public static final boolean CAN_HOVER = false;
	public static final boolean CAN_DRAG = false;

	/**
	 * This forward reference to the constant below is legal because that constant is a
	 * compile-time constant.
	 */
	public static final int gfx_size = Config.GFX_SIZE_WVGA;

	public static final int redpanel_width = 0;
	public static final int redpanel_height = 0;

	// screen size enum
	public static final int GFX_SIZE_SUBQCIF = 0;	// 128x96
	public static final int GFX_SIZE_QCIF = 1;		// 176x144
	public static final int GFX_SIZE_QVGA = 2;		// 240x320
	public static final int GFX_SIZE_CIF = 3;
	public static final int GFX_SIZE_HVGA = 4;		// 320x480
	public static final int GFX_SIZE_VGA = 5;		// 640x480
	public static final int GFX_SIZE_WVGA = 6;		// 800x480
	public static final int GFX_SIZE_SVGA = 7;		// 800x600
	public static final int GFX_SIZE_XGA = 8;		// 1024x768

	///////////////////////////////////////////////////////////////////////////////////////////////

	// distribution-time settings

	static final boolean showAllCards = false;

	static boolean qa_enabled = true; // enable qa code ?
	/**
	 * Starts true; loadAppProperties clears it only when the C2M-Demo property matches
	 * HASHCODE_RETAIL.
	 */
	static boolean demomode = true; // is this a demo build?
	static boolean demomode_url = true; // show URL menu item in demo mode?

	static boolean buymore_menu = false;      // no Buy More menu item in retail
	static boolean hasexiturl = false;       // is there exit URL
	static String moregamestr;
	static String jad_vendor, jad_name, jad_version;
	static String buymore_url;

	static boolean chatEnabled = false;
	static boolean hiscoresEnabled = false;

	/**
	 * Compared with the hashCode of the trimmed C2M-Demo property value.
	 */
	static final int HASHCODE_RETAIL = -1924313919;

	static String jad_democode;

	///////////////////////////////////////////////////////////////////////////////////////////////

	static String getAppProperty(String id) {
		String val;
		try {
			val = BoxALMidlet.iBoxALMidlet.getAppProperty(id);
			if (val == null) {
				val = "";
			}
		} catch (Exception ex) {
			DebugOut(6, "loadAppProperties()" + ex);
			val = "";
		}
		return val;
	}

	static boolean getAppPropertyBoolean(String id) {
		String val = getAppProperty(id);
		// This is a case-sensitive substring test: "true" and "untrue" both count as true, while
		// "TRUE" does not.
		if (val.indexOf("true") >= 0) {return true;}
		return false;
	}

	/**
	 * Returns null for an empty property. Otherwise it turns each backslash-u escape of four hex
	 * digits into its char, so backslash-u0041 becomes 'A', and then cuts the result to 16 chars.
	 * A trailing backslash or a short or non-hex escape throws out of this method.
	 */
	static String getLabel(String id) {
		String lblx = Config.getAppProperty(id);
		String lbl;
		if (lblx == null || lblx.length() <= 0) {
			lbl = null;
		} else {
			lbl = lblx;
			if (lbl.indexOf("\\u") >= 0) {
				StringBuffer sb = new StringBuffer(lbl);
				char[] ccu = new char[4];
				// replace each \\uXXXX escape with the character it encodes
				for (int ch = 0; ; ) {
					if (sb.charAt(ch++) == '\\') {
						if (sb.charAt(ch) == 'u') {
							sb.getChars(ch + 1, ch + 5, ccu, 0);
							// Here ch points at the 'u', so slot ch-1 (the backslash) takes the
							// decoded char and the 'u' plus four digits are deleted, leaving ch on
							// the next char.
							sb.setCharAt(ch - 1, (char) Integer.parseInt(new String(ccu), 16));
							sb.delete(ch, ch + 5);
						}
					}
					if (ch >= sb.length()) {
						break;
					}
				}
				lbl = sb.toString();
			}
			if (lbl.length() > 16) {
				lbl = lbl.substring(0, 16);
			}
		}
		return lbl;
	}

	static void getPropertiesPostLanguage(int langIndex) {
		// The property key ends with the name of language langIndex. An empty URL clears three
		// flags that loadAppProperties may set, so this must run after it, or those flags would be
		// set again.
		buymore_url = Config.getAppProperty("C2M-URL-" + BoxALApplication.babble_languages[langIndex]);
		if (buymore_url.length() == 0) {
			// no message, no url ==> no buymore menu
			buymore_menu = false;
			hasexiturl = false;
			demomode_url = false;
		}
		moregamestr = Config.getLabel("C2M-Label-" + BoxALApplication.babble_languages[langIndex]);
		// Falls back to a dictionary entry chosen by whether this is a demo build.
		if (moregamestr == null) moregamestr = dictionary(demomode ? 43 : 42);
	}

	static void loadAppProperties() {
		jad_vendor = getAppProperty("MIDlet-Vendor");
		jad_name = getAppProperty("MIDlet-Name");
		jad_version = "v" + getAppProperty("MIDlet-Version");

		App.langSelect = checkForceLocale();

		// Lower-casing lets "Menu" or "EXIT" match too. "menu" enables the buy-more item and the
		// demo URL, and "exit" enables the exit URL.
		String str = getAppProperty("C2M-BuySetup").toLowerCase();

		if (str.indexOf("menu") != -1) {
			buymore_menu = true;
			demomode_url = true;
		} else {
			buymore_menu = false;
			demomode_url = false;
		}
		if (str.indexOf("exit") != -1) {
			hasexiturl = true;
		} else {
			hasexiturl = false;
		}
		jad_democode = getAppProperty("C2M-Demo");
		DebugOut(6, "Hash Code for " + jad_democode
				+ " = " + jad_democode.trim().hashCode());
		if (jad_democode.trim().hashCode() == HASHCODE_RETAIL) {
			demomode = false;
		}

		// A demo build overrides the setup. For example, "menu,exit" ends with buymore_menu false
		// and hasexiturl true, while demomode_url stays true.
		if (demomode) {
			buymore_menu = false;
			hasexiturl = true;
		}

		// WORKAROUND
		str = c2ma.android.J2MEProxy.getProperty("microedition.platform");
		str = str.toUpperCase();
		System.out.println("platform = " + str);
		// Because the string was upper-cased first, the "JAVASDK" match ignores case.
		if (str != null && str.indexOf("JAVASDK") >= 0) {
			Config.pointerYoffset = 56;
        }

	}

	/**
	 * This is a compile-time constant, so if-blocks guarded by it can be left out of the compiled
	 * code.
	 */
	public static final boolean IS_CONNECTED = false;

	/**
	 * Has an empty body; the settings come from the field initializers and loadAppProperties.
	 */
	static void init() {
	}
}
