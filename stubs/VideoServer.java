// Stand-in for the video site that the Videos Search tab searches, which can't be had here.
// It serves the video files of one folder, read anew at each request:
//   java stubs/VideoServer.java FOLDER PORT
//   GET /search?q=WORDS  the videos whose title holds every word: [{videoId, title, time}]
//   GET /streams?id=ID   the files of that video: [{url, type, tag}]
//   GET /files/NAME      a file's bytes
// A video is the files of one base name: cat.mp4 and cat.3gpp are the video cat in two formats.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class VideoServer {

	public static void main(String[] args) throws IOException {
		final File folder = new File(args[0]);
		HttpServer server = HttpServer.create(
				new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
		server.createContext("/", exchange -> {
			try {
				answer(folder, exchange);
			} finally {
				exchange.close();
			}
		});
		server.start();
	}

	static void answer(File folder, HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		String value = query == null ? "" : URLDecoder.decode(
				query.substring(query.indexOf('=') + 1), "UTF-8");
		File[] files = folder.listFiles();
		Arrays.sort(files);
		StringBuilder json = new StringBuilder();
		if (path.equals("/search")) {
			String[] words = value.toLowerCase().trim().split("\\s+");
			Set<String> listed = new HashSet<String>();
			for (File file : files) {
				String title = base(file.getName());
				boolean all = true;
				for (String word : words)
					all &= title.toLowerCase().contains(word);
				if (all && listed.add(title))
					json.append(",{\"videoId\":").append(quote(title))
							.append(",\"title\":").append(quote(title))
							.append(",\"time\":").append(quote(new SimpleDateFormat(
									"yyyy-MM-dd HH:mm").format(new Date(file.lastModified()))))
							.append('}');
			}
		} else if (path.equals("/streams")) {
			String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
			int tag = 0;
			for (File file : files) {
				String name = file.getName();
				if (base(name).equals(value))
					json.append(",{\"url\":").append(quote(host
							+ URLEncoder.encode(name, "UTF-8").replace("+", "%20")))
							.append(",\"type\":").append(quote(name.substring(base(name).length())
									.replaceFirst("^\\.", "")))
							.append(",\"tag\":").append(tag++).append('}');
			}
		} else {
			for (File file : files)
				if (path.equals("/files/" + file.getName())) {
					exchange.sendResponseHeaders(200, file.length());
					Files.copy(file.toPath(), exchange.getResponseBody());
					return;
				}
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		byte[] body = ("[" + (json.length() == 0 ? "" : json.substring(1)) + "]")
				.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
	}

	static String base(String name) {
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	static String quote(String text) {
		StringBuilder quoted = new StringBuilder("\"");
		for (char c : text.toCharArray())
			quoted.append(c == '"' || c == '\\' ? "\\" + c
					: c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return quoted.append('"').toString();
	}
}
