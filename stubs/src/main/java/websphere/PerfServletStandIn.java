// Stand-in for the application server's PerfServlet: the server can't be had here. It answers
// the PMI XML of a file, read afresh at each request, on the PerfServlet's path; a request's
// server parameter keeps only the Server element of that name.
package websphere;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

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
				try {
					answer(exchange, 200, "text/xml", pmi(xmlFile, exchange.getRequestURI().getRawQuery()));
				} catch (Exception e) {
					answer(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
				}
			}
		});
		server.start();
		return server;
	}

	/** The file's bytes, or with a server=name parameter the file less every other Server element. */
	private static byte[] pmi(Path xmlFile, String query) throws Exception {
		String server = null;
		// Only the server parameter is read here, and a later server parameter replaces an earlier
		// one; every other parameter is ignored in this stub, unlike PerfServlet, which also
		// narrows its answer by node and module.
		for (String parameter : query == null ? new String[0] : query.split("&")) {
			if (parameter.startsWith("server=")) {
				server = URLDecoder.decode(parameter.substring("server=".length()), StandardCharsets.UTF_8);
			}
		}
		if (server == null) {
			return Files.readAllBytes(xmlFile);
		}
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlFile.toFile());
		NodeList servers = doc.getElementsByTagName("Server");
		for (int i = servers.getLength() - 1; i >= 0; i--) {
			Element element = (Element) servers.item(i);
			if (!server.equals(element.getAttribute("name"))) {
				element.getParentNode().removeChild(element);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
		return out.toByteArray();
	}

	private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
