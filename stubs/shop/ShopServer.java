// Stand-in for the shop's web service (the base URL in CoffeeIngredientMainActivity), which can't be
// had here: it serves the two calls of WebserviceInterface over HTTPS, as a proxy on a loopback port
// that tunnels to itself with a certificate for the shop's host, from the menu in
// stubs/shop/menu.json, and keeps each customer's cart in memory.
package shop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class ShopServer extends Dispatcher {

    private final Iterable<JsonElement> menu;
    private final Map<String, List<JsonObject>> carts = new HashMap<>();
    private final MockWebServer server = new MockWebServer();
    private final HeldCertificate certificate;

    public ShopServer(String host) throws Exception {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/shop/menu.json"))) {
            menu = new JsonParser().parse(reader).getAsJsonArray();
        }
        certificate = new HeldCertificate.Builder().addSubjectAlternativeName(host).build();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true);
        server.setDispatcher(this);
        server.start(InetAddress.getLoopbackAddress(), 0);
    }

    public int port() {
        return server.getPort();
    }

    /** Writes a PKCS12 trust store holding only this shop's certificate, for javax.net.ssl.trustStore. */
    public String trustStore(String password) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("shop", certificate.certificate());
        File file = File.createTempFile("shop", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, password.toCharArray());
        }
        return file.getPath();
    }

    public synchronized List<JsonObject> cart(String username) {
        return new ArrayList<>(carts.getOrDefault(username, new ArrayList<>()));
    }

    /** Each connection opens with a CONNECT, as to a proxy, and turns to TLS after it. */
    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        if (request.getMethod().equals("CONNECT")) {
            return peek();
        }
        JsonObject body = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
        switch (request.getPath()) {
            case "/RestroCoffee/coffeeIngredients":
                return answer(options(body));
            case "/RestroCoffee/addToCart":
                return answer(addToCart(body));
            default:
                return new MockResponse().setResponseCode(404);
        }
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

    private static MockResponse answer(JsonObject answer) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString());
    }
}
