/*
 * Builds on-screen icon buttons, draws them, animates them, and turns touches on them into key
 * codes or web page launches. The buttons are a settings cog with roll-out children (help, about,
 * scores, sound, vibrate, more), an optional social button with Twitter and Facebook children, and
 * an optional ad-free button. start() creates the single manager and begins a repeating tick. The
 * static use and dontUse flags must be set before the static load(), which fixes the scale from
 * the screen size and rebuilds every widget. Each tick moves every widget's rollout toward its
 * target and then picks its animation frame. While the manager is visible, each tick also re-reads
 * sound and vibrate state from the CallBacks. draw() paints only top-level widgets, which paint
 * their rolled-out children beneath themselves, and touch() hit-tests the flat list and forwards
 * the pressed widget's KEY_ code through J2MEProxy.
 */
package c2ma.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import c2ma.android.GovernorOfPoker.installer.demo.R;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * UI manager - builds, draws and handles touches on the on-screen settings,
 * social and ad free button widgets.
 */
public class UIManager
{

	/**
	 * These are the widget names. Lookups elsewhere compare names with ==, so a widget is found
	 * only when it was built with these exact constant references.
	 */
	protected static final String FACEBOOK = "FaceBook";
	protected static final String SOCIAL = "Social";
	protected static final String TWITTER = "Twitter";
	protected static final String SETTINGS = "Settings";
	protected static final String HELP = "Help";
	protected static final String INFO = "Info";
	protected static final String SCORES = "Scores";
	protected static final String SOUND = "Sound";
	protected static final String VIBRATE = "Vibrate";
	protected static final String MORE = "MoreOptions";
	protected static final String ADFREE = "AdFree";

	/**
	 * These are the status codes returned by the load and set methods. error() prints a message
	 * for each one and returns the same code.
	 */
	public static final int UI_OK = 0; // Ok success
	public static final int UI_WIDGETNOTINIT = 1; // no base image??
	public static final int UI_BASEIMAGEEMPTY = 2; // no base image??
	public static final int UI_ILLEGALROLLMODE = 3; // roll mode out of range
	public static final int UI_MUSTSETSCALE = 4; // error scaling??
	public static final int UI_MUSTSETSCALEWIDGET = 5; // error scaling??
	public static final int UI_MUSTSETCALLBACKS = 6; // no call backs given
	public static final int UI_ALREADYSTARTED = 7; // tried to start second
													// manager
	public static final int UI_NOTSTARTED = 8; // require start()
	public static final int UI_INVALIDURL = 9; // url invalid

	/*
	 * KEY_ entries are codes passed to the keyevent receiver via
	 * forwardkey() to indicate clicks detected on specific keys
	 */
	public static final int KEY_UNDEFINED = 9900;
	public static final int KEY_SETTINGS = 9901;
	public static final int KEY_SOCIAL = 9902;
	public static final int KEY_HELP = 9903;
	public static final int KEY_SOUND = 9904;
	public static final int KEY_SCORES = 9905;
	public static final int KEY_TWITTER = 9906;
	public static final int KEY_FACEBOOK = 9907;
	public static final int KEY_ABOUT = 9908;
	public static final int KEY_VIBRATE = 9909;
	public static final int KEY_MORE = 9910;
	public static final int KEY_ADFREE = 9911;

	/**
	 * FIRST_KEY to LAST_KEY spans 9900 to 9911 inclusive. isUIkey() and touch() rely on the KEY_
	 * values being contiguous, so a new key belongs at the end, with LAST_KEY moved to it.
	 */
	protected static final int FIRST_KEY = KEY_UNDEFINED;
	protected static final int LAST_KEY = KEY_ADFREE;

	/**
	 * ROLL_RIGHT and ROLL_LEFT must stay the two lowest values, because load() and
	 * Widget.rollout() treat any mode <= ROLL_LEFT as horizontal and every other mode as vertical.
	 */
	public final static int ROLL_RIGHT = 0;
	public final static int ROLL_LEFT = 1;
	public final static int ROLL_DOWN = 2;
	public final static int ROLL_UP = 3;

	/**
	 * This is how many percentage points of rollout a widget may move per tick. With 7, a full
	 * roll from 0 to 100 takes 15 ticks: 14 steps reach 98, and the last step is clamped to 2.
	 */
	public final static int ROLLOUTRATE_DEFAULT = 7;

	/**
	 * The mode decides what Widget.animate() stores in m_animCount and how Widget.draw() uses it.
	 * The image modes store a frame index, the rotate modes store a 0 to 99 fraction of a turn,
	 * and ANIM_MANUAL uses an overlay selector set from outside.
	 */
	public final static int ANIM_OFF = 0;
	public final static int ANIM_IMAGE_ALWAYS = 1;
	public final static int ANIM_IMAGE_ROLLOUT = 2;
	public final static int ANIM_ROTATE_WITHROLLOUT = 3;
	public final static int ANIM_ROTATE_10FOLD = 4;
	public final static int ANIM_MANUAL = 5;

	/**
	 * This is the exclusive upper bound checked by Widget.setAnimMode(). A new mode needs this
	 * raised, or setAnimMode() silently ignores it.
	 */
	public final static int NUM_ANIM_MODES = 6;

	/**
	 * Set from the C2M-NoSocial property in the constructor. While set, it blocks social loading
	 * in load() and swallows one useSocial() call.
	 */
	private static boolean m_forceNoSocial = false;

	/**********************************
	 * instance variables (CANNOT be static)
	 **********************************/

	private CallBacks m_callBack = null;
	private boolean m_Visible = false;
	/**
	 * -999 is the "not yet scaled" sentinel. setScale() accepts a value only while this holds it,
	 * and the loadX methods refuse to build widgets until it is replaced.
	 */
	private int m_scalePerc = -999;
	/**
	 * The stored mode is copied into the settings and social widgets as they are built, and
	 * setRollMode() pushes it to every existing widget.
	 */
	private int m_rolloutMode = 0;
	private int m_rolloutRate = ROLLOUTRATE_DEFAULT;

	/**
	 * Holds the origin passed to the most recent load method; each loadX call overwrites it.
	 */
	private int m_settingsX = -999;
	private int m_settingsY = -999;

	/**
	 * load() adds this pixel offset to the settings origin and to the placements in horizontal
	 * mode. It takes effect only if set before load().
	 */
	private int m_offsetXpx = 0;
	private int m_offsetYpx = 0;

	/**
	 * Enabled through setAnalytics(); while false, analytics() sends nothing.
	 */
	private boolean m_bAnalytics = false;

	/**
	 * Flat list of every widget, parents and children alike; after load(), index 0 is the settings
	 * widget. Children are kept here so tick() and touch() reach them, while draw() skips them and
	 * lets their parents draw them.
	 */
	private Vector<Widget> m_widgetList = new Vector<Widget>();

	private String m_urlTwitter = "http://twitter.com/example_studio";
	private String m_urlFaceBook = "http://www.facebook.com/examplestudio";
	/**
	 * While this is null, the ad-free widget is not drawn and its press opens no page, even after
	 * it is loaded.
	 */
	private String m_urlAdFree = null;

	/**********************************
	 * Static parameters and structures.
	 **********************************/

	private static UIManager instance = null;
	/**
	 * These flags are read only inside load(), so they change which widgets are built only if set
	 * before load() runs.
	 */
	protected static boolean g_useScores = false;
	protected static boolean g_useSocial = false;
	protected static boolean g_useAbout = false;
	protected static boolean g_use3StateSound = false;
	protected static boolean g_useVibrate = false;
	protected static boolean g_useMoreOptions = false;
	protected static boolean g_useAdFree = false;

	protected static boolean g_dontUseSound = false;
	protected static boolean g_dontUseHelp = false;
	protected static boolean g_usePurpleIcons = false;

	/**********************************
	 * Constructor and start/end
	 **********************************/

	/**
	 * CONSTRUCTOR - this is private as we need to only have one
	 */
	private UIManager()
	{
		// indexOf(...) == 0 means the property value must start with "true". Any exception during
		// the lookup or test is ignored, which leaves social allowed.
		try
		{
			if (J2MEProxy.getProperty("C2M-NoSocial").indexOf("true") == 0)
			{
				m_forceNoSocial = true;
				g_useSocial = false;
				System.out.println("C2M-NoSocial:" + m_forceNoSocial);
			}
		}
		catch (Exception e)
		{

		}
	}

	/**
	 * destroy() has an empty body, so close() mainly drops the single instance; a later start()
	 * then builds a fresh manager.
	 */
	public static void close()
	{
		if (instance != null)
			instance.destroy();
		instance = null;
	}

	public static void dontUseHelp()
	{
		g_dontUseHelp = true;
	}

	public static void dontUseSound()
	{
		g_dontUseSound = true;
	}

	/**
	 * Reports the given error code and returns it.
	 * 
	 * @param errCode
	 * @return errCode
	 */
	private int error(int errCode)
	{
		// Prints the message for the code, with any pending m_adjunct appended by report(), and
		// returns the code unchanged so callers can write return error(...).
		switch (errCode)
		{
		case UI_WIDGETNOTINIT:
			report("ERROR: Widget not initialised");
			break;
		case UI_BASEIMAGEEMPTY:
			report("ERROR: Widget base image cannot be null");
			break;
		case UI_ILLEGALROLLMODE:
			report("ERROR: Roll out mode invalid");
			break;
		case UI_MUSTSETSCALE:
			report("ERROR: UI scaling must be set prior to loading");
			break;
		case UI_MUSTSETSCALEWIDGET:
			report("ERROR: Widget not scaled and has not auto-scaled");
			break;
		case UI_MUSTSETCALLBACKS:
			report("ERROR: A call back service must be provided");
			break;
		case UI_ALREADYSTARTED:
			report("ERROR: Manager already started");
			break;
		case UI_INVALIDURL:
			report("ERROR: invalid URL - must start with http:// or https://");
			break;
		default:
			report("ERROR: Unknown issue.");
			break;
		}

		return errCode;
	}

	public static UIManager get()
	{
		return instance;
	}

	/**
	 * The range is inclusive, so both 9900 and 9911 count as UI keys.
	 */
	public static boolean isUIkey(int key)
	{
		boolean val = false;

		if ((key >= FIRST_KEY) && (key <= LAST_KEY))
			val = true;

		return val;
	}

	/**********************************************************************
	 * loads the UI to the correct scale
	 * 
	 * @param widthScreen
	 * @param heightScreen
	 */
	public static int load(int widthScreen, int heightScreen)
	{
		// The scale is fixed only by the first load. On later calls calcScale() computes a new
		// percentage, but setScale() ignores it, so widgets are rebuilt at the first scale. For
		// example, a first load at 480x800 gives 60; a later load at 720x1280 computes 90 but
		// stays at 60.
		int error = UI_OK;

		if (get() == null)
		{
			System.out.println("ERROR: UIManager must run start() before use");
			error = UI_NOTSTARTED;
		}
		else
		{
			// sort out scaling
			UIManager mgr = get();
			mgr.calcScale(widthScreen, heightScreen);
			if (mgr.m_verbose)
				mgr.report("Loading set scale = " + mgr.getScale());

			error = get().load();
		}
		return error;

	}

	private void report(String msg)
	{
		// m_adjunct is appended once and then cleared, so a caller sets it just before the report
		// it should annotate.
		String adj = "";
		if (m_adjunct != null)
			adj = ": " + m_adjunct;
		System.out.println("C2M UI Manager: " + msg + adj);
		m_adjunct = null;
	}

	public static boolean start(CallBacks callbacks)
	{
		boolean startStatus = false;

		// The instance is stored before callbacks are checked. A call with null callbacks still
		// leaves a manager with no callbacks, and any later start() reports UI_ALREADYSTARTED.
		if (instance == null)
		{
			instance = new UIManager();
			if (callbacks == null)
			{
				instance.error(UI_MUSTSETCALLBACKS);
			}
			else
			{
				// tick(true) only schedules the first tick; widget updating begins with the ticks
				// that follow.
				instance.tick(true);
				instance.m_callBack = callbacks;
				instance.report("successfully started.");
				startStatus = true;
			}
		}
		else
		{
			instance.error(UI_ALREADYSTARTED);
		}

		return startStatus;
	}

	public static void useAbout()
	{
		g_useAbout = true;
	}

	public static void useAdFree()
	{
		g_useAdFree = true;
	}

	public static void useMoreOptions()
	{
		g_useMoreOptions = true;
	}

	public static void usePurpleIcons()
	{
		g_usePurpleIcons = true;
	}

	public static void useScores()
	{
		g_useScores = true;
	}

	public static void useSocial()
	{
		// The first call after a forced no-social only clears the flag; a second call then enables
		// social.
		if (m_forceNoSocial)
		{
			m_forceNoSocial = false; // turns off forced social once
		}
		else
			g_useSocial = true;
	}

	public static void useThreeStateSound()
	{
		g_use3StateSound = true;
	}

	public static void useVibrate()
	{
		g_useVibrate = true;
	}

	/**********************************
	 * Member functions
	 **********************************/

	protected void analytics(String name)
	{
		// Events go out only when enabled through setAnalytics() and an AdManager exists and
		// reports itself active. The event name is the widget name prefixed with "UI_".
		if (m_bAnalytics == true)
		{
			if ((AdManager.get() != null) && AdManager.get().isFlurryActive())
			{
				AdManager.get().analyticsEvent("UI_" + name);
			}
		}

	}

	/*************************************
	 * This routine takes the smaller screen dimension and sets the scale as a
	 * percentage of 800 pixels.
	 * 
	 * @param widthScreen
	 * @param heightScreen
	 */
	public void calcScale(int widthScreen, int heightScreen)
	{
		int min;

		int perc = 0; // dummy def

		// The scale is the shorter screen side as a percentage of 800, truncated. For example,
		// 480x800 gives 480*100/800 = 60, and 320x480 gives 40.
		if (heightScreen < widthScreen)
			min = heightScreen;
		else
			min = widthScreen;

		perc = (min * 100) / 800;
		setScale(perc);
	}

	protected void checkSound()
	{
		// Sets the sound widget's m_animCount for ANIM_MANUAL drawing. A count of 1 (sound off)
		// draws images[0]. A count of 2 (sound and music on in three-state mode) draws images[1].
		// A count of 0 draws the base image alone. Nothing happens without callbacks.
		if (m_callBack != null)
		{
			boolean on = m_callBack.isSoundOn();
			boolean doMusic = g_use3StateSound;

			if (g_use3StateSound)
				if (m_callBack.isMusicOn() == false)
					doMusic = false;

			for (int i = 0; i < m_widgetList.size(); i++)
			{
				if (m_widgetList.get(i).m_name == SOUND)
				{
					// Two-state sound widgets have one image, so this check forces doMusic false
					// and keeps a count of 2 from indexing past the array.
					doMusic = (doMusic & m_widgetList.get(i).m_images.length > 1);
					m_widgetList.get(i).m_animCount = (on ? (doMusic ? 2 : 0) : 1);
				}
			}
		}
	}

	protected void checkVibrate()
	{
		if (m_callBack != null)
		{
			boolean on = m_callBack.isVibrateOn();
			for (int i = 0; i < m_widgetList.size(); i++)
			{
				if (m_widgetList.get(i).m_name == VIBRATE)
				{
					// Vibrate on gives 0, which draws the base only; vibrate off gives 1, which
					// draws the images[0] overlay.
					m_widgetList.get(i).m_animCount = (on ? 0 : 1);
				}
			}
		}
	}

	public void destroy()
	{

	}

	public void doRolloutSettings()
	{
		for (int i = 0; i < m_widgetList.size(); i++)
		{
			if (m_widgetList.get(i).getName() == SETTINGS)
			{
				// After toggling, a target above 50 means the widget is now opening, so only
				// opening is logged.
				m_widgetList.get(i).toggleRollOut();
				if (m_widgetList.get(i).getRolloutTarget() > 50) // if rolling
																	// out
					analytics(SETTINGS);
			}
		}
	}

	/************************************
	 * Draw all widgets
	 */
	public final int draw(Canvas g)
	{
		if (m_Visible == true)
		{

			for (int i = 0; i < m_widgetList.size(); i++)
			{
				// draw only if a top level widget (sub widgets drawn during
				// parent draw
				// and if widget is active (e.g. for actual code drop ad free
				// not available)
				if (!m_widgetList.get(i).isChild())
				{
					// The ad-free button is drawn only once a URL has been set; every other
					// top-level widget is always drawn.
					if ((m_urlAdFree != null) || (m_widgetList.get(i).getName() != ADFREE))
						m_widgetList.get(i).draw(g);
				}
			}
		}

		// Always returns 0; per-widget draw errors are only reported, not returned.
		return 0; // no issue
	}

	public int getScale()
	{
		return m_scalePerc;
	}

	protected void gotoURL(String url)
	{
		if (url != null)
		{
			// Opens the address with a VIEW intent started from J2MEProxy.instance; a null url is
			// skipped.
			Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			J2MEProxy.instance.startActivity(viewIntent);
		}
	}

	public void hide()
	{
		if (m_Visible == true)
		{
			for (int i = 0; i < m_widgetList.size(); i++)
			{
				// rollInNow() snaps every widget closed at once instead of animating, so a later
				// show() starts with all menus collapsed.
				m_widgetList.get(i).rollInNow();
			}
		}

		m_Visible = false;
		if (m_verbose)
			report("HIDE");
	}

	/*************************************
	 * Returns visible state.
	 */
	public final boolean isVisible()
	{
		return m_Visible;
	}

	/************************************
	 * Loads components according to current scaling.
	 */
	protected int load()
	{

		int gapY;

		int bottomY;
		int gapX;
		int startX;
		int rightX;

		// The margin from the screen edge is 45% of the scale, used for both x and y. For example,
		// a scale of 60 gives 27 px.
		gapY = (getScale() * 45) / 100;
		gapX = gapY;

		startX = gapX;

		// Clearing first makes load() a full rebuild, and it leaves the settings widget at index
		// 0, which the social and ad-free placement below reads.
		m_widgetList.clear();
		loadSettings(startX + m_offsetXpx, gapY + m_offsetYpx);

		bottomY = gapY;

		// With a horizontal roll mode, social goes below settings; with a vertical mode it goes to
		// the right. For example, in horizontal mode with gapY 27, a 60 px tall settings widget
		// and a gap of 0, social sits at y = 27 + 60 + 0 = 87, plus the offset.
		if (g_useSocial && (!m_forceNoSocial) && (m_widgetList.size() > 0))
		{
			// m_rolloutGap is -1 unless changed, so the gap falls back to getGap(), the larger of
			// width>>8 and height>>8. That is 0 for any widget under 256 px.
			int symbolGap = m_widgetList.get(0).m_rolloutGap;
			if (symbolGap < 0)
				symbolGap = m_widgetList.get(0).getGap();
			if (m_rolloutMode <= ROLL_LEFT)
			{
				bottomY = m_widgetList.get(0).m_sizY + symbolGap + bottomY;
				loadSocial(startX + m_offsetXpx, bottomY + m_offsetYpx);
			}
			else
			{
				// In vertical mode, x = settings width + gap + gapY; for example, 60 + 0 + 27 =
				// 87. The value is kept in bottomY so the ad-free button can be placed after
				// social.
				rightX = m_widgetList.get(0).m_sizX + symbolGap + bottomY;
				// running offset used for the next button
				bottomY = rightX;
				loadSocial(rightX, gapY);
			}
		}

		if (g_useAdFree && (m_widgetList.size() > 0))
		{
			int symbolGap = m_widgetList.get(0).m_rolloutGap;
			if (symbolGap < 0)
				symbolGap = m_widgetList.get(0).getGap();
			if (m_rolloutMode <= ROLL_LEFT)
			{
				// The ad-free button goes one settings-height step below the last placed button;
				// bottomY already includes social's step when social was loaded.
				bottomY = bottomY + m_widgetList.get(0).m_sizY + symbolGap;
				loadAdFree(startX + m_offsetXpx, bottomY + m_offsetYpx);
			}
			else
			{
				// rightX = settings width + gap + bottomY. bottomY holds social's x when social
				// was loaded (for example, 60 + 0 + 87 = 147); otherwise it is still gapY.
				rightX = m_widgetList.get(0).m_sizX + symbolGap + bottomY;
				loadAdFree(rightX, gapY);
			}
		}

		return UI_OK;
	}

	/**
	 * ADFREE button
	 * 
	 * @param startX
	 * @param startY
	 * @return
	 */
	public int loadAdFree(int startX, int startY)
	{
		int errorCode = UI_OK;

		if (m_verbose)
			report("Load Ad Free pos = " + startX + "," + startY);

		// The scale must be set first. The result is a single analytic button with no animation
		// images.
		if (m_scalePerc == -999)
		{
			errorCode = error(UI_MUSTSETSCALE);
		}
		else
		{
			m_settingsX = startX;
			m_settingsY = startY;
			Context context = J2MEProxy.instance.getApplicationContext();
			Widget ad;

			Drawable ad_img = context.getResources().getDrawable(R.drawable.menu_adfree);
			ad = new Widget(ADFREE, KEY_ADFREE, true);
			ad.initWIdget(ad_img, null);
			ad.set(m_scalePerc, startX, startY);
			ad.setAnimMode(UIManager.ANIM_OFF);
			m_widgetList.add(ad);

			if (m_verbose)
				report("Load social complete");
		}
		return errorCode;

	}

	/**********************************************************************
	 * Build main settings wheel.
	 * 
	 * @param startX
	 * @param startY
	 * @return
	 */
	public int loadSettings(int startX, int startY)
	{
		if (m_verbose)
			report("Load settings pos = " + startX + "," + startY);

		// Without a scale nothing is built, and the list stays as load() left it.
		if (m_scalePerc == -999)
		{
			return error(UI_MUSTSETSCALE);
		}
		else
		{
			m_settingsX = startX;
			m_settingsY = startY;
			Context context = J2MEProxy.instance.getApplicationContext();
			Drawable base_img;
			Drawable anim_imgs[];
			Widget settings;

			// SETTINGS CORE ENTRY
			base_img = context.getResources().getDrawable(R.drawable.menu_cog);
			settings = new Widget(SETTINGS, KEY_SETTINGS, true);

			// With purple icons, the cog is both the base and frame 0 of a 14-frame animation
			// whose frame follows the rollout progress. Otherwise, a plain button image is the
			// base and the cog is the single image, rotated as the widget rolls out.
			if (g_usePurpleIcons)
			{
				anim_imgs = (Drawable[]) Array.newInstance(Drawable.class, 14);
				anim_imgs[0] = base_img;
				anim_imgs[1] = context.getResources().getDrawable(R.drawable.menu_cog2);
				anim_imgs[2] = context.getResources().getDrawable(R.drawable.menu_cog3);
				anim_imgs[3] = context.getResources().getDrawable(R.drawable.menu_cog4);
				anim_imgs[4] = context.getResources().getDrawable(R.drawable.menu_cog5);
				anim_imgs[5] = context.getResources().getDrawable(R.drawable.menu_cog6);
				anim_imgs[6] = context.getResources().getDrawable(R.drawable.menu_cog7);
				anim_imgs[7] = context.getResources().getDrawable(R.drawable.menu_cog8);
				anim_imgs[8] = context.getResources().getDrawable(R.drawable.menu_cog9);
				anim_imgs[9] = context.getResources().getDrawable(R.drawable.menu_cog10);
				anim_imgs[10] = context.getResources().getDrawable(R.drawable.menu_cog11);
				anim_imgs[11] = context.getResources().getDrawable(R.drawable.menu_cog12);
				anim_imgs[12] = context.getResources().getDrawable(R.drawable.menu_cog13);
				anim_imgs[13] = context.getResources().getDrawable(R.drawable.menu_cog14);
				settings.initWIdget(base_img, anim_imgs);
				// The parent is scaled before any child is added, so addChild() scales each child
				// to match and places it at the settings origin.
				settings.set(m_scalePerc, startX, startY);
				settings.setAnimMode(ANIM_IMAGE_ROLLOUT);
				settings.m_rolloutRate = m_rolloutRate;
				settings.m_rolloutMode = m_rolloutMode;
				m_widgetList.add(settings);

			}
			else
			{
				anim_imgs = (Drawable[]) Array.newInstance(Drawable.class, 1);
				anim_imgs[0] = base_img;
				Drawable bg_img = context.getResources().getDrawable(R.drawable.menu_button);
				settings.initWIdget(bg_img, anim_imgs);
				settings.set(m_scalePerc, startX, startY);
				settings.setAnimMode(ANIM_ROTATE_WITHROLLOUT);
				settings.m_rolloutRate = m_rolloutRate;
				settings.m_rolloutMode = m_rolloutMode;
				m_widgetList.add(settings);
			}
			// EXTRA HELP ENTRY
			if (g_dontUseHelp == false)
			{
				base_img = context.getResources().getDrawable(R.drawable.menu_help);
				Widget help = new Widget(HELP, KEY_HELP, true);
				help.initWIdget(base_img, null);
				settings.addChild(help);
				m_widgetList.add(help);
			}

			// EXTRA ABOUT ENTRY
			if (g_useAbout == true)
			{
				base_img = context.getResources().getDrawable(R.drawable.menu_about);
				Widget about = new Widget(INFO, KEY_ABOUT, true);
				about.initWIdget(base_img, null);
				settings.addChild(about);
				m_widgetList.add(about);
			}

			// EXTRA SCORE ENTRY
			if (g_useScores == true)
			{
				base_img = context.getResources().getDrawable(R.drawable.menu_score);
				Widget score = new Widget(SCORES, KEY_SCORES, true);
				score.initWIdget(base_img, null);
				settings.addChild(score);
				m_widgetList.add(score);
			}

			// EXTRA SOUND ENTRY
			if (g_dontUseSound == false)
			{
				// BASE SOUND ON
				base_img = context.getResources().getDrawable(R.drawable.menu_sound);
				Drawable sound_imgs[];
				// sound off
				sound_imgs = (Drawable[]) Array.newInstance(Drawable.class, g_use3StateSound ? 2 : 1);

				sound_imgs[0] = context.getResources().getDrawable(R.drawable.menu_sound_off);
				if (g_use3StateSound)
					sound_imgs[1] = context.getResources().getDrawable(R.drawable.menu_music);

				// Sound, vibrate and more are built with analytics off, so touches on them never
				// log events.
				Widget sound = new Widget(SOUND, KEY_SOUND, false);
				sound.initWIdget(base_img, sound_imgs);

				// ANIM ON/OFF
				sound.setAnimMode(ANIM_MANUAL);

				settings.addChild(sound);
				m_widgetList.add(sound);
				// Reads the callbacks now so the first frame shows the correct state.
				checkSound(); // sets initial anim count
			}

			if (g_useVibrate == true)
			{
				// BASE vibrate
				base_img = context.getResources().getDrawable(R.drawable.menu_vibrate);
				Drawable vibrate_imgs[] = (Drawable[]) Array.newInstance(Drawable.class, 1);

				// vibrate off
				vibrate_imgs[0] = context.getResources().getDrawable(R.drawable.menu_vibrate_off);

				Widget vibrate = new Widget(VIBRATE, KEY_VIBRATE, false);
				vibrate.initWIdget(base_img, vibrate_imgs);

				vibrate.setAnimMode(UIManager.ANIM_MANUAL);

				settings.addChild(vibrate);
				m_widgetList.add(vibrate);
				checkVibrate(); // sets initial anim count
			}

			// The more-options button is left out with purple icons, even if it was requested.
			if ((g_useMoreOptions == true) && (g_usePurpleIcons == false))
			{
				base_img = context.getResources().getDrawable(R.drawable.menu_generic);
				Widget more = new Widget(MORE, KEY_MORE, false);
				more.initWIdget(base_img, null);
				more.setAnimMode(UIManager.ANIM_OFF);

				settings.addChild(more);
				m_widgetList.add(more);
			}

			if (m_verbose)
				report("Load settings complete");

			return UI_OK;
		}
	}

	public int loadSocial(int startX, int startY)
	{
		if (m_verbose)
			report("Load social pos = " + startX + "," + startY);

		if (m_scalePerc == -999)
		{
			return error(UI_MUSTSETSCALE);
		}
		else
		{
			m_settingsX = startX;
			m_settingsY = startY;
			Context context = J2MEProxy.instance.getApplicationContext();
			Drawable base_img;
			Drawable anim_imgs[];
			Widget social;

			base_img = context.getResources().getDrawable(R.drawable.menu_button);
			// The social button itself is not analytic; its Twitter and Facebook children are.
			social = new Widget(SOCIAL, KEY_SOCIAL, false);

			// SOCIAL CORE ENTRY
			if (g_usePurpleIcons)
			{
				anim_imgs = (Drawable[]) Array.newInstance(Drawable.class, 12);
				anim_imgs[0] = context.getResources().getDrawable(R.drawable.menu_share);
				anim_imgs[1] = context.getResources().getDrawable(R.drawable.menu_share2);
				anim_imgs[2] = context.getResources().getDrawable(R.drawable.menu_share3);
				anim_imgs[3] = context.getResources().getDrawable(R.drawable.menu_share4);
				anim_imgs[4] = context.getResources().getDrawable(R.drawable.menu_share5);
				anim_imgs[5] = context.getResources().getDrawable(R.drawable.menu_share6);
				anim_imgs[6] = context.getResources().getDrawable(R.drawable.menu_share7);
				anim_imgs[7] = context.getResources().getDrawable(R.drawable.menu_share8);
				anim_imgs[8] = context.getResources().getDrawable(R.drawable.menu_share9);
				anim_imgs[9] = context.getResources().getDrawable(R.drawable.menu_share10);
				anim_imgs[10] = context.getResources().getDrawable(R.drawable.menu_share11);
				anim_imgs[11] = context.getResources().getDrawable(R.drawable.menu_share12);
				// Frame 0 also serves as the base image, so the base and the first frame coincide.
				social.initWIdget(anim_imgs[0], anim_imgs);
				social.set(m_scalePerc, startX, startY);
				social.setAnimMode(ANIM_IMAGE_ROLLOUT);
				social.m_rolloutRate = m_rolloutRate;
				social.m_rolloutMode = m_rolloutMode;
				m_widgetList.add(social);
			}
			else
			{
				Drawable anim1 = context.getResources().getDrawable(R.drawable.menu_bubble);
				Drawable anim2 = context.getResources().getDrawable(R.drawable.menu_bubble2);
				Drawable anim3 = context.getResources().getDrawable(R.drawable.menu_bubble3);
				Drawable anim4 = context.getResources().getDrawable(R.drawable.menu_bubble4);
				Drawable anim5 = context.getResources().getDrawable(R.drawable.menu_bubble5);
				// The frame list starts and ends with anim5. Under ANIM_IMAGE_ROLLOUT, a closed
				// widget gives (0+1)*5/100 = 0 and an open one gives (100+1)*5/100 = 5, so both
				// show anim5.
				social.initWIdget(base_img, new Drawable[]
				{ anim5, anim1, anim2, anim3, anim4, anim5 });
				social.set(m_scalePerc, startX, startY);
				social.setAnimMode(ANIM_IMAGE_ROLLOUT);
				social.m_rolloutRate = m_rolloutRate;
				social.m_rolloutMode = m_rolloutMode;
				m_widgetList.add(social);
			}

			// Add twitter
			base_img = context.getResources().getDrawable(R.drawable.menu_twitter);
			// Twitter is added first, so it takes the first roll-out slot and Facebook the second.
			Widget help = new Widget(TWITTER, KEY_TWITTER, true);
			help.initWIdget(base_img, null);
			social.addChild(help);
			m_widgetList.add(help);

			// Add facebook
			base_img = context.getResources().getDrawable(R.drawable.menu_fbook);
			Widget fbook = new Widget(FACEBOOK, KEY_FACEBOOK, true);
			fbook.initWIdget(base_img, null);
			social.addChild(fbook);
			m_widgetList.add(fbook);

			if (m_verbose)
				report("Load social complete");

			return UI_OK;
		}
	}

	public int setAdFreeURL(String address)
	{
		if (address.indexOf("http://") != 0 && address.indexOf("https://") != 0 && address.indexOf("market://") != 0)
		{
			System.out.println("URL = " + address);
			return error(UI_INVALIDURL);
		}
		else
			m_urlAdFree = address;
		return UI_OK;
	}

	public void setAnalytics(boolean en)
	{
		m_bAnalytics = en;
	}

	public int setFaceBookURL(String address)
	{
		if (address.indexOf("http://") != 0 && address.indexOf("https://") != 0)
		{
			return error(UI_INVALIDURL);
		}
		else
			m_urlFaceBook = address;
		return UI_OK;
	}

	public void setOffset(int x, int y)
	{
		// Only load() reads these offsets, when it places widgets.
		m_offsetXpx = x;
		m_offsetYpx = y;
	}

	/***********************************************
	 * set the automatic rolling modes on roll out widgets to the same rooll out
	 * mode.
	 * 
	 * @param mode
	 *            ROLL_RIGHT (0) to ROLL_UP (3)
	 * @return 0 if ok, error code if not (e.g. mode out of bounds)
	 */
	public final int setRollMode(int mode)
	{
		int errorCode = UI_OK;

		// Accepts ROLL_RIGHT through ROLL_UP only. Applies to widgets already built; widgets built
		// later take the stored mode.
		if (mode < 0 || mode > ROLL_UP)
		{
			errorCode = error(UI_ILLEGALROLLMODE);
		}
		else
		{
			m_rolloutMode = mode;

			for (int i = 0; i < m_widgetList.size(); i++)
			{
				// Children receive the mode too, though rollout() uses it only on widgets that
				// have children.
				m_widgetList.get(i).m_rolloutMode = m_rolloutMode;
			}
		}
		return errorCode;
	}

	protected final void setRollSpeed(int rate)
	{
		// The new rate applies to widgets already built and to those built later.
		m_rolloutRate = rate;
		if (m_widgetList != null)
			for (int i = 0; i < m_widgetList.size(); i++)
			{
				m_widgetList.get(i).m_rolloutRate = m_rolloutRate;
			}
	}

	public void setRolloutDefault()
	{
		// The presets are 5, 7 and 10, so a full roll takes 20, 15 or 10 ticks.
		setRollSpeed(7);
	}

	public void setRolloutFast()
	{
		setRollSpeed(10);
	}

	public void setRolloutSlow()
	{
		setRollSpeed(5);
	}

	/**
	 * set the scaling percentage of the buttons - only the first call takes
	 * effect
	 * 
	 * @param perc
	 */
	public void setScale(int perc)
	{
		// Only the first call takes effect, while the sentinel is still in place.
		if (this.m_scalePerc == -999)
		{
			this.m_scalePerc = perc;
		}
	}

	public int setTwitterURL(String address)
	{
		if (address.indexOf("http://") != 0 && address.indexOf("https://") != 0)
		{
			return error(UI_INVALIDURL);
		}
		else
			m_urlTwitter = address;
		return UI_OK;
	}

	public void setVerbose(boolean on)
	{
		m_verbose = on;
	}

	public void show()
	{
		// Sound and vibrate are refreshed before the next draw, so the icons are correct from the
		// first visible frame.
		m_Visible = true;
		checkSound();
		checkVibrate();
		if (m_verbose)
			report("SHOW");
	}

	/**
	 * Widget.draw() sets this to the widget's name before calling error(); the next report()
	 * prints and clears it.
	 */
	private String m_adjunct = null;

	/**
	 * When true, loads, placements, show and hide are printed through report().
	 */
	protected boolean m_verbose = false;

	/**
	 * this is called automatically and re-posts itself with a delay of 50
	 * 
	 * @param init
	 */
	public synchronized void tick(boolean init)
	{
		// Rollout runs for every widget before animate, so each frame index comes from this tick's
		// rollout value.
		if (init == false)
		{
			for (int i = 0; i < m_widgetList.size(); i++)
			{
				m_widgetList.get(i).rollout();
			}

			for (int i = 0; i < m_widgetList.size(); i++)
			{
				m_widgetList.get(i).animate();
			}

			if (this.isVisible())
			{
				checkSound();
				checkVibrate();
			}
		}
		// Every tick, including the init call, re-posts the runnable, whose run() calls
		// tick(false), so the loop continues with a delay argument of 50 each time.
		J2MEProxy.instance.postDelay(m_tickRunner, 50);
	}

	Runnable m_tickRunner = new Runnable()
	{
		public void run()
		{

			try
			{
				tick(false);
			}
			catch (Exception e)
			{
				// The re-post is tick()'s last step, so an exception thrown earlier in tick() is
				// printed here and no further tick is posted.
				e.printStackTrace();
			}
		}
	};

	public final boolean touch(int xCoord, int yCoord)
	{
		boolean pressHandled;
		Widget item = null;
		boolean forceRollout = false;
		pressHandled = false;

		for (int i = 0; i < m_widgetList.size(); i++)
		{
			// A child is hit-tested only while its parent's rollout is above 50, so a mostly
			// hidden child cannot be pressed.
			Widget candidate = m_widgetList.get(i);
			// if not a child or visible child..
			if (((candidate.isChild() == false) || (candidate.getParent().getRollout() > 50)))
			{
				// is it on the Widget?
				if (candidate.touch(xCoord, yCoord) == true)
				{
					// A widget with children consumes the press: it toggles its rollout, becomes
					// the item, and i is pushed to the list size to end the scan, so later
					// overlapping widgets are ignored.
					if (candidate.canRollOut())
					{
						candidate.toggleRollOut();

						item = candidate;
						forceRollout = true;
						pressHandled = true;
						i = m_widgetList.size();

					}
					else
					{
						// take the first touched item; a second touched item
						// cancels the press
						if (item == null)
						{
							item = candidate;
							pressHandled = true;
						}
						else if (forceRollout == false)
						{
							// Two overlapping plain widgets hit by the same touch cancel each
							// other, and touch() returns false.
							pressHandled = false;
						}
					}
				}
			}
		}
		if (pressHandled && item != null)
		{
			int pressCode = item.getPressCode();
			// Link buttons open their page and swap their code for KEY_UNDEFINED. That value is
			// inside the range checked below, so forwardKey() still receives 9900 for them.
			if (item.m_name == TWITTER)
			{
				gotoURL(m_urlTwitter);
				pressCode = KEY_UNDEFINED;
			}
			if (item.m_name == FACEBOOK)
			{
				gotoURL(m_urlFaceBook);
				pressCode = KEY_UNDEFINED;
			}

			// Without a URL, an ad-free press keeps KEY_ADFREE and is forwarded like any other
			// key.
			if ((item.m_name == ADFREE) && (m_urlAdFree != null))
			{
				gotoURL(m_urlAdFree);
				pressCode = KEY_UNDEFINED;
			}

			// Rolling parents forward their own codes too; for example, settings sends 9901 on
			// each toggle.
			if ((pressCode >= KEY_UNDEFINED) && (pressCode <= KEY_ADFREE))
			{
				J2MEProxy.instance.forwardKey(pressCode);
			}
		}
		else
		{
			pressHandled = false;
		}
		return pressHandled;
	}

	/***********************************************************************
	 * The call back interface controlling acces to the sound/settings status for
	 * widget refresh.
	 */
	public interface CallBacks
	{
		/**
		 * Queried by show() and by every tick while visible, so the icons follow a changed setting
		 * within one tick.
		 */
		public abstract boolean isSoundOn();

		public abstract boolean isMusicOn();

		public abstract boolean isVibrateOn();

	}

	/***************************************************************************
	 * Bespoke Widget.
	 * 
	 * This is essentially a button on a window having a base image followed by
	 * more images
	 * 
	 * which are used for rolling out windows / animation / etc.
	 * 
	 */
	class Widget
	{
		/**
		 * Compared by reference against the UIManager name constants.
		 */
		private String m_name = "unknown";
		private int m_pressCode = 0;
		/**
		 * When true, Widget.touch() may log an analytics event for this widget.
		 */
		private boolean m_bAnalytic = false;

		private int m_posX = 0;
		private int m_posY = 0;
		/**
		 * The scaled size: the base image's intrinsic size times the scale over 100. It defines
		 * both the hit area and the image bounds.
		 */
		private int m_sizX = 0;
		private int m_sizY = 0;
		/**
		 * -999 means unscaled. draw() refuses to draw an unscaled widget, and addChild() scales
		 * any child still at -999.
		 */
		private int m_scalePercent = -999;

		/**
		 * Means a frame index, a 0 to 99 turn fraction or an overlay selector, depending on
		 * m_animMode.
		 */
		private int m_animCount = 0;
		private int m_animMode = ANIM_IMAGE_ALWAYS;

		/**
		 * Rollout progress from 0 to 100. m_rolloutTarget is set to 0 or 100 by toggleRollOut()
		 * and rollInNow().
		 */
		private int m_rollout = 0;
		private int m_rolloutTarget = 0;
		private int m_rolloutRate = ROLLOUTRATE_DEFAULT;
		/**
		 * -1 means the gap is derived from the widget's size through getGapX() or getGapY() in
		 * rollout().
		 */
		private int m_rolloutGap = -1;
		private int m_rolloutMode = ROLL_RIGHT;

		private Drawable m_baseImage = null;
		private Drawable m_images[] = null;

		private Vector<Widget> m_children = null;
		private Widget m_parent = null;

		/**
		 * Keeps a widget from being built without a name and a press code.
		 */
		@SuppressWarnings("unused")
		private Widget()
		{
		}

		protected Widget(String name, int code, boolean analytica)
		{
			m_name = name;
			m_pressCode = code;
			m_bAnalytic = analytica;
			// 0 lies outside the KEY_ range, so a widget built with code 0 triggers a warning.
			if (m_pressCode == 0)
				report("WARNING - placeholder press code??");
		}

		/**
		 * The base and every frame share one rectangle, so each image draws at the widget's
		 * current place and size. Callers make sure m_baseImage is not null first.
		 */
		private void position()
		{
			if (UIManager.this.m_verbose)
				UIManager.this.report("Position widget " + m_name + " pos = " + m_posX + " " + m_posY + " siz = " + m_sizX + " " + m_sizY);
			m_baseImage.setBounds(m_posX, m_posY, m_posX + m_sizX, m_posY + m_sizY);
			if (m_images != null)
			{
				for (int c = 0; c < m_images.length; c++)
					m_images[c].setBounds(m_posX, m_posY, m_posX + m_sizX, m_posY + m_sizY);
			}
		}

		/**
		 * A child of an already-scaled parent is scaled to the parent's percentage and placed at
		 * the parent's origin; rollout() moves it from there.
		 */
		protected void addChild(Widget child)
		{
			if (m_children == null)
				m_children = new Vector<Widget>();
			m_children.add(child);
			child.setParent(this);

			// if scaled but child isn't - do it here and now
			if ((m_scalePercent > -999) && (child.m_scalePercent == -999))
				child.set(m_scalePercent, m_posX, m_posY);
		}

		protected void animate()
		{
			// Widgets without images keep their m_animCount, which ANIM_MANUAL widgets also rely
			// on since it is set from outside.
			if (canAnimate())

			{
				switch (m_animMode)
				{
				case ANIM_MANUAL:
					break;
				case ANIM_OFF:
					m_animCount = 0;
					break;
				case ANIM_IMAGE_ALWAYS:
				{
					m_animCount++;
					if (m_animCount >= m_images.length)
						m_animCount = 0;
				}
					break;
				case ANIM_IMAGE_ROLLOUT:
				{

					// With 14 frames, rollout 0 gives 1*13/100 = 0, rollout 50 gives 51*13/100 =
					// 6, and rollout 100 gives 101*13/100 = 13, the last frame.
					m_animCount = ((m_rollout + 1) * ((m_images.length) - 1) / 100);
				}
					break;
				case ANIM_ROTATE_WITHROLLOUT:
				{
					// For example, rollout 40 gives 120 % 100 = 20, drawn as 72 degrees; a full
					// rollout of 100 gives 300 % 100 = 0.
					m_animCount = m_rollout * 3;
					m_animCount = m_animCount % 100;
				}
					break;
				case ANIM_ROTATE_10FOLD:
				{
					// Adds a quarter turn each tick, so the image rotates 90 degrees per tick.
					m_animCount += 25;
					if (m_animCount >= 100)
						m_animCount = m_animCount - 100;
				}
					break;
				default:
					m_animCount = 0;
					break;
				}
			}
		}

		/**
		 * With null or empty images, both animate() and the overlay drawing are skipped.
		 */
		public boolean canAnimate()
		{
			return (m_images != null && (m_images.length > 0));
		}

		/**
		 * Only widgets with children move children in rollout() or toggle when touched.
		 */
		public boolean canRollOut()
		{
			return (m_children != null && m_children.size() > 0);
		}

		protected void destroy()
		{
			m_baseImage = null;
			m_images = null;
			m_children = null;
		}

		/************************************
		 * Draw this widget and its rolled out children
		 */
		public int draw(Canvas g)
		{

			int errorCode = UI_OK;
			if (m_baseImage == null)
			{
				m_adjunct = m_name;
				errorCode = error(UI_WIDGETNOTINIT);

			}
			else
			{

				if (m_scalePercent == -999)
				{
					m_adjunct = m_name;
					errorCode = error(UI_MUSTSETSCALEWIDGET);
				}
				else
				{
					// paint children first so they sit underneath
					if ((m_rollout > 0) && (m_children != null))
					{
						for (int i = 0; i < m_children.size(); i++)
						{
							m_children.get(i).draw(g);
						}
					}

					// The base is drawn after the children and before the overlay, so the overlay
					// sits on top of the base.
					m_baseImage.draw(g);

					if (canAnimate())
					{

						switch (m_animMode)
						{
						case ANIM_IMAGE_ROLLOUT:
						case ANIM_IMAGE_ALWAYS:
							m_images[m_animCount].draw(g);
							break;
						case ANIM_ROTATE_WITHROLLOUT:
						case ANIM_ROTATE_10FOLD:
						{
							int midX = getCenterX();
							int midY = getCenterY();
							// Maps m_animCount from 0 to 99 onto degrees at 3.6 per step and
							// rotates about the widget's centre. save() and restore() keep the
							// rotation from affecting later draws.
							float ang = (float) (m_animCount * 360 * 0.01f);
							g.save();
							g.rotate(ang, midX, midY);
							m_images[0].draw(g);
							g.restore();
						}
							break;
						case ANIM_MANUAL:
						{
							// A count of n > 0 draws images[n-1]; 0 draws the base alone.
							if (m_animCount > 0)
								m_images[m_animCount - 1].draw(g);
						}
							break;
						default:
							m_animCount = 0;
							break;
						}
					}
				}
			}
			return errorCode;
		}

		protected int getCenterX()
		{
			// The shift halves the width, truncating; a 61 px widget gives an offset of 30.
			return m_posX + (m_sizX >> 1);
		}

		protected int getCenterY()
		{
			return m_posY + (m_sizY >> 1);
		}

		protected int getGap()
		{
			// Returns the larger axis gap; for example, a 512x300 widget gives 2 and 1, so the gap
			// is 2.
			int retX = getGapX();
			int retY = getGapY();
			if (retY > retX)
				retX = retY;

			return retX;
		}

		protected int getGapX()
		{
			// >> 8 divides by 256 and truncates, so the gap is 0 below 256 px.
			return (m_sizX >> 8);
		}

		protected int getGapY()
		{
			return (m_sizY >> 8);
		}

		protected String getName()
		{
			return m_name;
		}

		protected Widget getParent()
		{
			return m_parent;
		}

		protected int getPressCode()
		{
			return m_pressCode;
		}

		protected int getRollout()
		{
			return m_rollout;
		}

		protected int getRolloutTarget()
		{
			return m_rolloutTarget;
		}

		protected int initWIdget(Drawable base, Drawable images[])
		{
			int errorCode = UI_OK;

			// A null base is rejected and the widget stays uninitialised, which draw() then
			// reports. A null images array simply means no animation.
			if (base == null)
			{
				errorCode = error(UI_BASEIMAGEEMPTY);
			}
			else
			{
				m_baseImage = base;
				m_images = images;
			}
			return errorCode;
		}

		protected boolean isChild()
		{
			return (m_parent != null);
		}

		/************************************************************************/
		protected void rollInNow()
		{
			m_rollout = 1; // so not conidered 0 which can cause grief with
							// some routines
			m_rolloutTarget = 0;
			rollout();
		}

		/************************************************************************/
		/**
		 * updates the rolling out of components as necessary.. called from the
		 * UITick function.
		 */
		protected void rollout()
		{

			// The step is clamped to plus or minus m_rolloutRate, and the result to 0 to 100. For
			// example, with rate 7, rollout 95 and target 100, the step is 5.
			if (canRollOut() && (m_rollout != m_rolloutTarget))
			{
				int deltaAngle = m_rolloutTarget - m_rollout;

				if (deltaAngle > m_rolloutRate)
					deltaAngle = m_rolloutRate;
				if (deltaAngle < (-m_rolloutRate))
					deltaAngle = -m_rolloutRate;

				m_rollout += deltaAngle;

				if (m_rollout > 100)
					m_rollout = 100;
				if (m_rollout < 0)
					m_rollout = 0;

				// if not set default using width (for x roll) or hight (for up
				// roll) - note
				// gap set to 0 for opposite roll

				int multX = m_rollout;
				int multY = m_rollout;
				int rolloutGapX = m_rolloutGap;
				int rolloutGapY = m_rolloutGap;

				// Horizontal modes zero the y movement, and ROLL_LEFT negates x. Vertical modes
				// zero the x movement, and ROLL_UP negates y.
				if (m_rolloutMode <= ROLL_LEFT)
				{ // horizontal
					if (rolloutGapX < 0)
						rolloutGapX = getGapX();
					if (m_rolloutMode == ROLL_LEFT)
					{
						multX *= -1;
						rolloutGapY = 0;
						multY = 0;
					}
					else
					{
						rolloutGapY = 0;
						multY = 0;
					}
				}
				else
				{ // vertical
					if (rolloutGapY < 0)
						rolloutGapY = getGapY();

					if (m_rolloutMode == ROLL_UP)
					{
						multY *= -1;
						rolloutGapX = 0;
						multX = 0;
					}
					else
					{
						rolloutGapX = 0;
						multX = 0;
					}
				}

				// now move all children
				if (m_children != null)
					for (int i = 0; i < m_children.size(); i++)
					// set pos should happen to each of the children
					{
						// For example, with the parent at x 27, width 60, gap 0, rollout 50 and
						// ROLL_RIGHT, child 0 sits at 27 + 1*50*60/100 = 57 and child 1 at 27 +
						// 2*50*60/100 = 87.
						int posX = m_posX + (((i + 1) * multX * (m_sizX + rolloutGapX)) / 100);
						int posY = m_posY + (((i + 1) * multY * (m_sizY + rolloutGapY)) / 100);
						m_children.get(i).setPos(posX, posY);
					}
			}
		}

		/**
		 * Unlike setScale(), this keeps odd sizes as computed; the load methods use this method.
		 */
		protected void set(int scale, int posX, int posY)
		{
			// SET POSITION HERE TO TRANSLATE CHILDREN
			m_posX = posX;
			m_posY = posY;

			if (m_baseImage != null)
			{

				m_sizX = (m_baseImage.getIntrinsicWidth() * scale) / 100;
				m_sizY = (m_baseImage.getIntrinsicHeight() * scale) / 100;
				m_scalePercent = scale;

				position();
			}
		}

		public void setAnimMode(int animMode)
		{

			// Values outside 0 to NUM_ANIM_MODES-1 are ignored, and the previous mode stays.
			if (animMode >= UIManager.ANIM_OFF && animMode < NUM_ANIM_MODES)
				m_animMode = animMode;
		}

		protected void setParent(Widget parent)
		{
			m_parent = parent;
		}

		/**
		 * Moves the widget without changing its scale; rollout() calls it for each child on every
		 * step.
		 */
		protected void setPos(int posX, int posY)
		{
			m_posX = posX;
			m_posY = posY;
			// might not be based if set as child where set later?? updates
			// anyway though so
			// set doesn't need to run through again
			if (m_baseImage != null)
			{
				position();
			}
		}

		/*****************************************
		 * sets any graphics to the selected scale ONLY if base image set.
		 * 
		 * @param perc
		 */
		protected void setScale(int perc)
		{
			// Odd sizes are rounded up to even; for example, 45 becomes 46.
			if (m_baseImage != null)
			{
				m_sizX = (m_baseImage.getIntrinsicWidth() * perc) / 100;
				m_sizY = (m_baseImage.getIntrinsicHeight() * perc) / 100;
				m_scalePercent = perc;

				// fix so always even number (rollout symmyrtical paradox)
				if (m_sizX % 2 != 0)
					m_sizX++;
				if (m_sizY % 2 != 0)
					m_sizY++;

				position();
			}
		}

		protected void toggleRollOut()
		{
			// Closing needs a full target and a rollout above 10; opening needs a zero target and
			// a rollout below 90. For example, with target 100 and rollout 5, both tests fail and
			// the press changes nothing.
			if ((m_rollout > 10) && (m_rolloutTarget > 99))
			{
				m_rolloutTarget = 0;
			}
			else if ((m_rollout < 90) && (m_rolloutTarget < 1))
			{
				m_rolloutTarget = 100;
			}
		}

		protected boolean touch(int xCoord, int yCoord)
		{
			boolean touched = false;

			// The bounds are strict, so a touch exactly on an edge, such as xCoord == m_posX,
			// misses.
			if (xCoord > m_posX && xCoord < m_posX + m_sizX)
			{
				if (yCoord > m_posY && yCoord < m_posY + m_sizY)
				{
					touched = true;
					{
						if (m_bAnalytic)
						{
							// Logged only when the widget cannot roll out or is nearly closed
							// (rollout <= 10), so opening a menu logs an event but closing it does
							// not.
							if ((!canRollOut()) || (m_rollout <= 10))
								analytics(m_name);
						}
					}
				}
			}
			return touched;
		}

	}
}
