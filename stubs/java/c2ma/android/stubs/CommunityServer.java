// A stand-in for the game's community server (BoxConnect's "communityServer"): a plain local HTTP server.
// It answers the commands of installer/demo/BoxConnect, each reply computed from the request and from what
// it stored (users, nicknames, dates of birth, scores, chat). Not the real server; for tests and local runs.
package c2ma.android.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Request (GET): {@code <path>?command=<u|m|s|f|p|b><NN><payload>}, the payload percent-encoded with lines
 * {@code [\tuserId]\nappId\tcarrierId\tlocaleId[\ndata]}, each field escaped the BoxConnect.sbpatch way
 * ({@code _<2|4|8><nibbles a-p>-}). Reply: lines split by '\n', fields by '\t', '_' and non-ASCII escaped
 * the same way. A bad request (unknown command or user, bad number) gets HTTP 400 and no body.
 * <pre>
 * u01 new user id        -> id (32 hex)         u02 set nickname (data) -> nickname
 * u03 get nickname       -> nickname            u04 set date of birth (data, YYYYMMDD) -> date
 * u05 get date of birth  -> date                u06 age verify (data: minimum age, 18) -> age, 1|0
 * u07 server time        -> milliseconds        u10 register with id (data, or the sender's id) -> id
 * m01 send message (data) -> time, nick, text   m02 recent chat (data: count, 10) -> lines time, nick, text
 * s01-s04 user total/daily/weekly/monthly score -> score
 * s05 add score (data)   -> total, total rank   s06 add score with message (data: score, message) -> same
 * s07 info               -> id, nickname, total, total rank, players
 * s08-s10 application daily/weekly/monthly rank (data: count, 10) -> lines rank, nickname, score
 * s11-s13 user daily/weekly/monthly rank -> rank, score, players
 * s15 rank among the sender and the users whose facebook ids are in data -> lines rank, nickname, score
 * f01 facebook init (data: facebook id) -> id   p01 device token (data) -> token
 * b01 buy more           -> market URL of the sender's appId
 * </pre>
 * Daily, weekly and monthly scores are the scores added in the last 1, 7 and 30 days; ranks are among
 * the users of the same appId (equal scores share a rank). A new user is named Player<n> until it sets
 * a nickname, as BoxConnect drops empty fields.
 */
public final class CommunityServer {
	static final long DAY = 24L * 60 * 60 * 1000;
	static final long[] WINDOW = { Long.MAX_VALUE, DAY, 7 * DAY, 30 * DAY }; // total, daily, weekly, monthly

	static final class User {
		String id, appId, nickname, dateOfBirth, facebookId, deviceToken;
		final List<long[]> scores = new ArrayList<>(); // {time, score}

		long score(int window, long now) {
			long sum = 0;
			for (long[] s : scores)
				if (now - s[0] < WINDOW[window]) sum += s[1];
			return sum;
		}
	}

	private final HttpServer http;
	private final Map<String, User> users = new HashMap<>();
	private final List<String[]> chat = new ArrayList<>(); // {time, nickname, text}

	private CommunityServer(int port, String path) throws IOException {
		http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		http.createContext(path, this::handle);
		http.start();
	}

	/** Serves at the address BoxConnect is given as communityServer, e.g. http://localhost:8790/community. */
	public static CommunityServer start(String communityServer) throws IOException {
		URI uri = URI.create(communityServer);
		return new CommunityServer(uri.getPort(), uri.getPath());
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? args[0] : "http://localhost:8790/community");
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String q = ex.getRequestURI().getRawQuery();
		String reply = null;
		if (q != null && q.startsWith("command=") && q.length() >= 11) {
			List<String[]> lines = new ArrayList<>();
			for (String line : percentDecode(q.substring(11)).split("\n", -1)) {
				String[] f = line.split("\t", -1);
				for (int i = 0; i < f.length; i++) f[i] = unescape(f[i]);
				lines.add(f);
			}
			try {
				reply = answer(q.substring(8, 11), lines);
			} catch (RuntimeException e) { // a bad number or a missing field
				reply = null;
			}
		}
		byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.ISO_8859_1);
		ex.sendResponseHeaders(reply == null ? 400 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	/** The reply text for one command, or null for a bad request. */
	private String answer(String command, List<String[]> lines) {
		long now = System.currentTimeMillis();
		String userId = lines.get(0).length > 1 ? lines.get(0)[1] : null;
		String appId = lines.size() > 1 ? lines.get(1)[0] : "";
		String[] data = lines.size() > 2 ? lines.get(2) : new String[] { "" };
		String first = data[0];
		int n = Integer.parseInt(command.substring(1));
		char kind = command.charAt(0);
		if (kind == 'u' && n == 1) {
			User u = newUser(UUID.randomUUID().toString().replace("-", ""), appId);
			return u.id;
		}
		if (kind == 'u' && n == 7) return Long.toString(now);
		if (kind == 'u' && n == 10) {
			String id = first.length() > 0 ? first : userId;
			return id == null || id.equals("NEW") ? null : escape(newUser(id, appId).id);
		}
		if (kind == 'b' && n == 1) return "market://details?id=" + escape(appId);
		if (kind == 'm' && n == 2) return lines(chat, Math.max(0, chat.size() - count(first, 10)), chat.size());
		if (kind == 's' && n >= 8 && n <= 10) return ranking(appId, o -> true, n - 7, count(first, 10), now);
		User u = userId == null ? null : users.get(userId);
		if (u == null) return null;
		switch (kind + command.substring(1)) {
		case "u02": u.nickname = first; return escape(first);
		case "u03": return escape(u.nickname);
		case "u04": u.dateOfBirth = first; return escape(first);
		case "u05": return escape(u.dateOfBirth);
		case "u06": {
			String dob = u.dateOfBirth.replaceAll("[^0-9]", "");
			LocalDate born = LocalDate.of(Integer.parseInt(dob.substring(0, 4)),
					Integer.parseInt(dob.substring(4, 6)), Integer.parseInt(dob.substring(6, 8)));
			long age = ChronoUnit.YEARS.between(born, LocalDate.now());
			return age + "\t" + (age >= count(first, 18) ? 1 : 0);
		}
		case "m01": return first.length() == 0 ? null : post(u, first, now);
		case "s01": case "s02": case "s03": case "s04": return Long.toString(u.score(n - 1, now));
		case "s05": case "s06":
			u.scores.add(new long[] { now, Long.parseLong(first) });
			if (n == 6 && data.length > 1) post(u, data[1], now);
			return u.score(0, now) + "\t" + rank(u, 0, now);
		case "s07":
			return escape(u.id) + "\t" + escape(u.nickname) + "\t" + u.score(0, now) + "\t" + rank(u, 0, now) + "\t"
					+ sameApp(u.appId).size();
		case "s11": case "s12": case "s13":
			return rank(u, n - 10, now) + "\t" + u.score(n - 10, now) + "\t" + sameApp(u.appId).size();
		case "s15": {
			List<String> friends = new ArrayList<>();
			for (int i = 2; i < lines.size(); i++) friends.addAll(Arrays.asList(lines.get(i)));
			return ranking(u.appId, o -> o == u || friends.contains(o.facebookId), 0, Integer.MAX_VALUE, now);
		}
		case "f01": u.facebookId = first; return escape(first);
		case "p01": u.deviceToken = first; return escape(first);
		default: return null;
		}
	}

	private User newUser(String id, String appId) {
		User u = users.get(id);
		if (u == null) {
			u = new User();
			u.id = id;
			u.appId = appId;
			u.nickname = "Player" + (users.size() + 1);
			u.dateOfBirth = "";
			users.put(id, u);
		}
		return u;
	}

	private String post(User u, String text, long now) {
		String[] line = { Long.toString(now), u.nickname, text.replace('\t', ' ').replace('\n', ' ') };
		chat.add(line);
		return lines(chat, chat.size() - 1, chat.size());
	}

	private List<User> sameApp(String appId) {
		List<User> l = new ArrayList<>();
		for (User u : users.values())
			if (u.appId.equals(appId)) l.add(u);
		return l;
	}

	private int rank(User u, int window, long now) {
		int rank = 1;
		for (User o : sameApp(u.appId))
			if (o.score(window, now) > u.score(window, now)) rank++;
		return rank;
	}

	/** Lines rank, nickname, score of the chosen users with a score in the window, best first. */
	private String ranking(String appId, Predicate<User> chosen, int window, int count, long now) {
		List<User> l = sameApp(appId);
		l.removeIf(o -> o.score(window, now) == 0 || !chosen.test(o));
		l.sort((a, b) -> Long.compare(b.score(window, now), a.score(window, now)));
		List<String[]> rows = new ArrayList<>();
		for (User o : l)
			rows.add(new String[] { Integer.toString(rank(o, window, now)), o.nickname, Long.toString(o.score(window, now)) });
		return lines(rows, 0, Math.min(count, rows.size()));
	}

	/** Rows from..to-1 as reply lines, each field escaped. */
	private static String lines(List<String[]> rows, int from, int to) {
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < to; i++) {
			for (int k = 0; k < rows.get(i).length; k++)
				sb.append(k == 0 ? "" : "\t").append(escape(rows.get(i)[k]));
			sb.append('\n');
		}
		return sb.toString();
	}

	private static int count(String data, int otherwise) {
		return data.length() == 0 ? otherwise : Integer.parseInt(data);
	}

	/** "%XX" to the character XX; anything else is kept. */
	static String percentDecode(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
				sb.append((char) Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** Undoes BoxConnect.sbpatch: "_" + digit count + nibbles 'a'..'p' + "-" is one character. */
	static String unescape(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			int len = i + 1 < s.length() ? s.charAt(i + 1) - '0' : 0;
			if (s.charAt(i) == '_' && (len == 2 || len == 4 || len == 8) && i + len + 2 < s.length()) {
				int v = 0;
				for (int k = 0; k < len; k++) v = v << 4 | (s.charAt(i + 2 + k) - 'a') & 0xf;
				sb.append((char) v);
				i += len + 2;
			} else {
				sb.append(s.charAt(i));
			}
		}
		return sb.toString();
	}

	/** Escapes '_' and non-ASCII the sbpatch way, so BoxConnect's sbunpatch restores them; control characters become spaces. */
	static String escape(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c != '_' && c < 0x7f) {
				sb.append(c < 0x20 ? ' ' : c);
				continue;
			}
			int len = c <= 0x7f ? 2 : 4;
			sb.append('_').append(len);
			for (int k = len - 1; k >= 0; k--) sb.append((char) ('a' + (c >> 4 * k & 0xf)));
			sb.append('-');
		}
		return sb.toString();
	}
}
