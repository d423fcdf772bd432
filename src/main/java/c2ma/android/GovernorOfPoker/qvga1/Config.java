/*
 * Holds this QVGA build's switches as constants, plus run-time settings read from the application
 * properties. loadAppProperties fills the JAD strings and the buy-more, demo and connected-feature
 * flags. getPropertiesPostLanguage, which reads demomode, then picks the per-language buy-more URL
 * and label and can clear those flags again. getAppProperty turns a missing property or a failed
 * lookup into an empty string, and getLabel and getAppPropertyBoolean build on it.
 */
package c2ma.android.GovernorOfPoker.qvga1;

public class Config extends BoxALApplication {
	/*
	 * App/Sprite specific stuff
	 */
	public static final boolean IS_CONNECTED = true;
	public static final boolean HAS_REDUCED_HANDS = false;
	public static final boolean HAS_MENUEXIT = true;

	public static final boolean USE_KEYS = true;
	public static final boolean USE_SOFTKEYS = true;
	public static final boolean CAN_DRAG = false;
	public static final boolean CAN_HOVER = false;
	public static final boolean USE_QWERTY = false;
	public static final boolean USE_PCKEYS = false;

	public static final int GFX_SIZE_SUBQCIF=0;
	public static final int GFX_SIZE_QCIF=1;
	public static final int GFX_SIZE_QVGA=2;
	public static final int GFX_SIZE_CIF=3;
	public static final int GFX_SIZE_SVGA=7;
	public static final int GFX_SIZE_XGA=8;
	public static final int GFX_SIZE_VGA=5;
	public static final int GFX_SIZE_HVGA=4;
	public static final int GFX_SIZE_WVGA=6;

	public static final int gfx_size = GFX_SIZE_QVGA;
	public static final boolean USE_PACKED_FONTS=false;
	public static final boolean USE_RT_DEPACK=true;

	public static final boolean TELEFONICA = false;
	public static final boolean NO_REDSCREEN = false;
	public static final int redpanel_width = 0;
	public static final int redpanel_height = 0;

	/**
	 * Compared with the hash code of the trimmed C2M-Demo property; a match turns demo mode off.
	 */
	static final int HASHCODE_RETAIL = -1924313919;
	
	public static final boolean NO_SPRITES = false;
	public static final boolean NO_CHAIRS = false;
	public static final boolean NO_BIGCOINS = false;
	public static final boolean NO_ARMS = false;
	public static final boolean REDUCED_CHARACTER_ANIM = false;
	public static final boolean SINGLE_HAT = false;
	public static final boolean REDUCED_HATS = false;
	public static final boolean NO_STRAW = false;
	public static final boolean NO_TABLE_SHADOW=false;
	public static final boolean NO_ROOFS=false;
	public static final boolean REDUCED_HOUSES=false;
	public static final boolean REDUCED_SOUND=false;
	public static final boolean REDUCED_DESERTTILES=false;

	/*
	 * App properties
	 */
	static String jad_vendor;
	static String jad_name;
	static String jad_version;
	static String jad_democode;
	static String moregamestr;
	static String buymore_url;
	static boolean qa_enabled = true;
	/**
	 * Demo mode stays on unless loadAppProperties finds the matching code.
	 */
	static boolean demomode = true;
	static boolean demomode_url = true;
	static boolean buymore_menu = false;
	static boolean hasexiturl = false;

	static boolean chatEnabled = false;
	static boolean hiscoresEnabled = false;
	static final boolean showAllCards = false;

	public static boolean USE_POINTER=false;
	public static final boolean USE_TOUCH_BUTTONS=false;
	public static boolean SINGLE_MEDIUM_FONT=false;
	public static boolean SIMPLE_TABLE_LOGO=false;
	public static boolean SINGLE_TABLE=false;
	public static boolean SINGLE_FLOOR=false;
	static boolean IS_LANDSCAPE=false;
	static boolean IS_PORTRAIT=true;
	public static boolean SIMPLE_TABLE=false;
	
	/**
	 * Returns an empty string, never null, when the property is missing or the lookup throws, so
	 * callers can call length or toLowerCase on the result directly.
	 */
	static String getAppProperty(String p) {
		String val;
		try {
			val = BoxALMidlet.iBoxALMidlet.getAppProperty(p);
			if (val == null)
				val = "";
		} catch (Exception e) {
			DebugOut(6, "loadAppProperties()" + e);
			val = "";
		}
		return val;
	}

	static boolean getAppPropertyBoolean(String p) {
		// A case-sensitive substring test: any value containing true, such as true or untrue,
		// counts, while TRUE does not.
		return (getAppProperty(p).indexOf("true") >= 0);
	}

	/**
	 * Gets value and converts \\u#### entries into unicodes
	 * @param p
	 * @return
	 */
	static String getLabel(String p) {
		// Returns null for a missing or empty property. Otherwise each backslash-u escape with
		// four hex digits is converted to its character, and the result is cut to 16 characters.
		String msg = getAppProperty(p);
		if (msg == null || msg.length()<=0)
			msg = null;
		else {
			if (msg.indexOf("\\u") >=0) {
				StringBuffer msgbuf = new StringBuffer(msg);
				char[] hexdigits = new char[4];
				for (int x=0; ; ) {
					// After x++, x points at the 'u'. The four digits after it replace the
					// backslash at x-1, then the 'u' and the digits are deleted, leaving x on the
					// next unread character. For example, backslash, u, 0, 0, 4, 1 becomes A.
					if (msgbuf.charAt(x++) == '\\' && msgbuf.charAt(x)=='u') {
						msgbuf.getChars(x+1, x+1+4, hexdigits, 0);
						msgbuf.setCharAt(x-1, (char)Integer.parseInt(new String(hexdigits), 16));
						msgbuf.delete(x, x+5);
					}
					if (x>=msgbuf.length())
						break;			
				}
				msg = msgbuf.toString();
			}
			if (msg.length() > 16)
				msg = msg.substring(0, 16); //max of 16 charactes
		}
		return msg;
	}
	
	static void getPropertiesPostLanguage(int language) {
		// Property keys take the language code from babble_languages. An empty URL turns off the
		// buy-more menu, the exit URL and the demo URL, overriding what loadAppProperties set.
		buymore_url = getAppProperty("C2M-URL-"+babble_languages[language]);
		if (buymore_url.length()==0) {
			buymore_menu = false;
			hasexiturl = false;
			demomode_url = false;
		}
		moregamestr = getLabel("C2M-Label-"+babble_languages[language]);
		if (moregamestr==null) {
			// When there is no label property, falls back to a dictionary entry chosen by demo
			// mode.
			moregamestr = dictionary(demomode?43:42);
		}
	}
	
	static void loadAppProperties() {
		jad_vendor = getAppProperty("MIDlet-Vendor");
		jad_name = getAppProperty("MIDlet-Name");
		jad_version = "v" + getAppProperty("MIDlet-Version");

		App.langSelect = checkForceLocale();
		// The value is lower-cased before the substring tests, so Menu or EXIT also match.
		String buymoresetup = getAppProperty("C2M-BuySetup").toLowerCase();
		if (buymoresetup.indexOf("menu") != -1) {
			buymore_menu = true;
			demomode_url = true;
		} else {
			buymore_menu = false;
			demomode_url = false;
		}
		if (buymoresetup.indexOf("exit") != -1) {
			hasexiturl = true;
		} else {
			hasexiturl = false;
		}
		jad_democode = getAppProperty("C2M-Demo");
		DebugOut(6, "Hash Code for " + jad_democode + " = "+jad_democode.trim().hashCode());
		// Only a hash of the trimmed value is compared; any other value leaves demo mode on.
		if (jad_democode.trim().hashCode() == HASHCODE_RETAIL) {
			demomode = false;
		}
		// In demo mode the buy-more menu is always off and the exit URL always on, whatever
		// C2M-BuySetup said.
		if (demomode) {
			buymore_menu = false;
			hasexiturl = true;
		}
		// The same variable is reused for the connected-features list; chat and hiscores are each
		// turned on by a substring match.
		buymoresetup = getAppProperty("C2M-ConnectedFeatures").toLowerCase();
		chatEnabled = (buymoresetup.indexOf("chat") != -1)?true:false;
		hiscoresEnabled = (buymoresetup.indexOf("hiscore") == -1)?false:true;
		String platform = c2ma.android.J2MEProxy.getProperty("microedition.platform").toUpperCase();
		System.out.println("platform = " + platform);
		if (platform != null) {
			if (platform.indexOf("JAVASDK") >= 0) {
				Config.pointerYoffset = 56;
			}
		}
	}

	static void init() {
	}
}
