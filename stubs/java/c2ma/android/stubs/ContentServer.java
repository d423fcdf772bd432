/*
 * STAND-IN, not the real service: a local replacement for the game's content server (the string
 * app.serverUrl, http://localhost:8765), from which the Downloader fetches the game data files
 * <app.serverPath>/f<crc>.dat. It is a plain HTTP file server on the loopback address that serves a
 * folder (default: the system property content.dir, where the build's data generator writes
 * GovernorOfPoker/f<crc>.dat): GET or HEAD /<path> returns the file, anything missing is 404.
 * Used by the tests (start()/stop()); run it by hand with main([folder [port]]).
 */
package c2ma.android.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContentServer {

	/** The port of app.serverUrl. */
	public static final int PORT = 8765;

	/** How long start() keeps trying when the port is busy (another test run may hold it briefly). */
	private static final long BIND_WAIT_MS = 15000;

	static {
		// Headers and body go out in separate writes: without TCP_NODELAY each response waits ~40 ms
		// on the client's delayed ACK. Read once, when the JDK server's configuration class loads.
		if (System.getProperty("sun.net.httpserver.nodelay") == null) {
			System.setProperty("sun.net.httpserver.nodelay", "true");
		}
	}

	private final File root;
	private final int port;
	private HttpServer server;
	private ExecutorService executor;

	/** Serves the folder named by the system property content.dir (else target/content) on PORT. */
	public ContentServer() {
		this(new File(System.getProperty("content.dir", "target/content")));
	}

	public ContentServer(File root) {
		this(root, PORT);
	}

	public ContentServer(File root, int port) {
		this.root = root.getAbsoluteFile();
		this.port = port;
	}

	public File getRoot() {
		return root;
	}

	/** http://localhost:port */
	public String getUrl() {
		return "http://localhost:" + port;
	}

	/** Binds 127.0.0.1:port (retrying while it is busy, up to 15 s) and starts serving. */
	public synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
		long deadline = System.currentTimeMillis() + BIND_WAIT_MS;
		HttpServer s;
		while (true) {
			try {
				s = HttpServer.create(address, 0);
				break;
			} catch (BindException e) {
				if (System.currentTimeMillis() > deadline) {
					throw e;
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
					throw e;
				}
			}
		}
		s.createContext("/", new Files());
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "ContentServer");
			t.setDaemon(true);
			return t;
		});
		s.setExecutor(executor);
		s.start();
		server = s;
	}

	/** Stops serving and frees the port. */
	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
			executor = null;
		}
	}

	public synchronized boolean isRunning() {
		return server != null;
	}

	private class Files implements HttpHandler {
		@Override
		public void handle(HttpExchange ex) throws IOException {
			try {
				String method = ex.getRequestMethod();
				if (!"GET".equals(method) && !"HEAD".equals(method)) {
					ex.getResponseHeaders().set("Allow", "GET, HEAD");
					ex.sendResponseHeaders(405, -1);
					return;
				}
				File file = resolve(ex.getRequestURI().getPath());
				if (file == null) {
					byte[] body = "not found\n".getBytes("UTF-8");
					ex.sendResponseHeaders(404, "HEAD".equals(method) ? -1 : body.length);
					if (!"HEAD".equals(method)) {
						ex.getResponseBody().write(body);
					}
					return;
				}
				ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
				if ("HEAD".equals(method)) {
					ex.getResponseHeaders().set("Content-Length", Long.toString(file.length()));
					ex.sendResponseHeaders(200, -1);
					return;
				}
				ex.sendResponseHeaders(200, file.length() == 0 ? -1 : file.length());
				try (InputStream in = new FileInputStream(file); OutputStream out = ex.getResponseBody()) {
					in.transferTo(out);
				}
			} finally {
				ex.close();
			}
		}

		/** The file under root for a request path, or null (missing, a folder, or outside root). */
		private File resolve(String path) throws IOException {
			if (path == null || path.indexOf('\0') >= 0) {
				return null;
			}
			File file = new File(root, path).getCanonicalFile();
			String base = root.getCanonicalPath() + File.separator;
			if (!file.getPath().startsWith(base) || !file.isFile()) {
				return null;
			}
			return file;
		}
	}

	/** Runs the stand-in by hand: ContentServer [folder [port]]; stops on Ctrl-C. */
	public static void main(String[] args) throws Exception {
		File folder = args.length > 0 ? new File(args[0]) : new File(System.getProperty("content.dir", "target/content"));
		int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
		final ContentServer server = new ContentServer(folder, port);
		server.start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		System.out.println("ContentServer (stand-in for app.serverUrl): serving " + server.getRoot() + " at " + server.getUrl());
		Thread.currentThread().join();
	}
}
