/*
 * Stand-in for the GE ad network's server: a plain local replacement for the start and the
 * tests, not the real service. It serves the catalogue in catalogue.tsv beside this file and
 * keeps its download ids and rewards in memory.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public final class AdServer {
	static final int PAGE_SIZE = 5;

	private final HttpServer server;
	/** appid, packagename, title, download, recommend, sendtype, egg */
	private final List<String[]> apps = new ArrayList<>();
	/** "uid/appid" of each download id, by did; the did of each "uid/appid". */
	private final Map<Integer, String> didKeys = new HashMap<>();
	private final Map<String, Integer> dids = new HashMap<>();
	private final Set<Integer> rewarded = new HashSet<>();

	/** Port 0 takes a free one. */
	public AdServer(int port) throws IOException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				AdServer.class.getResourceAsStream("catalogue.tsv"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null; ) {
				if (!line.startsWith("#") && !line.isBlank()) {
					apps.add(line.split("\t"));
				}
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String baseUrl() {
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String path = exchange.getRequestURI().getPath();
		String uid = query.getOrDefault("uid", "");
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			switch (path) {
			case "/adrecommend.php":
				body = list(Integer.parseInt(query.get("page")), uid).getBytes(StandardCharsets.UTF_8);
				break;
			case "/down.php":
				body = down(query.get("appid"), uid).getBytes(StandardCharsets.UTF_8);
				break;
			case "/success.php":
				body = success(Integer.parseInt(query.get("did")), "1".equals(query.get("do"))).getBytes(StandardCharsets.UTF_8);
				break;
			case "/download.php":
				body = apk(Integer.parseInt(query.get("did")));
				type = "application/vnd.android.package-archive";
				break;
			case "/logo":
				body = logo(Integer.parseInt(query.get("appid")));
				type = "image/png";
				break;
			default:
				body = null;
			}
		} catch (RuntimeException e) {
			body = null;
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Page P of the catalogue, "Null" past its end; install is 1 once uid was rewarded for the app. */
	private String list(int page, String uid) {
		StringBuilder data = new StringBuilder();
		int from = page * PAGE_SIZE;
		for (int i = from; i >= 0 && i < apps.size() && i < from + PAGE_SIZE; i++) {
			String[] app = apps.get(i);
			Integer did = dids.get(uid + "/" + app[0]);
			int install = did != null && rewarded.contains(did) ? 1 : 0;
			data.append(data.length() == 0 ? "" : ",").append('"').append(i - from + 1).append("\":{")
					.append("\"install\":").append(install).append(",\"appid\":").append(app[0])
					.append(",\"download\":").append(quote(app[3])).append(",\"title\":").append(quote(app[2]))
					.append(",\"recommend\":").append(quote(app[4])).append(",\"sendtype\":").append(quote(app[5]))
					.append(",\"egg\":").append(app[6]).append(",\"packagename\":").append(quote(app[1]))
					.append(",\"logo\":").append(quote(baseUrl() + "logo?appid=" + app[0])).append('}');
		}
		return data.length() == 0 ? "Null" : "{\"status\":1,\"data\":{" + data + "}}";
	}

	/** A new download id with status 1 the first time uid asks for the app, the same id with status 0 later. */
	private String down(String appId, String uid) {
		if (app(appId) == null) {
			return "{\"status\":0,\"did\":0,\"message\":\"没有这个应用\"}";
		}
		String key = uid + "/" + appId;
		Integer did = dids.get(key);
		if (did == null) {
			did = didKeys.size() + 1;
			dids.put(key, did);
			didKeys.put(did, key);
			return "{\"status\":1,\"did\":" + did + ",\"message\":\"开始下载\"}";
		}
		return "{\"status\":0,\"did\":" + did + ",\"message\":\"已下载，打开应用\"}";
	}

	/** The app's egg with status 1 for a download id not yet rewarded; status 0 otherwise. */
	private String success(int did, boolean done) {
		String key = didKeys.get(did);
		if (key == null || !done || !rewarded.add(did)) {
			return "{\"status\":0,\"message\":\"没有可得的奖励\"}";
		}
		return "{\"status\":1,\"egg\":" + app(key.substring(key.indexOf('/') + 1))[6] + ",\"message\":\"奖励已发放\"}";
	}

	private byte[] apk(int did) {
		String key = didKeys.get(did);
		if (key == null) {
			return null;
		}
		String[] app = app(key.substring(key.indexOf('/') + 1));
		return ("Placeholder APK of " + app[1] + " from the stand-in ad server; it installs nothing.\n")
				.getBytes(StandardCharsets.UTF_8);
	}

	/** A small plain square in the app's own colour. */
	private byte[] logo(int appId) {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor(appId * 0.13f, 0.7f, 0.9f));
		g.fillRect(0, 0, 48, 48);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	private String[] app(String appId) {
		for (String[] app : apps) {
			if (app[0].equals(appId)) {
				return app;
			}
		}
		return null;
	}

	private static String quote(String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
