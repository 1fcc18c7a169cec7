// Stand-in for the shop's web service (the base URL in CoffeeIngredientMainActivity), which can't be
// had here: it serves the two calls of WebserviceInterface on a loopback port, from the menu in
// stubs/shop/menu.json, and keeps each customer's cart in memory.
package shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {

    private final Iterable<JsonElement> menu;
    private final Map<String, List<JsonObject>> carts = new HashMap<>();
    private final HttpServer server;

    public ShopServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/shop/menu.json"))) {
            menu = new JsonParser().parse(reader).getAsJsonArray();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/RestroCoffee/coffeeIngredients", exchange -> answer(exchange, options(read(exchange))));
        server.createContext("/RestroCoffee/addToCart", exchange -> answer(exchange, addToCart(read(exchange))));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized List<JsonObject> cart(String username) {
        return new ArrayList<>(carts.getOrDefault(username, new ArrayList<>()));
    }

    private JsonObject options(JsonObject request) {
        JsonObject service = find(request);
        if (service == null) {
            return reply("404", "This drink is not on the menu");
        }
        JsonObject answer = service.deepCopy();
        answer.addProperty("code", "200");
        answer.addProperty("message", service.has("servicePriceList") ? "OK"
                : "No size of " + service.get("name").getAsString() + " is available now");
        return answer;
    }

    private synchronized JsonObject addToCart(JsonObject item) {
        if (find(item) == null) {
            return reply("404", "This drink is not on the menu");
        }
        if (!item.has("username") || item.get("username").getAsString().trim().isEmpty()) {
            return reply("401", "Sign in to add to the cart");
        }
        try {
            Double.parseDouble(item.get("price").getAsString());
        } catch (RuntimeException e) {
            return reply("400", "The item has no price");
        }
        carts.computeIfAbsent(item.get("username").getAsString(), username -> new ArrayList<>()).add(item);
        return reply("200", "Added to cart");
    }

    private JsonObject find(JsonObject request) {
        for (JsonElement service : menu) {
            JsonObject candidate = service.getAsJsonObject();
            if (candidate.get("provider_id").equals(request.get("provider_id"))
                    && candidate.get("serviceId").equals(request.get("serviceId"))) {
                return candidate;
            }
        }
        return null;
    }

    private static JsonObject reply(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject read(HttpExchange exchange) throws IOException {
        try (Reader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(body).getAsJsonObject();
        }
    }

    private static void answer(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
