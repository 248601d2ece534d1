// Stand-in for the application server's PerfServlet: the server can't be had here. It answers
// the PMI XML of a file, read afresh at each request, on the PerfServlet's path.
package websphere;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

public class PerfServletStandIn {
	static final String PATH = "/wasPerfTool/servlet/perfservlet";

	/** Usage: xml-file port [user password] */
	public static void main(String[] args) throws IOException {
		if (args.length != 2 && args.length != 4) {
			System.err.println("usage: PerfServletStandIn <xml file> <port> [<user> <password>]");
			System.exit(2);
		}
		HttpServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]),
				args.length == 4 ? args[2] : null, args.length == 4 ? args[3] : null);
		System.out.println("PerfServlet stand-in serving " + args[0] + " on http://127.0.0.1:"
				+ server.getAddress().getPort() + PATH);
	}

	/** Serves on 127.0.0.1; port 0 takes a free port. A null user serves without authorization. */
	public static HttpServer start(Path xmlFile, int port, String user, String password) throws IOException {
		String expected = user == null ? null : "Basic " + Base64.getEncoder()
				.encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			if (!PATH.equals(exchange.getRequestURI().getPath())) {
				answer(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else if (expected != null && !expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
				exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"PerfServlet\"");
				answer(exchange, 401, "text/plain", "unauthorized".getBytes(StandardCharsets.UTF_8));
			} else {
				answer(exchange, 200, "text/xml", Files.readAllBytes(xmlFile));
			}
		});
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
