import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * Builds the game data of the installer/demo copy in its plainest working form, from readable
 * sources in the repository: the asset table (imagelabels.java), the text ids (Ilanguage.java),
 * the towns (Globals.java, Town.java) and the file list (res/values/strings.xml).
 *
 *   java tools/datagen/GenerateData.java <repoRoot> <outDir>
 *
 * Writes every file of the string c2ma.android.GovernorOfPoker.installer.demo.app.files into
 * outDir as f&lt;crc&gt;.dat, where crc is the CRC-32 of the path with its leading '/' in lower-case
 * hex without padding (the name J2MEProxy.getStream looks for). The formats are the ones the
 * game's readers expect (see the notes in data-files.md):
 *   /boxal.inf          handset keys: MIDP images, no realtime depack, music and effects as MIDI
 *   /res.datA           the asset archive: 7 fonts rendered from DejaVu Sans, 13 town maps, every
 *                       other image a generated solid 32 bpp shape (cards carry rank and suit)
 *   /language.xx-YY     the texts, made from the Ilanguage constant names (same for all five)
 *   /*.mid              the 18 sounds, each a short generated Standard MIDI File
 * No art is fetched or drawn by hand. The output is the same on every run.
 */
public class GenerateData {

	static Path demo;
	static Font dejaVu, dejaVuBold;

	public static void main(String[] args) throws Exception {
		if (args.length != 2) {
			System.err.println("usage: java GenerateData.java <repoRoot> <outDir>");
			System.exit(2);
		}
		// Set before the first font or image is made, so AWT runs without a display.
		System.setProperty("java.awt.headless", "true");
		Path repo = Paths.get(args[0]).toAbsolutePath();
		Path out = Paths.get(args[1]).toAbsolutePath();
		demo = repo.resolve("src/main/java/c2ma/android/GovernorOfPoker/installer/demo");
		dejaVu = loadFont("DejaVuSans.ttf");
		dejaVuBold = loadFont("DejaVuSans-Bold.ttf");
		Files.createDirectories(out);

		List<String> files = appFiles(repo.resolve("res/values/strings.xml"));
		Map<String, byte[]> data = new LinkedHashMap<>();
		data.put("/boxal.inf", "113,\n61,1\n63,1\n".getBytes(StandardCharsets.US_ASCII));
		byte[] lang = language();
		// All five language files share one byte array, so the texts are the same in each.
		for (String lc : new String[] { "en-GB", "fr-FR", "de-DE", "it-IT", "es-ES" })
			data.put("/language." + lc, lang);
		for (int i = 0; i < SOUNDS.length; i++)
			data.put("/" + SOUNDS[i] + ".mid", midi(i));
		byte[] res = archive();
		// The archive is read as one file cut into 1 MiB pieces /res.datA, B, C, ...
		for (int p = 0; p * SEGMENT < res.length; p++)
			data.put("/res.dat" + (char) ('A' + p), Arrays.copyOfRange(res, p * SEGMENT,
					Math.min(res.length, (p + 1) * SEGMENT)));

		// Every made file must be listed in app.files. The loop below then requires the converse
		// and writes the files in app.files order.
		for (String f : data.keySet())
			if (!files.contains(f))
				throw new IllegalStateException(f + " is needed but not in app.files: add it to res/values/strings.xml");
		for (String f : files) {
			byte[] b = data.get(f);
			if (b == null)
				throw new IllegalStateException("no data made for " + f + " (listed in app.files)");
			Files.write(out.resolve(fileName(f)), b);
		}
		System.out.println("GenerateData: " + files.size() + " files in " + out + " (res.dat " + res.length + " bytes)");
	}

	/**
	 * 1 MiB per piece. A 2,500,000-byte archive gives /res.datA and /res.datB of 1,048,576 bytes
	 * each and /res.datC of 402,848.
	 */
	static final int SEGMENT = 0x100000;

	/** "f" + CRC-32 of the path, as c2ma.android.J2MEProxy.getStream names its files. */
	static String fileName(String path) {
		// The path is hashed with its leading '/', and toHexString drops leading zeros. A CRC of
		// 0x0ABC1234 gives "fabc1234.dat", not "f0abc1234.dat".
		CRC32 crc = new CRC32();
		crc.update(path.getBytes(StandardCharsets.UTF_8));
		return "f" + Long.toHexString(crc.getValue()) + ".dat";
	}

	static Font loadFont(String name) throws Exception {
		// Fonts are only looked for at this fixed path; nothing falls back to a system font.
		Path p = Paths.get("/usr/share/fonts/truetype/dejavu", name);
		if (!Files.exists(p))
			throw new IllegalStateException(p + " is missing: install the Debian package fonts-dejavu-core");
		return Font.createFont(Font.TRUETYPE_FONT, p.toFile());
	}

	static List<String> appFiles(Path stringsXml) throws IOException {
		String xml = Files.readString(stringsXml);
		// The list runs up to the first '<' after the name. Entries are split on commas and
		// trimmed, and empty ones, such as one after a trailing comma, are dropped.
		Matcher m = Pattern.compile("name=\"c2ma\\.android\\.GovernorOfPoker\\.installer\\.demo\\.app\\.files\">([^<]*)<").matcher(xml);
		if (!m.find())
			throw new IllegalStateException("app.files of installer.demo not found in " + stringsXml);
		List<String> l = new ArrayList<>();
		for (String s : m.group(1).split(","))
			if (!s.trim().isEmpty())
				l.add(s.trim());
		return l;
	}

	static String source(String file) throws IOException {
		return Files.readString(demo.resolve(file));
	}

	/** The int literals of a Java array initialiser "name = { ... };" in a source text. */
	static int[] intArray(String src, String name) {
		// The body stops at the first "};", so nested braces end it early. Line comments are cut
		// first so numbers inside them are not read. Every other digit run counts, so the
		// initialiser must hold only decimal int literals.
		Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*(?:new\\s+\\w+\\s*\\[\\s*\\]\\s*)?\\{(.*?)\\};", Pattern.DOTALL).matcher(src);
		if (!m.find())
			throw new IllegalStateException("array " + name + " not found");
		String body = m.group(1).replaceAll("//[^\n]*", "");
		Matcher n = Pattern.compile("-?\\d+").matcher(body);
		List<Integer> l = new ArrayList<>();
		while (n.find())
			l.add(Integer.parseInt(n.group()));
		return l.stream().mapToInt(Integer::intValue).toArray();
	}

	/** Constant name -> value of every "int|short NAME = number" in a source text. */
	static Map<String, Integer> constants(String src) {
		Map<String, Integer> m = new LinkedHashMap<>();
		// Only plain decimal literals are taken, so hex values and expressions are skipped. A name
		// declared twice keeps its last value.
		Matcher c = Pattern.compile("\\b(?:int|short)\\s+([A-Za-z_][A-Za-z0-9_]*)\\s*=\\s*(-?\\d+)\\s*;").matcher(src);
		while (c.find())
			m.put(c.group(1), Integer.parseInt(c.group(2)));
		return m;
	}

	/** The rows of Globals.townData. */
	static int[][] townData() throws IOException {
		String src = source("Globals.java");
		// Each inner {...} is one row. A row that is not plain comma-separated decimal ints makes
		// parseInt throw.
		Matcher m = Pattern.compile("townData\\s*=\\s*\\{(.*?)\\};", Pattern.DOTALL).matcher(src);
		if (!m.find())
			throw new IllegalStateException("townData not found");
		List<int[]> rows = new ArrayList<>();
		Matcher r = Pattern.compile("\\{([^{}]*)\\}").matcher(m.group(1));
		while (r.find())
			rows.add(Arrays.stream(r.group(1).trim().split("\\s*,\\s*")).mapToInt(Integer::parseInt).toArray());
		return rows.toArray(new int[0][]);
	}

//---------------------------------------------------------------------------------------------
// Language: s32 size, then a table of s32 offsets (entry for id n at 4*(n-3), relative to the
// end of its own slot), then per entry 2 ignored bytes and a DataInput.writeUTF string.

	/** id -> constant name, from Ilanguage.java (ids 0..babble_num_strings-1). */
	static TreeMap<Integer, String> textNames() throws IOException {
		TreeMap<Integer, String> names = new TreeMap<>();
		// babble_num_strings is left out because it is a count, not a text id. Two names with the
		// same id stop the run.
		for (Map.Entry<String, Integer> e : constants(source("Ilanguage.java")).entrySet())
			if (!e.getKey().equals("babble_num_strings"))
				if (names.put(e.getValue(), e.getKey()) != null)
					throw new IllegalStateException("two texts with id " + e.getValue());
		return names;
	}

	/** Category words dropped from the front of a name: button labels, status and sign words. */
	static final String[] NAME_PREFIXES = { "TXT_BUT_", "TXT_STATUS_", "TXT_SIGN_", "TXT_", "PLYR_" };

	/** TXT_QUICK_POKER -> "Quick Poker", PLYR_BOB_BROWN -> "Bob Brown", TXT_BUT_FOLD -> "Fold". */
	static String textOf(String name) {
		// Only the first matching prefix is dropped, so TXT_BUT_ must come before TXT_; otherwise
		// TXT_BUT_FOLD would read "But Fold".
		for (String p : NAME_PREFIXES)
			if (name.startsWith(p)) {
				name = name.substring(p.length());
				break;
			}
		StringBuilder sb = new StringBuilder();
		for (String w : name.split("_")) {
			if (w.isEmpty())
				continue;
			if (sb.length() > 0)
				sb.append(' ');
			// The first letter keeps its case and the rest is lower-cased in the root locale, so
			// the output does not depend on the machine. Empty words from doubled underscores are
			// skipped.
			sb.append(w.charAt(0)).append(w.substring(1).toLowerCase(Locale.ROOT));
		}
		return sb.toString();
	}

	/**
	 * The tokens the game replaces inside texts (App.ReplaceString, first occurrence), by text:
	 * Town.SetPeopleTalkText and the result texts (Town.java ~1690-1845), and the tip bodies
	 * 211 + 2 * tipCode filled in Menus.popupHelpTip (Menus.java ~3300-3360).
	 */
	static final String[][] TOKENS = {
		{ "TXT_PLAY_TOURNAMENT", "[buyIn]" },
		{ "TXT_PLAY_CASHGAME", "[entryCash]" },
		{ "TXT_PLAY_TRANSPORT", "[transporttype]", "[price]" },
		{ "TXT_CASHGAME_WON", "[playerName]", "[balance]" },
		{ "TXT_CASHGAME_LOST", "[playerName]", "[balance]" },
		{ "TXT_TOURNAMENT_WON", "[playerName]", "[balance]" },
		{ "TXT_TOURNAMENT_LOST", "[playerName]", "[balance]" },
		{ "TXT_TRANSPORT_WON", "[transporttype]" },
		{ "TXT_TOURNAMENT_MONEY", "[money]" },
		{ "TXT_CASHGAME_MONEY", "[money]" },
		{ "TXT_TRANSPORT_MONEY", "[transporttype]", "[money]" },
		{ "TXT_GOVERNOR_WON", "[playerName]" },
		{ "TXT_GOVERNOR_INVITE", "[playerName]" },
		{ "TXT_TIP_BODY_4", "[currentTown]", "[destinationTown]", "[transportNeeded]" },
		{ "TXT_TIP_BODY_6", "[profit]" },
		{ "TXT_TIP_BODY_7", "[day]", "[minimum]", "[currentCash]" },
		{ "TXT_TIP_BODY_8", "[day]", "[minimum]", "[currentCash]" },
		{ "TXT_TIP_BODY_9", "[pokerBalance]" },
		{ "TXT_TIP_BODY_12", "[1prize]", "[2prize]", "[3prize]" },
		{ "TXT_TIP_BODY_14", "[competitor]", "[transportType]", "[townName]" },
	};

	/** The text of a constant: its name in words, then the tokens the game fills in. */
	static String fullText(String name) {
		// The tokens are appended so the game's replacement finds each one: TXT_PLAY_TRANSPORT
		// becomes "Play Transport: [transporttype] [price]".
		String t = textOf(name);
		for (String[] tk : TOKENS)
			if (tk[0].equals(name))
				t += ": " + String.join(" ", Arrays.asList(tk).subList(1, tk.length));
		return t;
	}

	static byte[] language() throws IOException {
		TreeMap<Integer, String> names = textNames();
		int first = 3, last = names.lastKey();   // ids 0..2 are built into BoxALApplication
		int k = last - first + 1;
		ByteArrayOutputStream strings = new ByteArrayOutputStream();
		DataOutputStream ds = new DataOutputStream(strings);
		int[] at = new int[k];
		for (int i = 0; i < k; i++) {
			String name = names.get(first + i);
			// Ids from 3 up to the highest must all have a name; a gap stops the run.
			if (name == null)
				throw new IllegalStateException("no text with id " + (first + i));
			at[i] = strings.size();
			// These two zero bytes are the ones the reader skips. writeUTF then adds its own u16
			// length and throws on a text over 65535 encoded bytes.
			ds.writeShort(0);
			ds.writeUTF(fullText(name));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream bs = new DataOutputStream(body);
		for (int i = 0; i < k; i++)
			bs.writeInt(4 * k + at[i] - 4 * (i + 1));   // relative to the end of slot i
		bs.write(strings.toByteArray());
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream fs = new DataOutputStream(file);
		// The leading size counts the table and the strings, not these 4 bytes.
		fs.writeInt(body.size());
		fs.write(body.toByteArray());
		return file.toByteArray();
	}

//---------------------------------------------------------------------------------------------
// Sounds: the names of Snd.InitSoundFiles, each a format-0 Standard MIDI File of a few notes.

	static final String[] SOUNDS = { "menu", "win", "town_bg", "table_bg", "buy_house", "map_unlock",
		"reward_achieved", "player_leaves", "poker_win", "Wood_click", "Round_Button_bleep", "popup_box",
		"sell_house", "card_deal", "card_fold", "chips_bet", "flash", "player_check_knock" };

	/** {General MIDI program (0 = piano), note length in ticks, notes...} per sound. */
	static final int[][] TUNES = {
		{ 24, 96, 60, 64, 67, 72, 67, 64, 60 },	// menu
		{ 56, 48, 72, 76, 79, 84 },			// win
		{ 24, 96, 55, 59, 62, 59, 55, 57 },	// town_bg
		{ 0, 96, 48, 52, 55, 52, 50, 53 },		// table_bg
		{ 9, 48, 76, 79, 84 },					// buy_house
		{ 56, 48, 67, 72, 79 },				// map_unlock
		{ 9, 32, 79, 84, 88, 91 },				// reward_achieved
		{ 0, 64, 60, 55, 48 },					// player_leaves
		{ 56, 48, 67, 71, 74, 79 },			// poker_win
		{ 115, 12, 76 },						// Wood_click
		{ 80, 16, 84, 88 },					// Round_Button_bleep
		{ 11, 24, 72, 79 },					// popup_box
		{ 9, 48, 84, 79, 76 },					// sell_house
		{ 115, 8, 88 },						// card_deal
		{ 115, 12, 69 },						// card_fold
		{ 113, 12, 81, 86 },					// chips_bet
		{ 98, 24, 96 },						// flash
		{ 116, 12, 60, 60 },					// player_check_knock
	};

	static byte[] midi(int sound) throws IOException {
		int[] t = TUNES[sound];
		ByteArrayOutputStream tr = new ByteArrayOutputStream();
		tr.write(new byte[] { 0, (byte) 0xFF, 0x51, 3, 0x07, (byte) 0xA1, 0x20 });	// 120 bpm
		// A program change on channel 0. The program and every note in TUNES must lie in 0..127.
		tr.write(new byte[] { 0, (byte) 0xC0, (byte) t[0] });					// program
		for (int i = 2; i < t.length; i++) {
			// Each note goes on at once with velocity 100 and off t[1] ticks later, and the next
			// note follows with delta 0, so notes never overlap. At 96 ticks per quarter and 120
			// bpm, 96 ticks is half a second, so menu's seven notes last 3.5 s.
			tr.write(new byte[] { 0, (byte) 0x90, (byte) t[i], 100 });
			varLen(tr, t[1]);
			tr.write(new byte[] { (byte) 0x80, (byte) t[i], 64 });
		}
		tr.write(new byte[] { 0, (byte) 0xFF, 0x2F, 0 });
		ByteArrayOutputStream f = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(f);
		d.writeBytes("MThd");
		d.writeInt(6);
		d.writeShort(0);		// format 0
		d.writeShort(1);		// one track
		d.writeShort(96);		// ticks per quarter note
		d.writeBytes("MTrk");
		d.writeInt(tr.size());
		d.write(tr.toByteArray());
		return f.toByteArray();
	}

	/**
	 * Writes at most two bytes, so it covers delta times up to 16383 ticks; 200 becomes 0x81 0x48.
	 */
	static void varLen(ByteArrayOutputStream o, int v) {
		if (v >= 0x80)
			o.write(0x80 | (v >> 7));
		o.write(v & 0x7F);
	}

//---------------------------------------------------------------------------------------------
// The asset archive (little-endian): u24 total size, u16 asset count, u8 palette count, per asset
// u24 absolute offset + type byte, the palette sizes and colours, then the assets in order.
// Types: 0xFC binary (u8 info, u24 length, payload), otherwise an image using palette 0.

	static final int TYPE_BINARY = 0xFC;

	static byte[] archive() throws Exception {
		Map<String, Integer> labels = constants(source("imagelabels.java"));
		// Asset ids run from 0 to NUMBER_OF_ASSETS - 1, and each must be named exactly once below.
		// An id past the count fails on the array index.
		int count = labels.get("NUMBER_OF_ASSETS");
		String[] names = new String[count];
		for (Map.Entry<String, Integer> e : labels.entrySet()) {
			String n = e.getKey();
			if ((n.startsWith("IMG_") || n.startsWith("HF_") || n.startsWith("MAP_")) && !n.endsWith("_total_elements")) {
				if (names[e.getValue()] != null)
					throw new IllegalStateException("two assets with id " + e.getValue());
				names[e.getValue()] = n;
			}
		}
		Art art = new Art(townData(), labels);
		List<byte[]> assets = new ArrayList<>();
		List<Integer> types = new ArrayList<>();
		for (int id = 0; id < count; id++) {
			String n = names[id];
			if (n == null)
				throw new IllegalStateException("no asset with id " + id);
			// An asset has as many frames as its NAME_total_elements constant, or one frame if
			// there is none.
			Integer total = labels.get(n + "_total_elements");
			int elements = total == null ? 1 : total;
			if (n.startsWith("HF_FONT_")) {
				assets.add(binary(art.fontTable(n.substring("HF_FONT_".length()))));
				types.add(TYPE_BINARY);
			} else if (n.startsWith("IMG_FONT_")) {
				assets.add(art.fontImage(n.substring("IMG_FONT_".length()), elements));
				types.add(0);
			} else if (n.startsWith("MAP_")) {
				// The digits after "MAP_" are the town's row index in Globals.townData.
				assets.add(binary(art.map(Integer.parseInt(n.substring(4)))));
				types.add(TYPE_BINARY);
			} else {
				// Nine characters are cut whatever the name starts with, so every remaining asset
				// is taken to carry the IMG_WVGA_ prefix. Any other name reaches image() misnamed
				// and fails there.
				assets.add(art.image(n.substring("IMG_WVGA_".length()), elements));
				types.add(0);
			}
		}
		// A closing entry: the last image's data runs to the next entry's offset; without it the
		// reader takes the end at 10687711 and waits forever for /res.datB.
		assets.add(binary(new byte[0]));
		types.add(TYPE_BINARY);

		int n = assets.size();
		// With 400 entries the first asset starts at 6 + 1600 + 3 = 1609. That is 3 bytes of size,
		// 2 of count, 1 of palette count, 4 per entry, then the palette's count byte and one u16
		// colour.
		int start = 6 + 4 * n + 1 + 2;				// header, entries, one palette of 2 (1 colour)
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		int total = start;
		for (byte[] a : assets)
			total += a.length;
		// Rounds up to a multiple of 256, so 1000 becomes 1024 and 1024 stays 1024. The size field
		// holds this padded length, not the used one.
		int padded = (total + 255) & ~255;				// whole 256-byte read blocks
		le(o, padded, 3);
		le(o, n, 2);
		o.write(1);
		int off = start;
		for (int i = 0; i < n; i++) {
			// Offsets are stored in 3 bytes, so none may reach 16 MiB.
			if (off >= 1 << 24)
				throw new IllegalStateException("archive past 16 MiB");
			le(o, off, 3);
			o.write(types.get(i));
			off += assets.get(i).length;
		}
		o.write(2);						// palette 0: index 0 transparent + 1 colour
		le(o, 0x7FFF, 2);					// white
		for (byte[] a : assets)
			o.write(a);
		// Zero bytes fill the archive up to the padded size given in the header.
		o.write(new byte[padded - total]);
		return o.toByteArray();
	}

	static byte[] binary(byte[] payload) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(0);
		le(o, payload.length, 3);
		o.write(payload, 0, payload.length);
		return o.toByteArray();
	}

	static void le(ByteArrayOutputStream o, int v, int bytes) {
		for (int i = 0; i < bytes; i++)
			o.write(v >> (8 * i));
	}

	/**
	 * A 32 bpp image (BoxImage.loadImageData): u16 header (depth 0 = 32 bpp, 0x10 one anchor,
	 * 0x100 RLE, 0x400 a size per element), u16 element count, the anchor as two signed bytes,
	 * then either one 12-bit size triple and one RLE stream of all elements (all of one size), or
	 * per element a size triple and the u24 length of the previous element's stream, then each
	 * element's own RLE stream. An element is the planes A, R, G, B one after the other.
	 */
	static byte[] encodeImage(List<BufferedImage> frames, int[] anchor) {
		boolean uniform = true;
		for (BufferedImage f : frames)
			uniform &= f.getWidth() == frames.get(0).getWidth() && f.getHeight() == frames.get(0).getHeight();
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		int header = 0x100 | (anchor != null ? 0x10 : 0) | (uniform ? 0 : 0x400);
		le(o, header, 2);
		le(o, frames.size(), 2);
		if (anchor != null) {
			if (anchor[0] < -128 || anchor[0] > 127 || anchor[1] < -128 || anchor[1] > 127)
				throw new IllegalStateException("anchor out of byte range");
			// write keeps the low 8 bits, so -12 is stored as 0xF4, the signed byte the check
			// above allows.
			o.write(anchor[0]);
			o.write(anchor[1]);
		}
		if (uniform) {
			size(o, frames.get(0));
			ByteArrayOutputStream planes = new ByteArrayOutputStream();
			for (BufferedImage f : frames)
				planes.write(planes(f), 0, f.getWidth() * f.getHeight() * 4);
			byte[] rle = rle(planes.toByteArray());
			o.write(rle, 0, rle.length);
		} else {
			List<byte[]> streams = new ArrayList<>();
			int previous = 0;
			for (BufferedImage f : frames) {
				size(o, f);
				// Entry i carries the stream length of element i - 1, with 0 for the first.
				// Element i's stream therefore starts after the sum of the earlier lengths, and
				// the last stream's length is written nowhere.
				le(o, previous, 3);
				byte[] rle = rle(planes(f));
				streams.add(rle);
				previous = rle.length;
			}
			for (byte[] rle : streams)
				o.write(rle, 0, rle.length);
		}
		return o.toByteArray();
	}

	static void size(ByteArrayOutputStream o, BufferedImage f) {
		int w = f.getWidth(), h = f.getHeight();
		if (w < 1 || h < 1 || w > 4095 || h > 4095)
			throw new IllegalStateException("bad size " + w + "x" + h);
		// Each side has 12 bits: the two low bytes, then one byte with h's high nibble over w's.
		// 854x480 gives 0x56, 0xE0, 0x13.
		o.write(w & 0xFF);
		o.write(h & 0xFF);
		o.write(((h >> 8) << 4) | (w >> 8));
	}

	/** Planes A, R, G, B; a clear pixel is all 0 (BoxImage.finalise marks the non-zero ones). */
	static byte[] planes(BufferedImage f) {
		int w = f.getWidth(), h = f.getHeight(), px = w * h;
		int[] argb = f.getRGB(0, 0, w, h, null, 0, w);
		byte[] planes = new byte[px * 4];
		int p = 0;
		// A pixel with alpha 0 is zeroed whole. Colour left under clear pixels then cannot look
		// non-zero to BoxImage.finalise, and clear areas form longer runs.
		for (int i = 0; i < px; i++)
			if ((argb[i] >>> 24) == 0)
				argb[i] = 0;
		// Each plane is written whole, alpha first: all alpha bytes, then all red, all green, all
		// blue.
		for (int shift = 24; shift >= 0; shift -= 8)
			for (int i = 0; i < px; i++)
				planes[p++] = (byte) (argb[i] >> shift);
		return planes;
	}

	/**
	 * BoxImage.unCompressData byte RLE: control c <= 127 repeats the next byte c + 2 times,
	 * c > 127 copies c - 127 bytes. The output never overshoots the end, and the first control is
	 * never 255 (which would mean "stored raw").
	 */
	static byte[] rle(byte[] d) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		int i = 0, n = d.length;
		while (i < n) {
			int run = 1;
			// A run stops at 129 because its control byte, run - 2, must stay at or below 127.
			while (i + run < n && run < 129 && d[i + run] == d[i])
				run++;
			if (run >= 2) {
				o.write(run - 2);
				o.write(d[i]);
				i += run;
			} else {
				int j = i + 1;			// literals up to the next run of 2 or more, at most 127
				while (j < n && j - i < 127 && !(j + 1 < n && d[j] == d[j + 1]))
					j++;
				// A literal block of 1 to 127 bytes takes controls 128 to 254, so 255 never
				// appears. A block ends just before two equal bytes so they can start a run: 5 5 5
				// 7 8 encodes as 01 05 81 07 08.
				o.write(127 + (j - i));
				o.write(d, i, j - i);
				i = j;
			}
		}
		return o.toByteArray();
	}

//---------------------------------------------------------------------------------------------
// The art: fonts, maps and placeholder images.

	static class Art {
		final int[][] towns;
		final String[] townNames = new String[13];

		Art(int[][] towns, Map<String, Integer> labels) throws IOException {
			this.towns = towns;
			// buildingFrames is filled here although it is declared further down, because field
			// initialisers run before the constructor body. A town without a _total_elements
			// constant makes the unboxing throw.
			for (int t = 0; t < buildingFrames.length; t++)
				buildingFrames[t] = labels.get("IMG_WVGA_BUILDINGS_" + BUILDING_TOWNS[t] + "_total_elements");
			TreeMap<Integer, String> names = textNames();
			for (int t = 0; t < towns.length; t++)
				townNames[t] = textOf(names.get(towns[t][0]));
		}

		// ---- fonts (BoxFont.readBin / getFromString) ----

		/** name, pixel size, bold, colour, outlined: the seven WVGA fonts in id order. */
		static final Object[][] FONTS = {
			{ "WVGA_LARGE", 27, true, 0xFFD34D, true },
			{ "WVGA_MEDIUM", 22, false, 0xFFFFFF, false },
			{ "WVGA_MEDIUM_SELECT", 22, true, 0xFFE23A, false },
			{ "WVGA_MEDIUM_LIGHT", 22, false, 0xFFF0C8, false },
			{ "WVGA_SMALL_WHITE", 17, false, 0xFFFFFF, false },
			{ "WVGA_SMALL_YELLOW", 17, false, 0xFFE23A, false },
			{ "WVGA_SMALL_BLACK", 17, false, 0x000000, false },
		};

		/** Glyphs 96.. (glyphs_extra): accented letters for the built-in language names and names. */
		static final String EXTRA = "\u00C7\u00D1\u00C9\u00C4\u00D6\u00DC\u00E0\u00E1\u00E2\u00E4\u00E7\u00E8\u00E9\u00EA\u00EB\u00ED\u00EE\u00EF\u00F1\u00F3\u00F4\u00F6\u00F9\u00FA\u00FB\u00FC";

		static class FontCell {
			Font font;
			FontMetrics fm;
			int w, h, colour;
			boolean outline;
		}

		FontCell cell(String name) {
			for (Object[] f : FONTS)
				if (f[0].equals(name)) {
					FontCell c = new FontCell();
					c.font = ((Boolean) f[2] ? dejaVuBold : dejaVu).deriveFont(Font.PLAIN, (float) (Integer) f[1]);
					c.colour = (Integer) f[3];
					c.outline = (Boolean) f[4];
					BufferedImage bi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
					Graphics2D g = bi.createGraphics();
					hints(g);
					c.fm = g.getFontMetrics(c.font);
					g.dispose();
					int max = 0;
					for (char ch = 0x20; ch < 0x7F; ch++)
						max = Math.max(max, c.fm.charWidth(ch));
					for (char ch : EXTRA.toCharArray())
						max = Math.max(max, c.fm.charWidth(ch));
					// A cell fits the font's widest glyph with room for drawing at x 1 and the 1
					// px outline. Glyphs are cropped to their own width later.
					c.w = max + 4;
					c.h = c.fm.getAscent() + c.fm.getDescent() + 2;
					return c;
				}
			throw new IllegalStateException("no font " + name);
		}

		char glyphChar(int k) {
			if (k < 96)
				return (char) (0x20 + k);
			// Glyph k below 96 is character 0x20 + k, so 95 is DEL. Indexes past the extra letters
			// have no character (0).
			return k - 96 < EXTRA.length() ? EXTRA.charAt(k - 96) : 0;
		}

		int advance(FontCell c, int k) {
			char ch = glyphChar(k);
			if (k == 95 || ch == 0)
				return 0;			// DEL
			// An outlined font advances one pixel more than its own character width.
			return c.fm.charWidth(ch) + (c.outline ? 1 : 0);
		}

		/**
		 * HF: 2 ignored bytes, type 0x20 (BoxImage glyphs), char spacing, line spacing, 96
		 * standard glyphs (0x20..0x7F), the extra glyphs, the composed characters (UTF-8 code,
		 * top part, bottom part), the widths, the y offsets.
		 */
		byte[] fontTable(String name) {
			FontCell c = cell(name);
			int std = 96, extra = EXTRA.length();
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			o.write(0);
			o.write(0);
			o.write(0x20);
			o.write(0);
			o.write(c.h);
			o.write(std);
			o.write(extra);
			// The extra count is written twice: once for the extra glyphs and once for the
			// composed characters, one per extra letter.
			o.write(extra);
			for (int e = 0; e < extra; e++) {
				char ch = EXTRA.charAt(e);
				// This is the two-byte UTF-8 form of the character: U+00E9 gives 0xC3A9.
				int code = 0xC080 | ((ch << 2) & 0x1F00) | (ch & 0x3F);	// as getFromString
				o.write(code >> 8);
				o.write(code);
				o.write(0);			// no top part
				o.write(0x80 + e);		// the extra glyph e
			}
			for (int k = 0; k < std + extra; k++)
				o.write(advance(c, k));
			for (int k = 0; k < std + extra; k++)
				o.write(0);
			return o.toByteArray();
		}

		byte[] fontImage(String name, int elements) {
			FontCell c = cell(name);
			List<BufferedImage> frames = new ArrayList<>();
			for (int k = 0; k < elements; k++) {
				BufferedImage bi = new BufferedImage(c.w, c.h, BufferedImage.TYPE_INT_ARGB);
				char ch = k < 96 + EXTRA.length() ? glyphChar(k) : 0;
				// Glyph 0 (space), glyph 95 (DEL) and indexes past the extra letters stay empty.
				if (k > 0 && k != 95 && ch != 0) {
					Graphics2D g = bi.createGraphics();
					hints(g);
					g.setFont(c.font);
					String s = String.valueOf(ch);
					int x = 1, y = 1 + c.fm.getAscent();
					// Black goes at the eight neighbouring offsets and the colour on top, leaving
					// a one-pixel outline.
					if (c.outline) {
						g.setColor(Color.BLACK);
						for (int dx = -1; dx <= 1; dx++)
							for (int dy = -1; dy <= 1; dy++)
								if (dx != 0 || dy != 0)
									g.drawString(s, x + dx, y + dy);
					}
					g.setColor(new Color(c.colour));
					g.drawString(s, x, y);
					g.dispose();
				}
				// crop to the advance or the ink, whichever is wider (1 px for an empty glyph)
				int right = k < 96 + EXTRA.length() ? advance(c, k) : 0;
				ink:
				for (int xx = c.w - 1; xx >= right; xx--)
					for (int yy = 0; yy < c.h; yy++)
						if ((bi.getRGB(xx, yy) >>> 24) != 0) {
							right = xx + 1;
							break ink;
						}
				// The width is at least 1, since getSubimage rejects a zero width, and at most the
				// cell width.
				frames.add(bi.getSubimage(0, 0, Math.max(1, Math.min(right, c.w)), c.h));
			}
			return encodeImage(frames, null);
		}

		// ---- town maps (Town.java loadMap ~970-1140), big-endian ----

		static final int TILE = 32, MAP_H = 9, ROAD_ROW = 4;
		static final int BUILD_W = 96, BUILD_H = 112, PERSON_W = 32, PERSON_H = 64;

		/**
		 * Nine rows of 32 px tiles (the game pads them to the screen height): a road on row 4,
		 * where the player walks, and the town's houses alternately above and below it, each a
		 * building (order h+1, frame h), a villager beside it (order h+1) and a selector box
		 * around the building, plus two cacti. Sprites are sorted by their foot y.
		 */
		byte[] map(int town) throws IOException {
			int houses = towns[town][2];
			int frames = buildingFrames[town];
			// Houses stand 4 tiles apart inside an 8-tile margin, so 5 houses give 28 tiles, or
			// 896 px. The width is written as one byte, so a town may have at most 61 houses.
			int w = 4 * houses + 8;
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(o);
			d.writeByte(0);
			d.writeByte(0);		// aniType
			d.writeByte(town);
			d.writeByte(2);		// version: flag bits
			d.writeByte(MAP_H);
			d.writeByte(w);
			for (int y = 0; y < MAP_H; y++)
				for (int x = 0; x < w; x++)
					d.writeByte(y == ROAD_ROW ? 4 + (x + town) % 3 : SAND_TILES[(x * 7 + y * 3 + town) % 4]);

			List<int[]> sprites = new ArrayList<>();	// y, x, image, order
			int[][] cursors = new int[houses][];
			int roadTop = ROAD_ROW * TILE, roadBottom = roadTop + TILE;
			for (int h = 0; h < houses; h++) {
				int x = (4 + 4 * h) * TILE;		// centre of the building
				boolean above = (h & 1) == 0;
				// Even houses stand above the road with their foot at y 124, and odd ones near the
				// bottom edge at y 276. Being 112 px high, an upper building's top is at y 12.
				int foot = above ? roadTop - 4 : MAP_H * TILE - 12;
				sprites.add(new int[] { foot, x, 0x100 | (h % frames), h + 1 });
				// The box lies 2 px around the building: house 0 (x 128, foot 124) gets 78, 10,
				// 178, 126.
				cursors[h] = new int[] { x - BUILD_W / 2 - 2, foot - BUILD_H - 2, x + BUILD_W / 2 + 2, foot + 2 };
				int vFoot = above ? roadTop - 2 : roadBottom + 24;
				// The villager's centre is 4 px clear of the building's right edge, at x + 68.
				sprites.add(new int[] { vFoot, x + BUILD_W / 2 + PERSON_W / 2 + 4, 0x200 | ((town * 3 + h) % 20), h + 1 });
			}
			sprites.add(new int[] { roadTop - 8, TILE + TILE / 2, 0x400 | (town % 16), 0 });
			sprites.add(new int[] { MAP_H * TILE - 20, (w - 2) * TILE, 0x400 | ((town + 5) % 16), 0 });
			// Ties on foot y are broken by x, so the order and the output never vary.
			sprites.sort((a, b) -> a[0] != b[0] ? a[0] - b[0] : a[1] - b[1]);
			d.writeShort(sprites.size());
			for (int[] s : sprites)
				for (int v : s)
					d.writeShort(v);
			d.writeShort(houses);
			for (int[] c : cursors)
				for (int v : c)
					d.writeShort(v);
			return o.toByteArray();
		}

		static final int[] SAND_TILES = { 0, 1, 8, 9 };
		int[] buildingFrames = new int[13];

		// ---- images ----

		BufferedImage frame(int w, int h) {
			return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		}

		interface Painter {
			void paint(Graphics2D g, int f, int w, int h);
		}

		byte[] shapes(int w, int h, int elements, int[] anchor, Painter p) {
			List<BufferedImage> frames = new ArrayList<>();
			// Each frame starts as a fresh transparent image, so a painter that draws nothing
			// leaves it clear.
			for (int f = 0; f < elements; f++) {
				BufferedImage bi = frame(w, h);
				Graphics2D g = bi.createGraphics();
				hints(g);
				p.paint(g, f, w, h);
				g.dispose();
				frames.add(bi);
			}
			return encodeImage(frames, anchor);
		}

		static void rect(Graphics2D g, int argb, int w, int h) {
			g.setColor(new Color(argb, true));
			g.fillRect(0, 0, w, h);
		}

		static void round(Graphics2D g, int argb, int w, int h) {
			g.setColor(new Color(argb, true));
			float arc = Math.min(w, h) * 0.4f;
			g.fill(new RoundRectangle2D.Float(0, 0, w, h, arc, arc));
		}

		static void oval(Graphics2D g, int argb, int w, int h) {
			g.setColor(new Color(argb, true));
			g.fill(new Ellipse2D.Float(0, 0, w, h));
		}

		/** Arrow triangle: 0 up, 1 down, 2 left, 3 right. */
		static void triangle(Graphics2D g, int argb, int dir, int w, int h) {
			g.setColor(new Color(argb, true));
			Polygon p = new Polygon();
			switch (dir & 3) {
			case 0: p.addPoint(w / 2, 0); p.addPoint(w, h); p.addPoint(0, h); break;
			case 1: p.addPoint(0, 0); p.addPoint(w, 0); p.addPoint(w / 2, h); break;
			case 2: p.addPoint(0, h / 2); p.addPoint(w, 0); p.addPoint(w, h); break;
			default: p.addPoint(0, 0); p.addPoint(w, h / 2); p.addPoint(0, h); break;
			}
			g.fillPolygon(p);
		}

		/** A word centred in (x, y, w, h), as large as fits (bold DejaVu Sans). */
		static void label(Graphics2D g, String s, int rgb, int x, int y, int w, int h) {
			float size = Math.min(h * 0.6f, 48f);
			Font f;
			FontMetrics fm;
			// The size drops by 1 until the text fits within 90% of the box, or until it reaches
			// 6. The font is derived before the decrement, so the one used is the last one tested.
			do {
				f = dejaVuBold.deriveFont(size);
				fm = g.getFontMetrics(f);
				size -= 1f;
			} while (size > 6 && (fm.stringWidth(s) > w * 0.9f || fm.getAscent() > h * 0.9f));
			g.setFont(f);
			g.setColor(new Color(rgb));
			// The baseline is placed so the band between ascent and descent is centred in h.
			g.drawString(s, x + (w - fm.stringWidth(s)) / 2, y + (h + fm.getAscent() - fm.getDescent()) / 2);
		}

		static int hsv(float hue, float s, float v) {
			return 0xFF000000 | Color.HSBtoRGB(hue, s, v);
		}

		static int[] bottomCentre(int w, int h) {
			// A 96x112 image gives (-48, -112). Both values must fit a signed byte, so such images
			// may be at most 128 px high.
			return new int[] { -(w / 2), -h };
		}

		static final String[] RANKS = { "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K" };
		static final String[] SUITS = { "\u2663", "\u2665", "\u2666", "\u2660" };	// Table.CLUB, HEART, DIAMOND, SPADE

		/**
		 * One placeholder per image asset, sized for 854x480 and for what the callers do with it
		 * (Gfx slot table, Menus, Town, Table, PokerPlayer). n is the name without IMG_WVGA_.
		 */
		byte[] image(String n, int e) throws IOException {
			if (n.startsWith("BUILDINGS_")) {
				int town = Arrays.asList(BUILDING_TOWNS).indexOf(n.substring(10));
				return shapes(BUILD_W, BUILD_H, e, bottomCentre(BUILD_W, BUILD_H), (g, f, w, h) -> {
					rect(g, hsv((town * 0.37f + f * 0.13f) % 1f, 0.55f, 0.62f), w, h);
				});
			}
			if (n.startsWith("ROOFS_"))		// not used by this build (Config.NO_ROOFS)
				return shapes(48, 20, e, null, (g, f, w, h) -> rect(g, 0xFF703020, w, h));
			if (n.startsWith("SALOON_LOGO_")) {
				int logo = Integer.parseInt(n.substring(12)) - 1;
				String town = "Saloon";
				int[] stc = intArray(source("Globals.java"), "saloonTableColour");
				// Every fourth value of saloonTableColour is a logo number counted from 0. The
				// last town row using this logo names it, else the word is "Saloon".
				for (int t = 0; t * 4 < stc.length; t++)
					if (stc[t * 4] == logo)
						town = townNames[t];
				String word = town;
				return shapes(200, 70, e, null, (g, f, w, h) -> {
					round(g, 0xC0201008, w, h);
					label(g, word, 0xFFD34D, 4, 4, w - 8, h - 8);
				});
			}
			if (n.startsWith("HAT1_")) {		// a player's hat, drawn centred on the player
				int i = Integer.parseInt(n.substring(5)) - 1;
				return shapes(80, 48, e, null, (g, f, w, h) -> oval(g, hsv(i / 25f, 0.7f, 0.75f), w, h));
			}
			if (n.startsWith("HAT2_")) {		// not used by this build (the +17 slot block stops at HAT1)
				int i = Integer.parseInt(n.substring(5)) - 1;
				return shapes(40, 24, e, null, (g, f, w, h) -> oval(g, hsv(i / 25f, 0.4f, 0.9f), w, h));
			}
			if (n.startsWith("HANDS_DIAG_"))	// not used by this build
				return shapes(35, 18, e, null, (g, f, w, h) -> rect(g, 0xFFE8B890, w, h));
			if (n.startsWith("HANDS_"))		// arms, 70 wide (PokerPlayer scales its offsets by width / 70)
				return shapes(70, 30, e, null, (g, f, w, h) -> rect(g, n.contains("RIGHT") ? 0xFFF0C8A0 : 0xFFE8B890, w, h));
			if (n.startsWith("STRAW_"))
				return shapes(120, 80, e, null, (g, f, w, h) -> round(g, 0xFFD8B850, w, h));
			switch (n) {
			case "C2M":
				return shapes(360, 180, e, null, (g, f, w, h) -> { round(g, 0xFF1C2C6C, w, h); label(g, "C2M", 0xFFFFFF, 0, 0, w, h); });
			case "YOUDA":
				return shapes(360, 180, e, null, (g, f, w, h) -> { round(g, 0xFFE07020, w, h); label(g, "YOUDA", 0xFFFFFF, 0, 0, w, h); });
			case "PSP_CIRCLE":
				return shapes(64, 64, e, null, (g, f, w, h) -> oval(g, 0xFF808080, w, h));
			case "DESERT":
				return shapes(854, 480, e, null, (g, f, w, h) -> rect(g, 0xFFD9A55B, w, h));
			case "DESERT_BG1":
				return shapes(854, 240, e, null, (g, f, w, h) -> rect(g, 0xFF6FA8DC, w, h));
			case "DESERT_BG2":
				return shapes(854, 120, e, null, (g, f, w, h) -> rect(g, 0xFFB5673A, w, h));
			case "DESERT_BG3":
				return shapes(854, 180, e, null, (g, f, w, h) -> rect(g, 0xFFD9A55B, w, h));
			case "REDSCREEN":
				return shapes(500, 400, e, null, (g, f, w, h) -> round(g, 0xFF7A1E14, w, h));
			case "MENU_LOGO":
				return shapes(420, 110, e, null, (g, f, w, h) -> { round(g, 0xFF3A2410, w, h); label(g, "Governor of Poker", 0xFFD34D, 10, 10, w - 20, h - 20); });
			case "WOMAN":	// gender screen: Menus.initGender reserves this height of the panel's 252 px content; the prompt needs the rest
				return shapes(120, 200, e, null, (g, f, w, h) -> round(g, 0xFFC8508C, w, h));
			case "WINNER_WOMAN":
				return shapes(180, 300, e, null, (g, f, w, h) -> round(g, 0xFFC8508C, w, h));
			case "MAN":
				return shapes(120, 200, e, null, (g, f, w, h) -> round(g, 0xFF3C64B4, w, h));
			case "WINNER_MAN":
				return shapes(180, 300, e, null, (g, f, w, h) -> round(g, 0xFF3C64B4, w, h));
			case "LOSER_MAN":
				return shapes(180, 300, e, null, (g, f, w, h) -> round(g, 0xFF556677, w, h));
			case "LOSER_WOMAN":
				return shapes(180, 300, e, null, (g, f, w, h) -> round(g, 0xFF886677, w, h));
			case "MENU_BUTTON":	// 0 normal, 1 highlighted; the item text is drawn over it
				return shapes(300, 50, e, null, (g, f, w, h) -> round(g, f == 0 ? 0xFF5A3A1A : 0xFF2E7D32, w, h));
			case "ARROWS":		// direction 0 up, 1 down, 2 left, 3 right; +4 pressed
				return shapes(44, 44, e, null, (g, f, w, h) -> triangle(g, f < 4 ? 0xFFE8C070 : 0xFFFFFF40, f, w, h));
			case "POPUP_WHITE":	// corners and edges around a white (0xffffff) popup
				return shapes(12, 12, e, null, (g, f, w, h) -> rect(g, 0xFF9A9A9A, w, h));
			case "POPUP_BROWN":
				return shapes(12, 12, e, null, (g, f, w, h) -> rect(g, 0xFF5C300C, w, h));
			case "POPUP_BLUE":
				return shapes(12, 12, e, null, (g, f, w, h) -> rect(g, 0xFF00508A, w, h));
			case "TOP_BAR":		// requested by town and table, never drawn
				return shapes(200, 40, e, null, (g, f, w, h) -> rect(g, 0xFF4A3018, w, h));
			case "SCROLL_BAR":
				return shapes(16, 64, e, null, (g, f, w, h) -> rect(g, 0xFF5A4030, w, h));
			case "SCROLL_MARKER":
				return shapes(16, 32, e, null, (g, f, w, h) -> round(g, 0xFFE0C080, w, h));
			case "POPUP_BUTTONS":	// by popup style: 0 brown, 1 blue, 2 white; "Yes"/"No" drawn over
				return shapes(140, 44, e, null, (g, f, w, h) -> round(g, new int[] { 0xFF3C1E06, 0xFF003A66, 0xFF3A3A3A }[f % 3], w, h));
			case "COINS":		// rewards: 0 locked, then one per medal colour
				return shapes(56, 56, e, null, (g, f, w, h) -> oval(g, new int[] { 0xFF606060, 0xFFCD7F32, 0xFFC8C8C8, 0xFFFFC800 }[f % 4], w, h));
			case "BIGCOINS":
				return shapes(140, 140, e, null, (g, f, w, h) -> oval(g, new int[] { 0xFFCD7F32, 0xFFC8C8C8, 0xFFFFC800 }[f % 3], w, h));
			case "CONFETTI":
			case "CONFETTI_45":
				return shapes(12, 12, e, null, (g, f, w, h) -> rect(g, hsv(f / 7f, 0.8f, 1f), w, h));
			case "GOVERNOR_SIGN":
				return shapes(380, 150, e, null, (g, f, w, h) -> { round(g, 0xFF8B5A2B, w, h); label(g, "GOVERNOR", 0xFFD34D, 10, 10, w - 20, h - 20); });
			case "TOWN_SIGN":	// the town name is drawn over it
				return shapes(380, 150, e, null, (g, f, w, h) -> round(g, 0xFF8B5A2B, w, h));
			case "WINNER_SHADOW":
			case "LOSER_SHADOW":
			case "GOV_MAN_SHADOW":
			case "GOV_WOMAN_SHADOW":
				return shapes(200, 40, e, null, (g, f, w, h) -> oval(g, 0x60000000, w, h));
			case "TEXAS":
				return texas(e);
			case "TEXAS_TILE":
				return shapes(64, 64, e, null, (g, f, w, h) -> rect(g, 0xFF3F6E9A, w, h));
			case "MAP_CIRCLE":	// the map cursor, drawn centred
				return shapes(44, 44, e, null, (g, f, w, h) -> {
					g.setColor(new Color(0xFFFF30));
					g.setStroke(new BasicStroke(5f));
					g.draw(new Ellipse2D.Float(3, 3, w - 6, h - 6));
				});
			case "MAP_MARKERS":	// Town.MAPCIRCLE_*: owned, green, purple, red, yellow, orange, locked
				return shapes(24, 24, e, new int[] { -12, -12 }, (g, f, w, h) -> oval(g,
						new int[] { 0xFF1E5AFF, 0xFF20B040, 0xFF9030C0, 0xFFD02020, 0xFFF0E020, 0xFFFF8000, 0xFF707070 }[f % 7], w, h));
			case "HORSE":
				return transport(e, 0xFF8B4513, "Horse");
			case "CART":
				return transport(e, 0xFFA0522D, "Wagon");
			case "CARRIAGE":
				return transport(e, 0xFF2F4F4F, "Carriage");
			case "CAR":
				return transport(e, 0xFFB22222, "Car");
			case "DESERT_TILES":	// 0,1,8,9 sand (also the game's padding), 4..6 road
				return shapes(TILE, TILE, e, null, (g, f, w, h) -> {
					int c;
					if (f >= 4 && f <= 6)
						c = new int[] { 0xFF9C7048, 0xFF986C44, 0xFFA0744C }[f - 4];
					else
						c = hsv(0.1f, 0.42f + (f % 4) * 0.02f, 0.86f - (f % 3) * 0.02f);
					rect(g, c, w, h);
				});
			case "DESERT_SPRITES":	// scenery: cacti and rocks
				return shapes(32, 48, e, bottomCentre(32, 48), (g, f, w, h) ->
						round(g, (f & 1) == 0 ? hsv(0.35f, 0.6f, 0.45f + f * 0.02f) : hsv(0.08f, 0.15f, 0.5f + f * 0.02f), w, h));
			case "TOWN_ARROWS":	// road ends: 0 left, 1 right
				return shapes(32, 32, e, null, (g, f, w, h) -> triangle(g, 0xFFFFF080, f == 0 ? 2 : 3, w, h));
			case "SPINNER":		// over a villager who plays today
				return shapes(24, 24, e, null, (g, f, w, h) -> oval(g, hsv(0.12f, 1f, 0.6f + f * 0.05f), w, h));
			case "VILLAGERS":
				return shapes(PERSON_W, PERSON_H, e, bottomCentre(PERSON_W, PERSON_H), (g, f, w, h) ->
						round(g, hsv(f / 20f, 0.65f, 0.8f), w, h));
			case "MAN_WALK":		// 0..11 right, 12..23 left, 24 talking
			case "WOMAN_WALK":
				boolean man = n.equals("MAN_WALK");
				return shapes(PERSON_W, PERSON_H, e, bottomCentre(PERSON_W, PERSON_H), (g, f, w, h) ->
						round(g, f >= 24 ? (man ? 0xFF5A8CFF : 0xFFFF5AB4) : (f & 2) == 0 ? (man ? 0xFF1E46B4 : 0xFFB41E78) : (man ? 0xFF2850C8 : 0xFFC8288C), w, h));
			case "CHECKMARK":	// over an owned building, top centred on its roof
				return shapes(32, 32, e, new int[] { -16, 0 }, (g, f, w, h) -> { oval(g, 0xFF20A040, w, h); label(g, "\u2713", 0xFFFFFF, 0, 0, w, h); });
			case "CASH_BG":
				return shapes(128, 128, e, null, (g, f, w, h) -> rect(g, 0xFF6B4F2F, w, h));
			case "CASH_TABLE_1":
			case "CASH_TABLE_2":
				return shapes(500, 300, e, null, (g, f, w, h) -> {
					round(g, 0xFF4A2C12, w, h);
					g.setColor(new Color(n.endsWith("1") ? 0x2E6B3A : 0x3A6B2E));
					g.fill(new RoundRectangle2D.Float(14, 14, w - 28, h - 28, 100, 100));
				});
			case "CASH_TABLE_SHADOW":
				return shapes(500, 120, e, null, (g, f, w, h) -> oval(g, 0x50000000, w, h));
			case "CASH_CHAIRS_1":
			case "CASH_CHAIRS_2":
				return shapes(80, 80, e, null, (g, f, w, h) -> round(g, n.endsWith("1") ? 0xFF5C3A1E : 0xFF6B4226, w, h));
			case "SALOON_BG":
				return shapes(128, 128, e, null, (g, f, w, h) -> rect(g, 0xFF5A2A1A, w, h));
			case "SALOON_TABLE":	// a rim: the felt inside is filled by the game (saloonFillRects_wvga, town colour)
				int[] fill = intArray(source("Globals.java"), "saloonFillRects_wvga");
				return shapes(566, 292, e, null, (g, f, w, h) -> {
					Area felt = new Area();
					// Each four values of saloonFillRects_wvga make one rectangle x, y, w, h, and
					// a short tail is ignored. The felt, clipped to the inner ellipse, is cut out
					// of the rim so the game's fill colour shows through.
					for (int i = 0; i + 3 < fill.length; i += 4)
						felt.add(new Area(new Rectangle(fill[i], fill[i + 1], fill[i + 2], fill[i + 3])));
					felt.intersect(new Area(new Ellipse2D.Float(18, 14, w - 36, h - 28)));
					Area rim = new Area(new RoundRectangle2D.Float(0, 0, w, h, 260, 260));
					rim.subtract(felt);
					g.setColor(new Color(0x3B2414));
					g.fill(rim);
				});
			case "SALOON_CHAIRS":
				return shapes(80, 80, e, null, (g, f, w, h) -> round(g, 0xFF4A2A14, w, h));
			case "CARDS":		// frame = 12 - value + 13 * suit, value 0 = ace
				return shapes(50, 70, e, null, (g, f, w, h) -> {
					round(g, 0xFFFFFFFF, w, h);
					g.setColor(new Color(0x404040));
					g.draw(new RoundRectangle2D.Float(0, 0, w - 1, h - 1, 16, 16));
					// Frame 0 is the king of clubs and frame 12 the ace of clubs. Suits 1 and 2
					// (hearts, diamonds) are red.
					int suit = f / 13, value = 12 - f % 13;
					int ink = suit == 1 || suit == 2 ? 0xD01010 : 0x101010;
					label(g, RANKS[value], ink, 2, 2, w - 4, h / 2 - 2);
					label(g, SUITS[suit], ink, 2, h / 2, w - 4, h / 2 - 4);
				});
			case "CARDBACKS":
				return shapes(50, 70, e, null, (g, f, w, h) -> {
					round(g, 0xFFFFFFFF, w, h);
					g.setColor(new Color(new int[] { 0x2040A0, 0xA02020, 0x208040 }[f % 3]));
					g.fill(new RoundRectangle2D.Float(4, 4, w - 8, h - 8, 10, 10));
				});
			case "DISCS":		// the dealer, small blind and big blind coins, then the dealer disc
				return shapes(32, 32, e, null, (g, f, w, h) -> {
					oval(g, new int[] { 0xFFF0F0F0, 0xFF2060D0, 0xFFE0B000, 0xFFF0F0F0 }[f % 4], w, h);
					label(g, new String[] { "D", "SB", "BB", "D" }[f % 4], f == 1 ? 0xFFFFFF : 0x000000, 3, 3, w - 6, h - 6);
				});
			case "CHIPS":
				return shapes(24, 24, e, null, (g, f, w, h) -> oval(g, hsv(f / 14f, 0.8f, 0.85f), w, h));
			case "HOUSES":
				return shapes(32, 32, e, null, (g, f, w, h) -> rect(g, hsv(f / 4f, 0.5f, 0.7f), w, h));
			case "STATUSSIGN":	// drawn in pieces behind a status word (LARGE font)
				return shapes(240, 56, e, null, (g, f, w, h) -> round(g, 0xFF5C3418, w, h));
			case "WOOD_BUTTON":	// the plate under a table button
				return shapes(200, 48, e, null, (g, f, w, h) -> round(g, 0xFF4A2C12, w, h));
			case "WOOD_BUTTON_INNER":	// a button, not selected (also the town's menu button)
				return shapes(170, 40, e, null, (g, f, w, h) -> round(g, 0xFF7A4A22, w, h));
			case "WOOD_BUTTON_PRESSED":	// a selected button
				return shapes(170, 40, e, null, (g, f, w, h) -> round(g, 0xFF2E7D32, w, h));
			case "WOOD_STRIP":	// soft key bar, HUD strips, the raise row of the table
				return shapes(427, 48, e, null, (g, f, w, h) -> rect(g, 0xFF5C3A1A, w, h));
			case "WOOD_STRIP_SMALL":	// the inner strip the HUD text sits on
				return shapes(427, 36, e, null, (g, f, w, h) -> rect(g, 0xFF7E5230, w, h));
			case "TOP_INFO":
				return shapes(460, 48, e, null, (g, f, w, h) -> round(g, 0xFF5C3A1A, w, h));
			case "CHIPS_INFO":
			case "RAISE_INFO":
				return shapes(100, 36, e, null, (g, f, w, h) -> round(g, 0xFF3C2410, w, h));
			case "RAISEBAR_MID":	// raise and reputation bar, drawn full then blacked out past the value
				return shapes(130, 20, e, null, (g, f, w, h) -> rect(g, 0xFFE0A020, w, h));
			case "RAISEBAR_OVERLAY":	// end caps: 0 left, 1 right
				return shapes(6, 20, e, null, (g, f, w, h) -> rect(g, 0xFF2A1808, w, h));
			}
			throw new IllegalStateException("no placeholder for IMG_WVGA_" + n);
		}

		static final String[] BUILDING_TOWNS = { "SANSABA", "LLANO", "LAMPASAS", "BRADY", "SANANTONIO", "MERIDIAN",
			"ELDORADO", "BEEVILLE", "DALLAS", "FORTSTOCKTON", "BROWNSVILLE", "BOSTON", "ELPASO" };

		byte[] transport(int e, int argb, String word) {
			return shapes(96, 48, e, null, (g, f, w, h) -> { round(g, argb, w, h); label(g, word, 0xFFFFFF, 4, 4, w - 8, h - 8); });
		}

		/**
		 * The state map, 556x451 (Town.initializeTownMap): the closed outline of
		 * Town.getTexasMapLines (260x204 units) filled, placed so that the town positions of
		 * Town.getTexasMapXY fall inside it (west tip at El Paso, south tip at Brownsville),
		 * transparent around it (the tile shows there), and the town names beside the towns on
		 * the sides Town's own name drawing uses (town_Anchor): over map art it draws none.
		 */
		byte[] texas(int e) throws IOException {
			String town = source("Town.java");
			Matcher m = Pattern.compile("getTexasMapLines\\(\\)\\s*\\{.*?ret\\s*=\\s*new\\s+int\\[\\]\\s*\\{(.*?)\\};", Pattern.DOTALL).matcher(town);
			if (!m.find())
				throw new IllegalStateException("Town.getTexasMapLines not found");
			Matcher nm = Pattern.compile("-?\\d+").matcher(m.group(1).replaceAll("//[^\n]*", ""));
			List<Integer> pts = new ArrayList<>();
			while (nm.find())
				pts.add(Integer.parseInt(nm.group()));
			// the first line up to its first negative value; its closed loop starts at the point
			// the line comes back to
			int end = 0;
			// The outline's first line is its leading pairs of non-negative numbers, and the first
			// negative value ends it.
			while (end + 1 < pts.size() && pts.get(end) >= 0 && pts.get(end + 1) >= 0)
				end += 2;
			int from = 0;
			// from is the first point that reappears later in the line, so a tail leading into the
			// loop is dropped. If no point repeats, from stays 0.
			for (int i = 0; i < end && from == 0; i += 2)
				for (int j = i + 2; j < end; j += 2)
					if (pts.get(i).equals(pts.get(j)) && pts.get(i + 1).equals(pts.get(j + 1)))
						from = i;
			int[] xy = intArray(town, "texasMap_XY_wvga");
			int[] side = intArray(town, "town_Anchor");
			List<Integer> loop = pts.subList(from, end);
			return shapes(556, 451, e, null, (g, f, w, h) -> {
				Polygon p = new Polygon();
				for (int i = 0; i + 1 < loop.size(); i += 2)
					p.addPoint(loop.get(i) * 2 + 102, loop.get(i + 1) * 11 / 5 - 14);
				g.setColor(new Color(0xC8782A));
				g.fillPolygon(p);
				g.setColor(new Color(0x5A3010));
				g.setStroke(new BasicStroke(3f));
				g.drawPolygon(p);
				Font font = dejaVuBold.deriveFont(13f);
				g.setFont(font);
				FontMetrics fm = g.getFontMetrics();
				g.setColor(Color.BLACK);
				// At most 13 towns, and only as many as texasMap_XY_wvga holds pairs.
				for (int t = 0; t < 13 && 2 * t + 1 < xy.length; t++) {
					// as Town.getTexasMapXY for this screen size
					int x = xy[2 * t] * 354 / 311 + 37, y = xy[2 * t + 1] * 322 / 283 - 52;
					String s = townNames[t].toUpperCase(Locale.ROOT);
					int a = t < side.length ? side[t] : 2, tw = fm.stringWidth(s);
					// In town_Anchor, bit 1 centres the name on x, bit 8 puts it 14 px left, and
					// otherwise it goes 14 px right. Bit 2 centres it on y, bit 32 puts it above,
					// and otherwise it goes below. A town past the table gets 2.
					int tx = (a & 1) != 0 ? x - tw / 2 : (a & 8) != 0 ? x - 14 - tw : x + 14;
					int ty = (a & 2) != 0 ? y + (fm.getAscent() - fm.getDescent()) / 2
							: (a & 32) != 0 ? y - 14 - fm.getDescent() : y + 14 + fm.getAscent();
					// Only x is clamped, to 2 px inside the image.
					tx = Math.max(2, Math.min(w - 2 - tw, tx));
					g.drawString(s, tx, ty);
				}
			});
		}
	}

	static void hints(Graphics2D g) {
		// Shapes get hard edges, while text is smoothed, leaving partly transparent pixels at
		// glyph edges.
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
		g.setComposite(AlphaComposite.SrcOver);
	}
}
