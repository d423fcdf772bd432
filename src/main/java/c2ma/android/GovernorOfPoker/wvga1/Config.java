/*
 * Holds fixed build settings for a portrait layout and reads MIDlet application properties into
 * static fields. loadAppProperties fills vendor, name, version, the buy-more and exit switches,
 * and demo mode. getPropertiesPostLanguage then reads a language-specific buy URL and label, and
 * it may switch those options off. The order matters, because the label fallback reads demomode,
 * which stays at its initial true until loadAppProperties has run. Every property read here except
 * the platform name goes through getAppProperty.
 */
package c2ma.android.GovernorOfPoker.wvga1;

public class Config extends BoxALApplication {

	static boolean chatEnabled = false;
	static boolean hiscoresEnabled = false;

		public final static int GFX_SIZE_SUBQCIF = 0;
		public final static int GFX_SIZE_QCIF = 1;
		public final static int GFX_SIZE_QVGA = 2;
		public final static int GFX_SIZE_CIF = 3;
		public final static int GFX_SIZE_HVGA = 4;
		public final static int GFX_SIZE_VGA = 5;
		public final static int GFX_SIZE_WVGA = 6;
		public final static int GFX_SIZE_SVGA = 7;
		public final static int GFX_SIZE_XGA = 8;

	// Universal 480x800
		public final static int gfx_size = GFX_SIZE_WVGA;
        public final static boolean	USE_KEYS = true;
        public final static boolean	USE_SOFTKEYS = true;
        public final static boolean	USE_PCKEYS = false;
		public static boolean SINGLE_MEDIUM_FONT = false;
		public static boolean SIMPLE_TABLE_LOGO = false;
		public static boolean SIMPLE_TABLE = false;
		public static boolean SINGLE_TABLE = true;
		public static boolean SINGLE_FLOOR = true;
		public final static boolean	USE_PACKED_FONTS = false;	// use unpacked fonts
		/**
		 * Compared with the hash of the trimmed C2M-Demo property; a match turns demo mode off.
		 */
		static final int HASHCODE_RETAIL = -1924313919;
        static final boolean showAllCards = false;

        public final static boolean USE_RT_DEPACK=true;

		public static boolean	USE_POINTER = false;

		public final static boolean	USE_TOUCH_BUTTONS = false;

        public final static boolean	USE_QWERTY = false;

        public final static boolean	CAN_DRAG=false;
        public final static boolean	CAN_HOVER=false;
        public final static boolean	IS_CONNECTED = false;
        public final static boolean	NO_REDSCREEN = false;
		static boolean IS_LANDSCAPE = false;
		static boolean IS_PORTRAIT = true;


        public final static boolean	TELEFONICA = false;
        public final static boolean NO_BIGCOINS = false;
        public final static boolean	REDUCED_SOUND = false;
        public final static boolean	REDUCED_DESERTTILES = false;
        public final static boolean	REDUCED_HOUSES = false;

		public final static boolean NO_TABLE_SHADOW = true;

        public final static boolean	NO_CHAIRS=false;
        public final static boolean	NO_ARMS=false;
		public final static boolean NO_STRAW = true;
		public final static boolean HAS_REDUCED_HANDS = false;
		public final static boolean REDUCED_HATS=false;
		public final static boolean REDUCED_CHARACTER_ANIM=false;

		public final static boolean NO_SPRITES = false;

		public final static boolean SINGLE_HAT = false;
		public final static boolean HAS_MENUEXIT = true;


		public final static int redpanel_width = 0;
		public final static int redpanel_height = 0;
		public final static boolean NO_ROOFS = true;


		static String jad_vendor;
		static String jad_name;
		static String jad_version;
		static String jad_democode;
		static String buymore_url;
		static boolean qa_enabled = true;
		static boolean demomode = true;
		static boolean demomode_url = true;
		static boolean buymore_menu = false;
		static boolean hasexiturl = false;
		static String moregamestr;



		static void init() {
		}

		/**
		 * Matches "true" anywhere in the value, case-sensitively: "TRUE" gives false, and so does
		 * a missing property.
		 */
		static boolean getAppPropertyBoolean(String atrName)  {
			String value  = getAppProperty (atrName);
			return (value != null && value.indexOf("true") >= 0);
		}


    	/**
    	 * Never returns null. A missing property gives an empty string, and so does an exception
    	 * from the midlet lookup, which is also logged.
    	 */
    	static String getAppProperty(String atrName)  {
    		String value = "";
    		try {
        		value  = BoxALMidlet.iBoxALMidlet.getAppProperty (atrName);
        		if (value == null) {
        			value = "";
        		}
    		} catch (Exception e) {
				DebugOut(6,"loadAppProperties()"+e);
			}
    		return value;
    	}

    	static void loadAppProperties()  {
			jad_vendor = getAppProperty("MIDlet-Vendor");
			jad_name = getAppProperty("MIDlet-Name");
			// A missing version still yields the single letter "v".
			jad_version = "v" + getAppProperty("MIDlet-Version");
			App.langSelect = checkForceLocale();
	       	{


		       	String buySetup = getAppProperty("C2M-BuySetup");

                // Lowercased so that "Menu" or "EXIT" also match. Each flag is a separate
                // substring test, so one value can enable both.
                buySetup = buySetup.toLowerCase();
                if(buySetup.indexOf("menu")!=-1){
                    buymore_menu = true;
                    demomode_url = true;
                }else{
                    demomode_url = false;
                    buymore_menu = false;
                }

                if(buySetup.indexOf("exit")!=-1){
                    hasexiturl = true;
                }else{
                    hasexiturl = false;
                }
                jad_democode = getAppProperty("C2M-Demo");
                DebugOut(6,"Hash Code for " + jad_democode + " = " + jad_democode.trim().hashCode() + "");
       			// Only a matching code turns demo mode off; nothing here sets it back to true.
       			if (jad_democode.trim().hashCode() == HASHCODE_RETAIL) {
       				demomode = false;
       			}
       			// In demo mode the buy-more menu is forced off and the exit URL on, whatever
       			// C2M-BuySetup said.
       			if (demomode) {
       				buymore_menu = false;
       				hasexiturl = true;
       			}
    	    }

    		String platform = c2ma.android.J2MEProxy.getProperty ("microedition.platform").toUpperCase();
    		System.out.println("platform = "+platform);
    		// Matched regardless of case, since the platform name was uppercased above.
    		if(platform!=null && platform.indexOf("JAVASDK")>=0){
    			Config.pointerYoffset = 56;
    		}
    	}

    	static String getLabel (String propName) {
    		String str = getAppProperty(propName);

    		if (str == null || str.length() <= 0) {
    			return null;
    		}

			// Decodes Unicode escapes. At each backslash followed by 'u', the next four characters
			// are parsed as hex and written over the backslash, and then 'u' and the digits are
			// deleted. For example, a backslash, 'u', "0041" and 'b' become "Ab".
			if (str.indexOf("\\u") >= 0) {
				StringBuffer buf = new StringBuffer(str);
				char [] arr = new char[4];

				int i = 0;
				while (true) {
					int j = i+1;
					if (buf.charAt(i) == '\\' && buf.charAt(j) == 'u') {
						buf.getChars(j+1, j+5, arr, 0);
						buf.setCharAt(j-1, (char)Integer.parseInt(new String(arr), 16));
						buf.delete(j, j+5);
					}
					i = j;
					if (i >= buf.length()) break;
				}
				str = buf.toString();
			}
    		// Cut to 16 characters after decoding, so each escape counts as one character.
    		if (str.length() > 16) {
    			str = str.substring(0, 16);
    		}
    		return str;
    	}

    	/**
    	 * i indexes babble_languages, and that entry is appended to each property key.
    	 */
    	static void getPropertiesPostLanguage(int i) {
    		buymore_url = getAppProperty("C2M-URL-" + babble_languages[i]);
            // Without a buy URL, every option that would open it is switched off, overriding what
            // loadAppProperties set.
            if(buymore_url.length()==0){
                buymore_menu = false;
                hasexiturl = false;
                demomode_url = false;
            }
            moregamestr = getLabel("C2M-Label-"+babble_languages[i]);
            // Without a label, the text comes from dictionary, with the entry chosen by demomode.
            if (moregamestr == null) {
            	moregamestr = dictionary(demomode?43:42);
            }
    	}


	}
