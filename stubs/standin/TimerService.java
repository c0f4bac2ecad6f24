/*
 * Stand-in for the app's issue and exception web service, which can't be reached from here. It
 * takes the form posts to /User/TimerIssue and /Timer/SaveException, prints each and keeps it,
 * and answers 200 with a short body and its Content-Length.
 *
 * Start: java -cp target/classes standin.TimerService [port]   (default 8080, on 127.0.0.1)
 * Point the app at it with the system property timer.service=http://127.0.0.1:PORT
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TimerService {

	/** One form post as it came: its path and its fields. */
	public static final class Post {
		public final String path;
		public final Map<String, String> fields;

		Post(String path, Map<String, String> fields) {
			this.path = path;
			this.fields = fields;
		}
	}

	private final HttpServer server;
	private final List<Post> posts = Collections.synchronizedList(new ArrayList<Post>());

	public TimerService(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/User/TimerIssue", this::handle);
		server.createContext("/Timer/SaveException", this::handle);
		server.start();
	}

	/** The address to give the app as timer.service. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** The posts received so far, oldest first. */
	public List<Post> posts() {
		synchronized (posts) {
			return new ArrayList<Post>(posts);
		}
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		try (InputStream in = exchange.getRequestBody()) {
			String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		String path = exchange.getRequestURI().getPath();
		posts.add(new Post(path, fields));
		System.out.println("POST " + path + " " + fields);
		byte[] reply = "OK".getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	public static void main(String[] args) throws IOException {
		TimerService service = new TimerService(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Timer service stand-in on " + service.url());
	}
}
