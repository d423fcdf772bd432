package c2ma.android.GovernorOfPoker.installer.demo;

import javax.microedition.lcdui.Graphics;

/**
 * The graphics manager: image slots and their loading, the fonts, the layout sizes, and the
 * logo, load screen, background and panel drawing.
 *
 * A slot holds one image asset. Callers index image[] and loadState[] by slot, never by asset.
 * loadState bits per slot: 1 = loaded (set even when the asset is missing, the image then stays
 * null), 2 = requested for the coming scene, 4 = permanent (survives UnloadSurplusGFX).
 */
public class Gfx extends Globals
{
	/**
	 * Must stay one past the last slot in SLOT_RANGES (186), or the table fill in InitImageList
	 * runs past the arrays.
	 */
	static final int GFX_SLOTS = 187;

	/**
	 * The WVGA slot table as {first slot, last slot, asset of the first slot}; the assets run on
	 * with the slots inside each range. Slots 78 and 85 have no WVGA asset.
	 */
	private static final short[] SLOT_RANGES =
	{
		0,	0,	IMG_WVGA_YOUDA,
		1,	1,	IMG_WVGA_DESERT,				// menu and result background
		2,	7,	IMG_WVGA_REDSCREEN,			// panel, menu logo, woman, man, menu button, arrows
		8,	11,	IMG_WVGA_COINS,				// coins, big coins, confetti
		12,	18,	IMG_WVGA_POPUP_WHITE,		// popups, top bar, scroll bar, popup buttons
		19,	21,	IMG_WVGA_DESERT_BG1,			// load screen
		22,	29,	IMG_WVGA_TEXAS,				// state map, its tile, circle, markers, transports
		30,	39,	IMG_WVGA_WINNER_MAN,			// result figures, signs, shadows
		40,	73,	IMG_WVGA_DESERT_TILES,		// town tiles, sprites, villagers, buildings, roofs, checkmark
		74,	77,	IMG_WVGA_WOOD_BUTTON,		// wood buttons, wood strip
		79,	79,	IMG_WVGA_WOOD_STRIP_SMALL,
		80,	80,	IMG_WVGA_RAISE_INFO,
		81,	81,	IMG_WVGA_CHIPS_INFO,
		82,	82,	IMG_WVGA_RAISEBAR_MID,
		83,	83,	IMG_WVGA_RAISEBAR_OVERLAY,
		84,	84,	IMG_WVGA_TOP_INFO,
		86,	186,	IMG_WVGA_CASH_BG,				// floors, tables, chairs, logos, hats, hands, cards, discs, status sign
	};

	/**
	 * Null until InitImageList runs; LoadGFX then passes asset -1, so the slot loads as a missing
	 * image.
	 */
	private static short[]		slotAsset;
	/**
	 * Set when the splash is asked for before the archive is open; InitImageList checks it once
	 * the archive is open.
	 */
	private static boolean		bLogoPending;

	public static BoxImage[]	image = new BoxImage[GFX_SLOTS];
	public static byte[]		loadState = new byte[GFX_SLOTS];
	public static BoxFont[]		hfont = new BoxFont[7];
	public static int			font_total, font_loaded;
	public static int			panelY, panelH;
	public static long			lastFrameDuration;

	/**
	 * Layout sizes for 854x480. The entries read from the art (0, 6, 7, 8, 9, 12, 13) are
	 * replaced by setSizes() once that art is loaded; these starting values are guesses.
	 * 0 soft key bar height, 6 text y in a menu button, 7 town tile size, 8 spinner height over
	 * a villager, 9 card width, 12 text y in a HUD strip, 13 soft key text y,
	 * 14/15 table scene size (guess: the screen), 16/17 table size without table art (guess),
	 * 18 lift of the chairs and players over the table (guess: none).
	 */
	public static short[]		size_data =
	{
		48, 0, 0, 0, 0, 0, 10, 32, 64, 48, 0, 0, 4, 0, 854, 480, 560, 290, 0
	};

//---------------------------------------------------------------------------------
// Loading

	public static void InitImageList(int gfxSize)
	{
		// Only the WVGA table exists (demo passes Config.GFX_SIZE_WVGA).
		slotAsset = new short[GFX_SLOTS];
		// Slots that no range covers (78 and 85) keep -1, so makeImage returns null for them.
		for (int i = 0; i < GFX_SLOTS; i++)
			slotAsset[i] = -1;
		for (int r = 0; r < SLOT_RANGES.length; r += 3)
			for (int s = SLOT_RANGES[r]; s <= SLOT_RANGES[r + 1]; s++)
				slotAsset[s] = (short) (SLOT_RANGES[r + 2] + s - SLOT_RANGES[r]);

		// Fresh arrays drop every image together with every loaded, requested and permanent bit.
		image = new BoxImage[GFX_SLOTS];
		loadState = new byte[GFX_SLOTS];

		// The archive is open now: make the splash asked for before it was.
		if (bLogoPending)
			loadLogo_C2M();
	}

	/**
	 * A finalised MIDP image of the asset (all art is 32 bpp), or null when the asset is missing,
	 * not an image, or fails to load.
	 */
	private static BoxImage makeImage(int asset)
	{
		if (asset < 0 || asset >= BoxALApplication.numberOfAssets
				|| BoxALApplication.getAssetType(asset) != BoxALApplication.ASSET_TYPE_IMAGE)
			return null;
		try
		{
			BoxImage img = BoxImage.createBoxImage(asset, BoxImage.NONE_SIMPLE_RGB | BoxImage.FORCE_USE_MIDP_IMAGE);
			img.finalise();
			// An image with no elements counts as missing.
			return (img.getElementCount() > 0) ? img : null;
		}
		catch (Exception e)
		{
			// The caller still marks the slot loaded, so a failing asset is not tried again until
			// UnloadGfx.
			return null;
		}
	}

	public static void LoadGFX(int n)
	{
		// Bit 1 is set even for a null image, so a missing asset is not retried on each call.
		if ((loadState[n] & 1) != 0)
			return;
		image[n] = makeImage((slotAsset == null) ? -1 : slotAsset[n]);
		loadState[n] |= 1;
		// The new art may be one of the pieces that setSizes measures.
		setSizes();
	}

	public static boolean IsLoaded(int n)
	{
		// Unlike the other slot methods, this one accepts any n, and it is false for a slot whose
		// asset was missing.
		return n >= 0 && n < GFX_SLOTS && (loadState[n] & 1) != 0 && image[n] != null;
	}

	public static void UnloadGfx(int n)
	{
		image[n] = null;
		// Only the loaded bit goes. A requested or permanent slot stays wanted, and LoadNextGFX
		// loads it again.
		loadState[n] &= ~1;
		BoxALApplication.gc();
	}

	public static void RequestGFX(int n)
	{
		loadState[n] |= 2;
	}

	public static void RequestListedGFX(short[] list, int flags)
	{
		for (int i = 0; i < list.length; i++)
			loadState[list[i]] |= 2 | flags;
	}

	public static void ClearRequestedGFX()
	{
		for (int i = 0; i < GFX_SLOTS; i++)
			loadState[i] &= ~2;
	}

	/** Drops every loaded slot that is neither requested nor permanent. */
	public static void UnloadSurplusGFX()
	{
		for (int i = 0; i < GFX_SLOTS; i++)
			if ((loadState[i] & 7) == 1)
				UnloadGfx(i);
	}

	/** Requested or permanent, and not loaded yet. */
	private static boolean isWanted(int n)
	{
		// Mask 6 is bit 2 (requested) or bit 4 (permanent).
		return (loadState[n] & 1) == 0 && (loadState[n] & 6) != 0;
	}

	/** How many slots LoadNextGFX still has to load. */
	public static int CountRequestedGFX()
	{
		int count = 0;
		for (int i = 0; i < GFX_SLOTS; i++)
			if (isWanted(i))
				count++;
		return count;
	}

	/** Loads the lowest requested or permanent slot not yet loaded; false when none is left. */
	public static boolean LoadNextGFX()
	{
		for (int i = 0; i < GFX_SLOTS; i++)
		{
			if (isWanted(i))
			{
				// One slot per call, from the lowest slot up. Calling until false loads every
				// wanted slot.
				LoadGFX(i);
				return true;
			}
		}
		return false;
	}

	/** After a scene is loaded. MIDP images need no frame buffers, so only the depack buffer goes. */
	public static void SetGFXbuffers()
	{
		BoxImage.disposeGenericBuffer();
	}

	/** Takes the sizes from the art and fonts that are loaded. */
	private static void setSizes()
	{
		if (image[77] != null)
			size_data[0] = (short) image[77].getHeight();
		if (image[6] != null && hfont[4] != null)
			size_data[6] = (short) ((image[6].getHeight() - hfont[4].getHeight()) / 2);
		if (image[40] != null)
			size_data[7] = (short) image[40].getElementWidth(0);
		if (image[44] != null)
			size_data[8] = (short) image[44].getMaxElementHeight();
		if (image[181] != null)
			size_data[9] = (short) image[181].getElementWidth(0);
		if (image[79] != null && hfont[3] != null)
			size_data[12] = (short) ((image[79].getHeight() - hfont[3].getHeight()) / 2);
		// getSoftkeyFont must return 0..6. Fonts not yet built are null and leave size 13 as it
		// is.
		BoxFont soft = hfont[App.getSoftkeyFont()];
		if (soft != null)
			size_data[13] = (short) ((soft.getHeight() - size_data[0]) / 2);	// label centred in the bar
	}

//---------------------------------------------------------------------------------
// Fonts

	public static void InitFonts(int gfxSize)
	{
		hfont = new BoxFont[7];
		font_total = 7;
		font_loaded = 0;
	}

	/** Builds the next font from its HF_FONT/IMG_FONT asset pair; true once all are built. */
	public static boolean InitFont()
	{
		if (font_loaded < font_total)
		{
			// The font assets come in HF/IMG pairs, so font i uses base + 2i. Example: font 3 uses
			// base + 6.
			int i = font_loaded << 1;
			// no frame buffer: the glyph image is a MIDP image, like all art
			hfont[font_loaded] = new BoxFont(HF_FONT_WVGA_LARGE + i, IMG_FONT_WVGA_LARGE + i, -1, true);
			font_loaded++;
			// Sizes 6, 12 and 13 depend on fonts as well as art.
			setSizes();
		}
		// Once all fonts are built, further calls build nothing and return true.
		return font_loaded >= font_total;
	}

//---------------------------------------------------------------------------------
// Logos and load screen

	/** The C2M splash goes to App.iSplash; asked for before the archive is open, it is made by InitImageList. */
	public static void loadLogo_C2M()
	{
		// The asset does not exist yet while the archive is unopened, so the splash is deferred.
		bLogoPending = (BoxALApplication.numberOfAssets <= IMG_WVGA_C2M);
		if (!bLogoPending)
			App.iSplash = makeImage(IMG_WVGA_C2M);
	}

	public static void drawLogo_C2M(Graphics g, boolean exiting)
	{
		ClearScr(g, 0x000000);
		// On exit the soft keys are drawn under it, so it is centred above their bar.
		int h = exiting ? App.canvas_height - size_data[0] : App.canvas_height;
		if (App.iSplash != null)
			App.iSplash.draw(g, App.canvas_width >> 1, h >> 1, Graphics.HCENTER | Graphics.VCENTER);
	}

	public static void drawLogo_Youda(Graphics g)
	{
		ClearScr(g, 0x000000);
		if (image[0] != null)
			image[0].draw(g, App.canvas_width >> 1, App.canvas_height >> 1, Graphics.HCENTER | Graphics.VCENTER);
	}

	/** The load screen art (slots 3, 19-21) stays for the later load screens. */
	public static void InitLoadScreen()
	{
		// Bit 4 keeps these slots through UnloadSurplusGFX.
		loadState[3] |= 4;
		for (int i = 19; i <= 21; i++)
			loadState[i] |= 4;
		setPanel();
	}

	/** bar runs 0..256. */
	public static void DrawLoadScreen(Graphics g, int bar)
	{
		// The bar value is clamped to 0..256 before it scales the fill width.
		if (bar < 0)
			bar = 0;
		if (bar > 256)
			bar = 256;
		int w = App.canvas_width;
		int h = App.canvas_height;
		ClearScr(g, 0x000000);

		// [guess] the three desert pieces at the top, middle and bottom, the menu logo above the bar
		if (image[19] != null)
			image[19].draw(g, w >> 1, 0, Graphics.HCENTER);
		if (image[20] != null)
			image[20].draw(g, w >> 1, h >> 1, Graphics.HCENTER | Graphics.VCENTER);
		if (image[21] != null)
			image[21].draw(g, w >> 1, h, Graphics.HCENTER | Graphics.BOTTOM);
		if (image[3] != null)
			image[3].draw(g, w >> 1, h / 3, Graphics.HCENTER | Graphics.VCENTER);

		// [guess] a bar half the screen wide and 12 pixels high at three quarters of the height
		int bw = w >> 1;
		int bx = (w - bw) >> 1;
		int by = (h * 3) >> 2;
		g.setColor(0xffffff);
		// drawRect spans width + 1 pixels, so the outline runs from bx-2 to bx+bw+1. This leaves a
		// one pixel gap around the fill.
		g.drawRect(bx - 2, by - 2, bw + 3, 12 + 3);
		g.setColor(0xe0a040);
		// Example: bw 427 and bar 128 give a fill 213 pixels wide; 256 fills the whole bar.
		g.fillRect(bx, by, (bw * bar) >> 8, 12);
	}

//---------------------------------------------------------------------------------
// Screens

	public static void ClearScr(Graphics g, int rgb)
	{
		// The clip is reset first, because earlier clipped drawing would otherwise leave part of
		// the screen unfilled.
		g.setClip(0, 0, App.canvas_width, App.canvas_height);
		g.setColor(rgb);
		g.fillRect(0, 0, App.canvas_width, App.canvas_height);
	}

	public static void DrawBackGround(Graphics g)
	{
		ClearScr(g, 0x000000);
		if (image[1] != null)
			image[1].draw(g, App.canvas_midx, App.canvas_midy, Graphics.HCENTER | Graphics.VCENTER);
	}

	private static void setPanel()
	{
		if (image[2] != null)
		{
			panelH = image[2].getHeight();
			// [guess] the panel is centred on the screen
			panelY = Math.max(0, (App.canvas_height - panelH) >> 1);
		}
	}

	public static void drawPanel(Graphics g)
	{
		// The panel position is taken from the current art on every draw, since slot 2 may be
		// loaded late.
		setPanel();
		if (image[2] != null)
			image[2].draw(g, App.canvas_width >> 1, panelY, Graphics.HCENTER);
	}

	/** Repeats the slot's image from x to the right over width pixels. */
	public static void drawTiledImage(Graphics g, int slot, int x, int y, int width)
	{
		BoxImage img = image[slot];
		// A zero width would keep the loop from advancing.
		if (img == null || img.getWidth() <= 0)
			return;
		// The clip cuts the last copy off at width. Afterwards the clip is reset to the whole
		// screen, not restored to what it was before.
		g.setClip(x, y, width, img.getHeight());
		for (int xx = x; xx < x + width; xx += img.getWidth())
			img.draw(g, xx, y, 0);
		g.setClip(0, 0, App.canvas_width, App.canvas_height);
	}

	/** Breaks text (from hfont[font].getFromString) to width and draws it aligned on (x, y). */
	public static void DrawWrappedString(Graphics g, int font, byte[] text, int x, int y, int width, int anchor)
	{
		if (text == null)
			return;
		hfont[font].doLinebreaks(text, width);
		hfont[font].drawText(g, text, x, y, width, -1, 0, anchor, false);
	}

	/**
	 * Offset for text wider than its box, drawn centred: it sweeps from +(textWidth-boxWidth)/2,
	 * which shows the start of the text, to -(textWidth-boxWidth)/2 and back once per period.
	 */
	public static int GetScrollingOffset(int textWidth, int boxWidth, int periodMs)
	{
		int range = textWidth - boxWidth;
		// A period of 1 or less would make half zero and the division fail. Text that fits does
		// not scroll.
		if (range <= 0 || periodMs <= 1)
			return 0;
		int half = periodMs >> 1;
		// Example: range 40, period 2000: t 0 gives +20, t 500 gives 0, t 1000 gives -20, and t
		// 1500 gives 0 again.
		int t = (int) (App.time_current % periodMs);
		if (t > half)
			t = periodMs - t;
		// The multiplication is done in long, so range * t cannot overflow for long periods.
		return (range >> 1) - (int) (((long) range * t) / half);
	}
}
