// Stand-in for the app's weather and feedback server (the address of the setting api_base_url):
// a small HTTP server on loopback. POST /weather (form field city: a city code) answers that
// city's weather from its own table; POST /feedback (JSON) keeps the request and answers code 200,
// or refuses it with a message when its content or contact is empty.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Both handlers read the whole body as UTF-8 and reply through answer, which sends HTTP status 200
 * every time and carries the handler's own status in the JSON body's code field, with data null on
 * refusal. A weather form without a city field, or with an unknown city, gives code 404, since
 * HashMap.get of null returns null.
 */
public final class StubServer {
    /** city code -> name, temperature, condition, icon code */
    private static final Map<String, String[]> WEATHER = new HashMap<>();

    static {
        WEATHER.put("110000", new String[]{"北京市", "3", "晴", "0"});
        WEATHER.put("310000", new String[]{"上海市", "9", "多云", "1"});
        WEATHER.put("330100", new String[]{"杭州市", "8", "阴", "2"});
    }

    /** The feedback requests taken, in order. */
    public final List<JsonObject> feedbacks = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final Gson gson = new Gson();

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/weather", this::weather);
        server.createContext("/feedback", this::feedback);
        server.start();
    }

    /** Starts the server on the port of baseUrl. */
    public static StubServer start(String baseUrl) throws IOException {
        return new StubServer(URI.create(baseUrl).getPort());
    }

    public void stop() {
        server.stop(0);
    }

    private void weather(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : read(exchange).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        String[] row = WEATHER.get(form.get("city"));
        if (row == null) {
            answer(exchange, 404, null, "没有该城市的天气");
            return;
        }
        JsonObject condition = new JsonObject();
        condition.addProperty("temp", row[1]);
        condition.addProperty("condition", row[2]);
        condition.addProperty("icon", row[3]);
        JsonObject city = new JsonObject();
        city.addProperty("name", row[0]);
        JsonObject moji = new JsonObject();
        moji.add("city", city);
        moji.add("condition", condition);
        JsonObject data = new JsonObject();
        data.addProperty("weatherProvider", "moji");
        data.add("mojiData", moji);
        answer(exchange, 200, data, "ok");
    }

    private void feedback(HttpExchange exchange) throws IOException {
        JsonObject request = gson.fromJson(read(exchange), JsonObject.class);
        if (blank(request, "content") || blank(request, "contactInformation")) {
            answer(exchange, 400, null, "反馈内容或联系方式不能为空");
            return;
        }
        feedbacks.add(request);
        answer(exchange, 200, gson.toJsonTree("反馈成功"), "ok");
    }

    private static boolean blank(JsonObject request, String field) {
        return !request.has(field) || request.get(field).isJsonNull() || request.get(field).getAsString().trim().isEmpty();
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private void answer(HttpExchange exchange, int code, com.google.gson.JsonElement data, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.add("data", data);
        body.addProperty("message", message);
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
