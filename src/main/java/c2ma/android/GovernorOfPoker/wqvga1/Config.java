/*
 * Holds per-build feature and display flags and fills the rest from application properties at
 * startup. loadAppProperties reads the descriptor entries for name, version, buy setup, demo code
 * and connected features, and checks the platform property. getPropertiesPostLanguage must run
 * after it, once a language index is chosen: it loads the buy URL and menu label and can turn buy
 * flags back off. getAppProperty turns every missing or failing lookup into an empty string, which
 * the other readers rely on.
 */
package c2ma.android.GovernorOfPoker.wqvga1;

//		This file has the static fields which need to be customized for each C2M

public class Config extends BoxALApplication
{
	public static final boolean USE_TOUCH_BUTTONS = false;
	
	public static boolean SINGLE_MEDIUM_FONT = false;
	public static boolean SIMPLE_TABLE_LOGO = false;
	public static boolean SINGLE_TABLE = false;
	public static boolean SINGLE_FLOOR = false;
	public static boolean SIMPLE_TABLE = false;
	
	static String moregamestr;
	static String buymore_url;
	static String jad_vendor;
	static String jad_name;
	static String jad_version;
	static String jad_democode;
	static boolean qa_enabled = true;
	/**
	 * Starts true; only a matching demo code in loadAppProperties clears it.
	 */
	static boolean demomode = true;
	static boolean demomode_url = true;
	static boolean buymore_menu = false;
	static boolean hasexiturl = false;
	
	/**
	 * Uses GFX_SIZE_QVGA from the size codes 0 to 8 declared below.
	 */
	public static final int gfx_size = Config.GFX_SIZE_QVGA;
	
	public static final int redpanel_width = 0;
	public static final int redpanel_height = 0;
	

	public static final boolean HAS_MENUEXIT = true;
	
	// Connected features, set from the C2M-ConnectedFeatures property
	static boolean chatEnabled = false;
	static boolean hiscoresEnabled = false;
	
	public static final boolean CAN_DRAG = false;
	public static final boolean CAN_HOVER = false;
	public static boolean USE_POINTER = false;
	
	public static final boolean USE_KEYS = true;
	public static final boolean USE_SOFTKEYS = true;
	public static final boolean USE_PCKEYS = false;
	public static final boolean USE_QWERTY = false;
	
	public static final int GFX_SIZE_SUBQCIF = 0;
	public static final int GFX_SIZE_QCIF = 1;
	public static final int GFX_SIZE_QVGA = 2;
	public static final int GFX_SIZE_CIF = 3 ;
	public static final int GFX_SIZE_HVGA = 4;
	public static final int GFX_SIZE_VGA = 5;
	public static final int GFX_SIZE_WVGA = 6;
	public static final int GFX_SIZE_SVGA = 7;
	public static final int GFX_SIZE_XGA = 8;

	// Set these for the appropriate version
	static final int HASHCODE_RETAIL			= -1924313919;
	
	public static final boolean IS_CONNECTED = true;
	
	public static final boolean USE_RT_DEPACK = true;

	public static final boolean TELEFONICA = false; 

	public static final boolean NO_TABLE_SHADOW = false;
	public static final boolean NO_CHAIRS = false;
	public static final boolean NO_REDSCREEN = false;
	public static final boolean NO_SPRITES = false;
	public static final boolean NO_STRAW = false;
	public static final boolean NO_ARMS = false;
	public static final boolean NO_ROOFS = false;
	
	public static final boolean SINGLE_HAT = false;
	public static final boolean REDUCED_HATS = false;
	public static final boolean REDUCED_CHARACTER_ANIM = false;

	public static final boolean HAS_REDUCED_HANDS = false;
	
	public static final boolean NO_BIGCOINS = false;
	public static final boolean REDUCED_HOUSES = false;
	public static final boolean REDUCED_DESERTTILES = false;
	public static final boolean REDUCED_SOUND = false;
	public static final boolean USE_PACKED_FONTS = false;

	/**
	 * Orientation defaults; nothing in this class changes them.
	 */
	static boolean IS_LANDSCAPE = false;
	static boolean IS_PORTRAIT = true;

	static final boolean showAllCards = false;
	
	/* 
	 *
	 * 				M E T H O D S
	 * 
	 */
	
	static String getAppProperty(String key)
	{
		// Never returns null: a missing key or an exception gives "", and exceptions are logged
		// through DebugOut.
		String rv;
		rv = "";
		try
		{
			String s;
			s = BoxALMidlet.iBoxALMidlet.getAppProperty(key);
			if (s != null)
				rv = s;
				
		}
		catch (Exception e)
		{
			DebugOut(6,"loadAppProperties()" + e);
			rv = "";
		}
		
		return rv;
	}
	
	static boolean getAppPropertyBoolean(String key)
	{
		boolean r;
		
		String s;
		s = getAppProperty(key);
		
		// Case-sensitive substring match: "true" and "untrue" both give true, and "TRUE" gives
		// false.
		r = (s.indexOf("true") >= 0);
		
		return r;
	}
	
	// The property has \\ubc81 style UNICODING. This breaks it out and turns
	// it into a string with non-latin characters
	// Also truncates the result 
	
	static String getLabel(String key)
	{
		String s, t;
		StringBuffer sb;
		
		int i;
		char[] digits;
		digits = new char[4];
		
		s = getAppProperty(key);
		
		if (s == null || s.length() == 0)
			s = null;
		else
		{
			if (s.indexOf("\\u") >= 0)
			{
				sb = new StringBuffer(s);
				i = 0;
				while(true)
				{
					i++;
					if (sb.charAt(i -1) == '\\' && sb.charAt(i) == 'u')
					{
						sb.getChars(i + 1, i + 5, digits, 0);
						t = new String(digits);
						sb.setCharAt(i - 1, (char) Integer.parseInt(t, 16));
						sb.delete(i, i + 5);
					}

					if (i >= sb.length())
						break;
				}
				s = sb.toString();
				
					
			}
			
			// Truncate this to some nominal size
			if (s.length() > 16)
				s = s.substring(0,16);
		}
		
		return s;
	}
	
	static void getPropertiesPostLanguage(int languageIndex)
	{
		// babble_languages is indexed directly, so languageIndex must lie within its range.
		buymore_url = getAppProperty("C2M-URL-" + babble_languages[languageIndex]);
		// An empty URL switches off the buy menu, exit URL and demo URL flags even if
		// loadAppProperties set them, so this must run after it.
		if (buymore_url.length() == 0)
		{
			buymore_menu = false;
			hasexiturl = false;
			demomode_url = false;
		}
		
		moregamestr = getLabel("C2M-Label-" + babble_languages[languageIndex]);
		// The fallback label comes from the dictionary, with a different entry in demo mode.
		if (moregamestr == null)
		{
			if (demomode)
				moregamestr = dictionary(43);
			else
				moregamestr = dictionary(42);
		}
		
	}
	
	static void loadAppProperties()
	{
		int i;
		String platform;
		
		
		/*
		  C2M-BuySetup=menu, exit
		  C2M-Demo=<code>
		  C2M-ConnectedFeatures=hiscore chat score
		 */
		jad_vendor = getAppProperty("MIDlet-Vendor");
		jad_name = getAppProperty("MIDlet-Name");
		jad_version = "v" + getAppProperty("MIDlet-Version");
		
		App.langSelect = checkForceLocale();
		
		String s;
		
		s = getAppProperty("C2M-BuySetup");
		// Lower-cased so that "Menu" or "EXIT" also match; both words may appear in one value.
		s = s.toLowerCase();
		if (s.indexOf("menu") != -1)
		{
			buymore_menu = true;
			demomode_url = true;
		}
		else
		{
			buymore_menu = false;
			demomode_url = false;
		}
		if (s.indexOf("exit") != -1)
		{
			hasexiturl = true;
		}
		else
		{
			hasexiturl = false;
		}
		
		jad_democode = getAppProperty("C2M-Demo");
		
		String t;
		// Only the trimmed code's String.hashCode is compared, so surrounding spaces do not
		// matter.
		t = jad_democode.trim();
		
		DebugOut(6,"Hash Code for " + jad_democode + " = " + t.hashCode());
		if (t.hashCode() == HASHCODE_RETAIL)
			demomode = false;
		
		// Runs after the buy setup and overrides it: in demo mode the buy menu is always off and
		// the exit URL flag always on.
		if (demomode)
		{
			buymore_menu = false;
			hasexiturl = true;
		}
		
		s = getAppProperty("C2M-ConnectedFeatures");
		s = s.toLowerCase();
		
		// Plain substring checks, so a value such as "hiscore chat" enables both.
		chatEnabled = (s.indexOf("chat") != -1);
		hiscoresEnabled = (s.indexOf("hiscore") != -1);
		
		platform = c2ma.android.J2MEProxy.getProperty("microedition.platform");
		// The platform may be null, so toUpperCase is only called when it is set.
		if (platform != null)
			platform = platform.toUpperCase();
		
		System.out.println("platform = " + platform);
		if (platform!= null)
		{
			// A platform string containing JAVASDK sets pointerYoffset to 56; other platforms
			// leave it unchanged.
			i = platform.indexOf("JAVASDK");
			if (i>=0)
			{
				pointerYoffset = 56;
			}
			
		}
		
	}
	
	static void init()
	{
	
	}
}
