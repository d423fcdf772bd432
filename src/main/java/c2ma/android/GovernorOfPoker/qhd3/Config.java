package c2ma.android.GovernorOfPoker.qhd3;

/**
 * Build configuration flags and settings read from the jad or manifest file.
 */
public class Config extends BoxALApplication {

  /**
   * Master switch for Common Client functionality.
   */
  public static final boolean IS_CONNECTED=false;

  /**
   * Set to true to enable use of Qwerty keys.
   */
  public static final boolean USE_QWERTY=false;

  /**
   * Set to true to enable use of the two softkeys.
   */
  public static final boolean USE_SOFTKEYS=true;

  /**
   * Set to true to enable exit menu item.
   */
  public static final boolean HAS_MENUEXIT=true;

  /**
   * Set to true if you want to deactivate dragging the pointer.
   */
  public static final boolean CAN_DRAG=false;

  /**
   * Set to true if you want to deactivate rollover highlights.
   */
  public static final boolean CAN_HOVER=false;

  /**
   * Set to true to enable use of keys.
   */
  public static final boolean USE_KEYS=true;

  /**
   * Set to true to enable use of pointer control.
   */
  public static boolean USE_POINTER=false;

  /**
   * Set to true to enable use of pointer controls like the touch system.
   */
  public static final boolean USE_TOUCH_BUTTONS=USE_POINTER;

  /**
   * Set to true to enable use of PointerController.
   */
  public static final boolean USE_PCKEYS=false;

  /**
   * Deactivate sprites.
   */
  public static final boolean NO_SPRITES=false;

  /**
   * Deactivate table shadows.
   */
  public static final boolean NO_TABLE_SHADOW=false;

  public static final boolean NO_ARMS=false;

  public static boolean SINGLE_MEDIUM_FONT=false;

  public static boolean SIMPLE_TABLE_LOGO=false;

  /**
   * Set for Telefonica builds.
   */
  public static final boolean TELEFONICA=false;

  /**
   * Use a single hat.
   */
  public static final boolean SINGLE_HAT=false;

  /**
   * Reduce the number of available hats.
   */
  public static final boolean REDUCED_HATS=false;

  /**
   * Reduce the desert tiles.
   */
  public static final boolean REDUCED_DESERTTILES=false;

  /**
   * Reduce character animations.
   */
  public static final boolean REDUCED_CHARACTER_ANIM=false;

  /**
   * Reduce the hands.
   */
  public static final boolean HAS_REDUCED_HANDS=false;

  public static final boolean REDUCED_SOUND=false;

  /**
   * Reduce the house types.
   */
  public static final boolean REDUCED_HOUSES=false;

  /**
   * Use a single table style.
   */
  public static boolean SINGLE_TABLE=false;

  /**
   * Use a single floor style.
   */
  public static boolean SINGLE_FLOOR=false;

  static boolean IS_LANDSCAPE=false;

  static boolean IS_PORTRAIT=true;

  public static boolean SIMPLE_TABLE=false;

  public static final boolean NO_REDSCREEN=false;

  public static final boolean USE_RT_DEPACK=true;

  public static final boolean NO_CHAIRS=false;

  public static final boolean NO_BIGCOINS=false;

  /**
   * Deactivates roofs.
   */
  public static final boolean NO_ROOFS=false;

  /**
   * Deactivates straw.
   */
  public static final boolean NO_STRAW=false;

  public static final boolean USE_PACKED_FONTS=false;

  /**
   * Size of the red panel image.
   */
  public static final int redpanel_width=0,redpanel_height=0;

  /**
  * Graphics size classes.
  */
  public static final int GFX_SIZE_SUBQCIF=0,GFX_SIZE_QCIF=1,GFX_SIZE_QVGA=2,GFX_SIZE_CIF=3,GFX_SIZE_HVGA=4,GFX_SIZE_VGA=5,GFX_SIZE_WVGA=6,GFX_SIZE_SVGA=7,GFX_SIZE_XGA=8;

  /**
   * Graphics size class of this build.
   */
  public static final int gfx_size=GFX_SIZE_WVGA;

  /**
   * Hash code of the C2M-Demo value of a retail build.
   */
  final static int HASHCODE_RETAIL=-1924313919;

  final static boolean showAllCards=false;

  static String jad_vendor;

  static String jad_name;

  static String jad_version;

  static String jad_democode;

  static boolean qa_enabled=true;

  static boolean demomode=true;

  static boolean demomode_url=true;

  static boolean buymore_menu=false;

  static boolean hasexiturl=false;

  static String buymore_url;

  static String moregamestr;

  /**
   * Chat and hiscore switches.
   */
  static boolean chatEnabled=false,hiscoresEnabled=false;

  static void init() {
  }

  /**
   * Get a string property from the Jad or Manifest file.
   *
   * @return  <b>String</b>               chars from the property
   */
  static String getAppProperty(final String appKey) {
    try {
    // Missing keys come back as "", so callers can call string methods without a null check.
    String retstr = BoxALMidlet.iBoxALMidlet.getAppProperty(appKey);
    if (retstr == null) retstr = "";
      return retstr;
    } catch (Exception ex) {
      DebugOut(6,"loadAppProperties()"+ex);
      return "";
    }
  }

  static boolean getAppPropertyBoolean(String key) {
    String str = getAppProperty(key);

    // Matches "true" anywhere and is case-sensitive, so "TRUE" is false and "untrue" is true.
    return (str.indexOf("true") >= 0);
  }

  static String getLabel(final String language) {
	  String str=getAppProperty(language);
	   if (str == null || str.length() <= 0) return null;

	    // decode \\uXXXX escapes
	    if (str.indexOf("\\u") >= 0) {
	      StringBuffer buf=new StringBuffer(str);

	      char[] inbuf=new char[4];
	      int a=0;
	      do {
	        int b=a+1;
	        if (buf.charAt(a) == '\\' && buf.charAt(b) == 'u') {
	          buf.getChars(b+1,b+5,inbuf,0);
	          // The escape is turned into one char in place of the backslash, and the following
	          // five characters are deleted.
	          buf.setCharAt(b-1,(char)Integer.parseInt(new String(inbuf),16));
	          buf.delete(b,b+5);
	        }
	        a=b;
	      }
	      while (a < buf.length());

	      str=buf.toString();
	    }
	    // Labels are cut to 16 characters.
	    if (str.length() > 16) str=str.substring(0,16);
	    return str;
  }

  static void getPropertiesPostLanguage(final int lang) {
    // the following property should contain the buymore url to use with the given language
    buymore_url=getAppProperty("C2M-URL-"+babble_languages[lang]);
    if (buymore_url.length() == 0) {
      // With no URL for the language, the buy-more menu, demo URL and exit URL are all turned off.
      demomode_url=buymore_menu=hasexiturl=false;
    }

    // get the label from the JAD
    final String keyName="C2M-Label-"+babble_languages[lang];
    moregamestr=getLabel(keyName);

    if (moregamestr == null) {
      // Falls back to a dictionary string; the entry depends on demo mode.
      moregamestr=dictionary(demomode ? 43 : 42);
    }
  }

  /**
   * Sets up global properties that come from the manifest or jad file.
   *
   */
  static void loadAppProperties() {
      jad_vendor=getAppProperty("MIDlet-Vendor");
      jad_name=getAppProperty("MIDlet-Name");
      jad_version="v"+getAppProperty("MIDlet-Version");
      
      // first check to see whether the user has forced a language
      App.langSelect=checkForceLocale();
      
      // C2M-BuySetup - "menu" activates the menu button, "exit" the exit url
      String mfs=getAppProperty("C2M-BuySetup").toLowerCase();
      // Matching is by substring on the lowercased value, so one value such as "menu,exit" can
      // enable both.
      if (mfs.indexOf("menu") != -1) buymore_menu=demomode_url=true;
      else buymore_menu=demomode_url=false;
      if (mfs.indexOf("exit") != -1) hasexiturl=true;
      else hasexiturl=false;
      
      // -------------------
      // DEBUG Flags for demos
      jad_democode=getAppProperty("C2M-Demo");
      DebugOut(6,"Hash Code for "+jad_democode+" = "+jad_democode.trim().hashCode());
      // Only a C2M-Demo value with this hash (HASHCODE_RETAIL) switches off demo mode; every other
      // value, including an empty one, keeps demo mode on.
      if (jad_democode.trim().hashCode()==-1924313919) {
        demomode=false;
      }
      if (demomode) {
        // Demo builds always show the exit URL and hide the buy-more menu, whatever C2M-BuySetup
        // says.
        buymore_menu=false;
        hasexiturl=true;
      }
      
      final String platform=c2ma.android.J2MEProxy.getProperty("microedition.platform").toUpperCase();
      System.out.println("platform = "+platform);
      // The null check comes after toUpperCase, so a null platform throws first.
      if (platform != null && platform.indexOf("JAVASDK") >= 0) pointerYoffset=56;
  }
}
