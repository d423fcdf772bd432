package c2ma.android.GovernorOfPoker.installer.demo;

public class Config extends BoxALApplication
{
    public static final boolean IS_CONNECTED=false;  

public static final boolean CAN_DRAG=false;
public static final boolean CAN_HOVER=false;
    
public static final int GFX_SIZE_SUBQCIF=0;
public static final int GFX_SIZE_QCIF=1;
public static final int GFX_SIZE_QVGA=2;
public static final int GFX_SIZE_CIF=3;
public static final int GFX_SIZE_HVGA=4;
public static final int GFX_SIZE_VGA=5;
public static final int GFX_SIZE_WVGA=6;
public static final int GFX_SIZE_SVGA=7;
public static final int GFX_SIZE_XGA=8;

public static final int gfx_size=GFX_SIZE_WVGA;

public static final int redpanel_width=0;
public static final int redpanel_height=0;

public static final boolean USE_SOFTKEYS=true;
public static final boolean HAS_MENUEXIT=true;
public static final boolean USE_QWERTY=false;
public static final boolean USE_PCKEYS=false;
public static final boolean REDUCED_SOUND=false;
public static final boolean REDUCED_HOUSES=false;
public static final boolean USE_PACKED_FONTS=false;

public static final boolean USE_KEYS=true;

public static final boolean NO_BIGCOINS=false;
public static final boolean NO_REDSCREEN=false;
public static final boolean NO_TABLE_SHADOW=true;
public static final boolean USE_RT_DEPACK=true;
public static final boolean NO_CHAIRS=false;
public static final boolean NO_ARMS=false;
public static final boolean NO_ROOFS=true;
public static final boolean NO_STRAW=true;
public static final boolean REDUCED_HATS=false;
public static final boolean NO_SPRITES=false;
public static final boolean REDUCED_DESERTTILES=false;

public static final boolean REDUCED_CHARACTER_ANIM=false;

public static final boolean SINGLE_HAT=false;

public static final boolean HAS_REDUCED_HANDS=false;
public static final boolean TELEFONICA=false;

// 
static    String moregamestr;        // label of the "more games" entry
/**
 * MIDlet vendor from the jad file
 */
static    String jad_vendor;

static    String jad_name;        // The name of the jad file
static    String jad_version;     // The version of the jad file
static    String jad_democode;    // The demo code from the jad file

       static   String buymore_url;     // buying the game url


static boolean qa_enabled=true;    // testing always enabled
static boolean demomode=true;      // demo mode by default
static boolean demomode_url=true;  // demo_url flag set by default
static boolean buymore_menu=false; // buymore menu entry shown?
static boolean hasexiturl=false;           // is there an exit URL defined?
static boolean chatEnabled=false;  // chat is enabled in this configuration
static boolean hiscoresEnabled=false;          // highscores enabled

// hash code of the retail jad_democode
final static int HASHCODE_RETAIL=-1924313919;

final static boolean showAllCards=false;

public static boolean USE_POINTER=false;

static final public boolean USE_TOUCH_BUTTONS=(USE_POINTER)&&(!USE_KEYS)&&(!USE_QWERTY);
       
public static boolean SINGLE_MEDIUM_FONT=false;

public static boolean SIMPLE_TABLE_LOGO=false;
public static boolean SINGLE_TABLE=true;
public static boolean SINGLE_FLOOR=true;

static boolean IS_LANDSCAPE=false;
static boolean IS_PORTRAIT=true;

public static boolean SIMPLE_TABLE=false;

// use the application properties to set or reset certain game flags
static String getAppProperty(String propname)
{
	// The result is never null: a missing property or an error gives "".
	String propanswer=null;
	  try
              { propanswer = BoxALMidlet.iBoxALMidlet.getAppProperty(propname);
                    if (propanswer==null) {propanswer="";}
              }
              catch(Exception e) { DebugOut(6,"loadAppProperties()"+e);propanswer="";}
return (propanswer);
}

static boolean getAppPropertyBoolean(String propname)
{
	String prop_val=getAppProperty(propname);
	// This is a substring test, so any value that contains "true" counts as true.
	return (prop_val.indexOf("true")>=0);
}

static String getLabel(String propname)
{
String s = getAppProperty(propname);

if((s != null) && (s.length() > 0))
   {
     if(s.indexOf("\\u") >= 0)
     {
      StringBuffer sb = new StringBuffer(s); char[] tb=new char[4];
      // replace every \\uXXXX escape by its character
      for(int i = 0;; i++)
      {
         // An escape must be followed by four hex digits, otherwise an exception is thrown from
         // here.
         if(sb.charAt(i) == '\\' && sb.charAt(i + 1) == 'u')
         {
            sb.getChars(i + 2,i + 6,tb,0);
            sb.setCharAt(i, (char)Integer.parseInt(new String(tb),16));
            // This keeps the decoded char at i and removes the remaining five characters of the
            // escape.
            sb.delete(i + 1, i + 6);
         }
         if(i + 1 >= sb.length())
            break;
      }

      s = sb.toString();
      }

      if(s.length() > 16)
          s=s.substring(0,16);
   } else s=null;
    
             
return (s);
}

    static void loadAppProperties()
    {
	   jad_vendor=getAppProperty("MIDlet-Vendor");
	   jad_name=getAppProperty("MIDlet-Name");
	   jad_version="v"+getAppProperty("MIDlet-Version");
        
       // collect the languageset option and set it
           App.langSelect=checkForceLocale();
           
        // collect the setup for buying more stuff
        String gbuysetup=getAppProperty("C2M-BuySetup").toLowerCase();
          
        // "menu" in C2M-BuySetup turns on both the buy-more menu and demomode_url.
        int insub=gbuysetup.indexOf("menu");
        if (insub!=-1) 
            { buymore_menu=true;
              demomode_url=true;
            } else {buymore_menu=false;demomode_url=false;}
        // exit url defined?
        insub=gbuysetup.indexOf("exit");
        if (insub!=-1) 
            { hasexiturl=true;
            } else {hasexiturl=false;}
           

		
        jad_democode=getAppProperty("C2M-Demo");
		// The property is trimmed before hashing. Only a value whose hash equals HASHCODE_RETAIL
		// turns demo mode off.
		int demoehash=jad_democode.trim().hashCode();
        DebugOut(6,"Hash Code for "+jad_democode+" = "+jad_democode.trim().hashCode());
      
       // RETAIL JAD file means - demo OFF
        if (demoehash==HASHCODE_RETAIL) {demomode=false;}
        
        // Demo mode overrides the buy setup: the buy-more menu is hidden and an exit URL is
        // assumed.
        if (demomode) 
		{              // DEMO STUFF
                   buymore_menu=false;
                   hasexiturl=true;  // we got a exit url
		} /* demo mode */

		// check the platform
		String mePlatform=c2ma.android.J2MEProxy.getProperty("microedition.platform").toUpperCase();
        System.out.println("platform = "+mePlatform);
		// running in the Java SDK emulator?
		if ((mePlatform!=null) && (mePlatform.indexOf("JAVASDK")>=0))
		{pointerYoffset=56;}
            
    }// end of loadAppProperties

    static void getPropertiesPostLanguage(int lang)
    {
     // With no URL for this language, the buy-more menu, the exit URL and demomode_url are all
     // switched off.
     buymore_url=getAppProperty( "C2M-URL-"+babble_languages[lang]);
     if (buymore_url.length()==0) 
                {buymore_menu=false;
                         hasexiturl=false;
                         demomode_url=false;
                         }
     // collect the label for buying more stuff (based on the language) 
     moregamestr= getLabel("C2M-Label-"+babble_languages[lang]);
     // With no label property, dictionary entry 43 is used in demo mode and entry 42 otherwise.
     if (moregamestr==null) moregamestr= dictionary(((demomode)?43:42));
    }


static void init()
{
    
    
    
}
  
}// end of class
