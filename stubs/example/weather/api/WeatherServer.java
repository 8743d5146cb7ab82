// Stand-in for the weather API that the widgets call (https://api.weather.example/v4/weather.json):
// a small HTTPS server on this machine's loopback port 443, answering from its own table of places
// (places.tsv beside it). The JVM's hosts file points the API's name here, and its trust store,
// which the build generates, also serves as this server's key store.
package example.weather.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherServer
{
	private static HttpsServer server;

	public static synchronized void start() throws Exception
	{
		if (server != null) {
			return;
		}
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		List<String[]> places = new ArrayList<>();
		try (Scanner table = new Scanner(WeatherServer.class.getResourceAsStream("places.tsv"), "UTF-8")) {
			while (table.hasNextLine()) {
				String line = table.nextLine();
				if (!line.startsWith("#")) {
					places.add(line.split("\t"));
				}
			}
		}
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/v4/weather.json", exchange -> answer(exchange, places));
		server.start();
	}

	private static void answer(HttpExchange exchange, List<String[]> places) throws IOException
	{
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String country = query.get("country"), estate = query.get("estate"), city = query.get("city");
		int status = 400;
		String body = "{\"error\":\"country, estate and city are required\"}";
		if (country != null && estate != null && city != null) {
			status = 404;
			body = "{\"error\":\"unknown place\"}";
			for (String[] place : places) {
				if (place[0].equals(country) && place[1].equals(estate) && place[2].equals(city)) {
					status = 200;
					body = weather(place, Locale.forLanguageTag(query.getOrDefault("locale", "")));
				}
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * The place's current weather and five days from today, each labelled in the request's language.
	 */
	private static String weather(String[] place, Locale locale)
	{
		try {
			JSONObject current = new JSONObject();
			String[] keys = {"country", "estate", "city", "icon", "weather", "temperature", "temperatureLow", "temperatureHigh"};
			for (int i = 0; i < keys.length; i++) {
				current.put(keys[i], place[i]);
			}
			JSONArray days = new JSONArray();
			SimpleDateFormat label = new SimpleDateFormat("EEE d", locale);
			Calendar day = Calendar.getInstance();
			for (int i = 0; i < 5; i++) {
				String[] forecast = place[keys.length + i].split(" ");
				days.put(new JSONObject().put("sdate", label.format(day.getTime())).put("icon_day", forecast[0])
					.put("temperatureLow", forecast[1]).put("temperatureHigh", forecast[2]));
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			return new JSONObject().put("currently_weather", current).put("daily_weathers", days).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
