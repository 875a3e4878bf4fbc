/*
 * Small working replacement for the app's video service, which can't be had here. Every *Thread
 * of the app posts {"<key>": [ {fields} ]} to it; it answers each key in the shape the app reads,
 * over http on port 80 and https on port 443 of this machine, for every host name the threads use
 * (the build's hosts file points them here). Its catalogue is catalogue.json beside it; users,
 * playlists, ratings and feedback live while it runs.
 */
package videoservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoService {

	private static VideoService running;

	private final JSONArray categories;
	private final Map<String, JSONObject> movies = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	private final Map<String, Set<String>> playlists = new HashMap<String, Set<String>>();
	private final List<String> feedback = new ArrayList<String>();

	/** Starts the service once for this JVM; later calls hand back the running one. */
	public static synchronized VideoService start() throws Exception {
		if (running == null) {
			running = new VideoService();
			InetAddress loopback = InetAddress.getLoopbackAddress();
			HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
			HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls()));
			for (HttpServer server : new HttpServer[] { http, https }) {
				server.createContext("/", running::handle);
				server.start();
			}
		}
		return running;
	}

	private static SSLContext tls() throws Exception {
		char[] password = System.getProperty("stub.keystorePassword").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	private VideoService() throws Exception {
		try (InputStream in = VideoService.class.getResourceAsStream("catalogue.json")) {
			JSONObject catalogue = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			categories = catalogue.getJSONArray("categories");
			JSONArray list = catalogue.getJSONArray("movies");
			for (int i = 0; i < list.length(); i++) {
				movies.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
			}
		}
	}

	/** The feedback texts received so far. */
	public synchronized List<String> feedback() {
		return new ArrayList<String>(feedback);
	}

	private void handle(HttpExchange exchange) {
		try (exchange) {
			int status = 200;
			String reply;
			if (!"POST".equals(exchange.getRequestMethod())) {
				status = 404;
				reply = "not found";
			} else {
				try {
					JSONObject body = new JSONObject(
							new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
					String key = body.keys().next();
					reply = answer(key, body.getJSONArray(key).getJSONObject(0));
				} catch (JSONException | RuntimeException e) {
					status = 400;
					reply = "bad request: " + e.getMessage();
				}
			}
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private synchronized String answer(String key, JSONObject in) throws JSONException {
		switch (key) {
		case "get_categories":
			return categories.toString();
		case "get_latest_movies":
			return new JSONObject().put("thumb_movies", list("latest", false)).toString();
		case "get_promotional_videos":
			return new JSONObject().put("promotional_videos", list("promo", true)).toString();
		case "get_top_view_movies":
			return new JSONObject().put("thumb_movies", list("top", true)).toString();
		case "get_categories_videos":
			return categoryVideos(in.optString("playlistid"));
		case "search":
			return search(in.optString("movie_name"));
		case "movie_info":
			return movieInfo(in.optString("movie_name"));
		case "login":
			return in.has("password") ? login(in) : forgotPassword(in.optString("username"));
		case "signup":
			return signup(in);
		case "send_feedback":
			return sendFeedback(in);
		case "create_playlist":
			return createPlaylist(in.optString("username"), in.optString("videoid"));
		case "get_my_playlist":
			return myPlaylist(in.optString("username"));
		case "remove_from_playlist":
			return removeFromPlaylist(in.optString("username"), in.optString("video_id"));
		case "update_ratings":
			return updateRating(in.optString("movie_id"), in.optString("rating"));
		default:
			throw new IllegalArgumentException("unknown key " + key);
		}
	}

	private static JSONObject movie(JSONObject movie, boolean withSynopsis) throws JSONException {
		JSONObject out = new JSONObject();
		for (String field : new String[] { "id", "name", "length", "rating", "poster_url", "video_url" }) {
			out.put(field, movie.getString(field));
		}
		if (withSynopsis) {
			out.put("synopsis", movie.getString("synopsis"));
		}
		return out;
	}

	private JSONArray list(String flag, boolean withSynopsis) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject m : movies.values()) {
			if (m.optBoolean(flag)) {
				out.put(movie(m, withSynopsis));
			}
		}
		return out;
	}

	private String categoryVideos(String categoryId) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject m : movies.values()) {
			if (m.getString("category").equals(categoryId)) {
				out.put(new JSONObject().put("video_id", m.getString("id"))
						.put("video_title", m.getString("name")).put("length", m.getString("length"))
						.put("current_rating", m.getString("rating")).put("synopsis", m.getString("synopsis"))
						.put("video_thumb_url", m.getString("poster_url")).put("video_url", m.getString("video_url")));
			}
		}
		return out.toString();
	}

	private String search(String text) throws JSONException {
		JSONObject results = new JSONObject();
		String wanted = text.trim().toLowerCase();
		for (JSONObject m : movies.values()) {
			if (!wanted.isEmpty() && m.getString("name").toLowerCase().contains(wanted)) {
				results.put("result" + (results.length() + 1), m.getString("name"));
			}
		}
		if (results.length() == 0) {
			results.put("result1", "");
		}
		return new JSONObject().put("search_result", new JSONArray().put(results)).toString();
	}

	private String movieInfo(String name) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject m : movies.values()) {
			if (m.getString("name").equalsIgnoreCase(name.trim())) {
				out.put(movie(m, true));
			}
		}
		return new JSONObject().put("movie", out).toString();
	}

	private String login(JSONObject in) throws JSONException {
		JSONObject user = users.get(in.optString("username"));
		if (user == null || !user.getString("password").equals(in.optString("password"))) {
			return new JSONObject().put("error", "username password does not match").toString();
		}
		JSONObject out = new JSONObject();
		for (String field : new String[] { "firstname", "lastname", "username", "phone", "email", "points" }) {
			out.put(field, user.get(field));
		}
		return new JSONObject().put("user", new JSONArray().put(out)).toString();
	}

	private String forgotPassword(String username) throws JSONException {
		JSONObject user = users.get(username);
		if (user == null) {
			return "no such user";
		}
		return new JSONObject().put("status", "1")
				.put("message", "password sent to " + user.getString("email")).toString();
	}

	private String signup(JSONObject in) throws JSONException {
		String username = in.optString("username");
		if (username.isEmpty() || users.containsKey(username)) {
			return new JSONObject().put("status", 0).toString();
		}
		users.put(username, new JSONObject().put("username", username)
				.put("password", in.optString("password")).put("firstname", in.optString("firstname"))
				.put("lastname", in.optString("lastname")).put("email", in.optString("email"))
				.put("phone", in.optString("phoneno")).put("points", 0));
		return new JSONObject().put("status", 1).toString();
	}

	private String sendFeedback(JSONObject in) throws JSONException {
		if (!users.containsKey(in.optString("username"))) {
			return new JSONObject().put("status", "0").put("error", "unknown user").toString();
		}
		feedback.add(in.optString("feedback"));
		return new JSONObject().put("status", "1").put("message", "feedback received").toString();
	}

	private Set<String> playlist(String username) {
		Set<String> list = playlists.get(username);
		if (list == null) {
			list = new LinkedHashSet<String>();
			playlists.put(username, list);
		}
		return list;
	}

	private String createPlaylist(String username, String videoId) throws JSONException {
		if (!movies.containsKey(videoId)) {
			return new JSONObject().put("status", "0").put("error", "no such movie").toString();
		}
		if (!playlist(username).add(videoId)) {
			return new JSONObject().put("status", "0").put("error", "already in playlist").toString();
		}
		return new JSONObject().put("status", "1").put("message", "added to playlist").toString();
	}

	private String myPlaylist(String username) throws JSONException {
		if (playlist(username).isEmpty()) {
			return "playlist is empty";
		}
		JSONArray out = new JSONArray();
		for (String id : playlist(username)) {
			out.put(movie(movies.get(id), true));
		}
		return new JSONObject().put("playlist", out).toString();
	}

	private String removeFromPlaylist(String username, String videoId) throws JSONException {
		if (!playlist(username).remove(videoId)) {
			return new JSONObject().put("status", "0").put("error", "not in playlist").toString();
		}
		return new JSONObject().put("status", "1").put("message", "removed from playlist").toString();
	}

	private String updateRating(String movieId, String rating) throws JSONException {
		JSONObject movie = movies.get(movieId);
		if (movie == null) {
			return new JSONObject().put("status", "0").put("error", "no such movie").toString();
		}
		movie.put("rating", String.valueOf(Float.parseFloat(rating)));
		return new JSONObject().put("status", "1").put("message", "rating updated").toString();
	}
}
