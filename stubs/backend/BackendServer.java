// Replacement for the app's backend, which can't be had here: the HTTP API of
// com.quadevan.dev.rest.services.SlyPhoneWebService on this machine's loopback, with its state in
// memory, seeded from backend/data.json (plans, coupons, a pool of numbers, and the messages and
// call logs of each number). Google purchase verification always answers unpaid. Errors carry
// {"message": "..."}. Run it alone with: mvn -q compile exec:java -Dbackend.port=8000
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    /** The setting that names the port; 0 takes a free one. */
    public static final String PORT_SETTING = "backend.port";

    private static final Gson GSON = new Gson();
    private static final Pattern CARD_TOKEN = Pattern.compile("tok_([a-z]+)_(\\d{4})_(\\d{1,2})_(\\d{4})");

    private final HttpServer server;
    private final JsonObject data;
    private final Deque<String> numberPool = new ArrayDeque<>();
    private final Map<String, JsonObject> usersByEmail = new HashMap<>();
    private final Map<String, JsonObject> usersByToken = new HashMap<>();
    private final Map<String, JsonObject> phonesByMac = new HashMap<>();
    private final List<JsonObject> subscriptions = new ArrayList<>();
    private final List<JsonObject> fcmDevices = new ArrayList<>();
    private final List<JsonObject> surveys = new ArrayList<>();
    private final Map<String, JsonArray> savedContacts = new HashMap<>();
    private int nextId = 1;

    public BackendServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement number : data.getAsJsonArray("numbers")) {
            numberPool.add(number.getAsString());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(Integer.getInteger(PORT_SETTING, 8000));
        backend.start();
        System.out.println("Backend replacement on " + backend.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Adds a message to a number's inbox, as an SMS reaching the number would. */
    public synchronized void receiveMessage(String number, String from, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("id", nextId++);
        message.addProperty("from_number", from);
        message.addProperty("to_number", number);
        message.addProperty("message", text);
        message.addProperty("date", now());
        listOf("messages", number).add(message);
    }

    private static final class Reply extends Exception {
        final int code;
        final JsonElement body;

        Reply(int code, JsonElement body) {
            super(null, null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    private static Reply error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("message", message);
        return new Reply(code, body);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int code;
        JsonElement body;
        try {
            JsonElement request = exchange.getRequestMethod().equals("GET") || exchange.getRequestMethod().equals("DELETE")
                    ? null : JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            body = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("Authorization"), request);
            code = exchange.getRequestMethod().equals("POST") ? 201 : 200;
        } catch (Reply reply) {
            code = reply.code;
            body = reply.body;
        } catch (RuntimeException e) {
            code = 400;
            body = error(400, "Bad request: " + e.getMessage()).body;
        }
        byte[] bytes = body == null ? new byte[0] : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code == 200 && body == null ? 204 : code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(String method, String path, String auth, JsonElement request) throws Reply {
        String route = method + " " + path;
        Matcher m;
        if (route.equals("POST /user/signup/")) return signUp(request.getAsJsonObject());
        if (route.equals("POST /user/signin/")) return signIn(request.getAsJsonObject());
        if (route.equals("GET /plans/")) return data.getAsJsonArray("plans");
        if ((m = match("GET /getdiscount/([^/]+)", route)) != null) {
            for (JsonElement coupon : data.getAsJsonArray("coupons")) {
                if (coupon.getAsJsonObject().get("coupon").getAsString().equalsIgnoreCase(m.group(1))) return coupon;
            }
            throw error(404, "Invalid coupon code.");
        }
        if ((m = match("POST /googlesubscriptions/([^/]+)/", route)) != null) {
            JsonObject answer = request.getAsJsonObject().deepCopy();
            answer.addProperty("success", false);
            return answer;
        }
        if ((m = match("POST /phones/savecontact/([^/]+)/", route)) != null) {
            JsonArray contacts = request.getAsJsonArray();
            savedContacts.computeIfAbsent(m.group(1), mac -> new JsonArray()).addAll(contacts);
            return contacts.size() == 0 ? new JsonObject() : contacts.get(contacts.size() - 1);
        }

        JsonObject user = auth == null ? null : usersByToken.get(auth.replaceFirst("^Token ", ""));
        if (user == null) throw error(401, "Invalid token.");
        String userId = user.get("user_id").getAsString();

        if (route.equals("GET /user/profile/")) return profile(user);
        if (route.equals("GET /user/profile/more/")) return details(user);
        if (route.equals("PUT /user/profile/more/")) return saveCard(user, request.getAsJsonObject());
        if (route.equals("POST /account/resend-verification/")) return profile(user);
        if (route.equals("POST /user/cancellationservey/")) {
            JsonObject survey = request.getAsJsonObject().deepCopy();
            survey.addProperty("user", userId);
            surveys.add(survey);
            return survey;
        }
        if (route.equals("GET /phones/")) {
            JsonArray phones = new JsonArray();
            for (JsonObject phone : phonesByMac.values()) {
                if (phone.get("user").getAsString().equals(userId)) phones.add(phone);
            }
            return phones;
        }
        if ((m = match("GET /phones/phonenumber/([^/]+)/", route)) != null) return ownPhone(userId, m.group(1));
        if (route.equals("POST /phones/purchase/")) return purchasePhone(userId, request.getAsJsonObject());
        if ((m = match("POST /phones/([^/]+)/migrate/", route)) != null) {
            JsonObject phone = ownPhone(userId, m.group(1));
            String destination = request.getAsJsonObject().get("destination_mac").getAsString();
            phonesByMac.remove(m.group(1));
            phone.addProperty("phone_mac", destination);
            phonesByMac.put(destination, phone);
            return phone;
        }
        if (route.equals("GET /subscription/active/")) {
            JsonArray active = new JsonArray();
            for (JsonObject subscription : subscriptions) {
                if (subscription.get("user").getAsString().equals(userId) && subscription.get("cancellation_date").isJsonNull()) {
                    active.add(subscription);
                }
            }
            return active;
        }
        if (route.equals("POST /subscription/")) return subscribe(user, request.getAsJsonObject());
        if ((m = match("DELETE /subscription/details/([^/]+)/", route)) != null) {
            for (JsonObject subscription : subscriptions) {
                if (subscription.get("id").getAsString().equals(m.group(1)) && subscription.get("user").getAsString().equals(userId)) {
                    subscription.addProperty("cancellation_date", now());
                    return null;
                }
            }
            throw error(404, "Subscription not found.");
        }
        if (route.equals("GET /getsubscription/")) {
            JsonObject latest = null;
            for (JsonObject subscription : subscriptions) {
                if (subscription.get("user").getAsString().equals(userId)) latest = subscription;
            }
            if (latest == null) throw error(404, "No subscription.");
            JsonObject answer = new JsonObject();
            answer.add("plan_id", latest.get("plan_id"));
            answer.add("subscribe_date", latest.get("subscribe_date"));
            answer.add("cancellation_date", latest.get("cancellation_date"));
            return answer;
        }
        if ((m = match("GET /messages/([^/]+)/", route)) != null) {
            ownNumber(userId, m.group(1));
            return listOf("messages", m.group(1));
        }
        if (route.equals("GET /calllog")) {
            JsonArray calls = new JsonArray();
            for (JsonObject phone : phonesByMac.values()) {
                if (phone.get("user").getAsString().equals(userId)) calls.addAll(listOf("calls", phone.get("phone_number").getAsString()));
            }
            return calls;
        }
        if (route.equals("GET /fcm/devices/")) {
            JsonArray devices = new JsonArray();
            for (JsonObject device : fcmDevices) {
                if (device.get("user").getAsString().equals(userId)) devices.add(device);
            }
            return devices;
        }
        if (route.equals("POST /fcm/devices/")) {
            JsonObject device = request.getAsJsonObject().deepCopy();
            device.addProperty("id", String.valueOf(nextId++));
            device.addProperty("user", userId);
            fcmDevices.add(device);
            return null;
        }
        if ((m = match("PUT /fcm/devices/([^/]+)/", route)) != null) {
            JsonObject device;
            try {
                device = fcmDevice(userId, "id", m.group(1));
            } catch (Reply notById) {
                device = fcmDevice(userId, "device_id", m.group(1));
            }
            for (Map.Entry<String, JsonElement> field : request.getAsJsonObject().entrySet()) {
                if (!field.getKey().equals("id")) device.add(field.getKey(), field.getValue());
            }
            return null;
        }
        if ((m = match("DELETE /fcm/devices/([^/]+)/", route)) != null) {
            fcmDevices.remove(fcmDevice(userId, "device_id", m.group(1)));
            return null;
        }
        throw error(404, "Not found.");
    }

    private static Matcher match(String pattern, String route) {
        Matcher m = Pattern.compile(pattern).matcher(route);
        return m.matches() ? m : null;
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JsonArray listOf(String kind, String number) {
        JsonObject byNumber = data.getAsJsonObject(kind);
        if (!byNumber.has(number)) byNumber.add(number, new JsonArray());
        return byNumber.getAsJsonArray(number);
    }

    private JsonObject signUp(JsonObject request) throws Reply {
        String email = text(request, "email").toLowerCase();
        if (email.isEmpty() || text(request, "password").isEmpty()) throw error(400, "Email and password are required.");
        if (usersByEmail.containsKey(email)) throw error(400, "A user with that email already exists.");
        JsonObject user = new JsonObject();
        user.addProperty("user_id", String.valueOf(nextId++));
        user.addProperty("first_name", text(request, "first_name"));
        user.addProperty("last_name", text(request, "last_name"));
        user.addProperty("email", email);
        user.addProperty("username", email);
        user.addProperty("password", text(request, "password"));
        user.addProperty("is_verified", false);
        user.addProperty("user_stripe_id", "cus_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14));
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        usersByEmail.put(email, user);
        usersByToken.put(user.get("token").getAsString(), user);
        return profile(user);
    }

    private JsonObject signIn(JsonObject request) throws Reply {
        JsonObject user = usersByEmail.get(text(request, "username").toLowerCase());
        if (user == null || !text(user, "password").equals(text(request, "password"))) {
            throw error(400, "Unable to log in with provided credentials.");
        }
        JsonObject answer = profile(user);
        answer.add("token", user.get("token"));
        return answer;
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject profile = new JsonObject();
        for (String field : new String[]{"user_id", "first_name", "last_name", "email", "username", "is_verified", "user_stripe_id"}) {
            profile.add(field, user.get(field));
        }
        profile.add("user_details.user_stripe_id", user.get("user_stripe_id"));
        return profile;
    }

    private static JsonObject details(JsonObject user) {
        JsonObject details = new JsonObject();
        details.add("user_stripe_id", user.get("user_stripe_id"));
        details.add("user_payment_method", user.get("card"));
        return details;
    }

    /** A card token of the Stripe stand-in names the card's brand, last four digits and expiry. */
    private static JsonObject saveCard(JsonObject user, JsonObject request) throws Reply {
        Matcher m = CARD_TOKEN.matcher(text(request, "user_stripe_token"));
        if (!m.matches()) throw error(400, "Your card could not be saved.");
        JsonObject card = new JsonObject();
        card.addProperty("id", "card_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14));
        card.addProperty("brand", m.group(1));
        card.addProperty("last4", m.group(2));
        card.addProperty("exp_month", m.group(3));
        card.addProperty("exp_year", m.group(4));
        user.add("card", card);
        return details(user);
    }

    private JsonObject subscribe(JsonObject user, JsonObject request) throws Reply {
        if (user.get("card") == null) throw error(400, "Please add a payment card first.");
        JsonObject plan = null;
        for (JsonElement candidate : data.getAsJsonArray("plans")) {
            if (candidate.getAsJsonObject().get("id").getAsInt() == request.get("id").getAsInt()) plan = candidate.getAsJsonObject();
        }
        if (plan == null) throw error(404, "Plan not found.");
        JsonObject subscription = new JsonObject();
        subscription.addProperty("id", nextId++);
        subscription.add("plan_id", plan.get("id"));
        subscription.add("plan", plan.get("plan_name"));
        for (String lang : new String[]{"", "_ar", "_fr", "_es"}) {
            if (!lang.isEmpty()) subscription.add("plan_name" + lang, plan.get("plan_name" + lang));
            subscription.add("plan_benefits" + lang, plan.get(lang.isEmpty() ? "plan_benefits" : "plan_benifits" + lang));
            subscription.add("plan_renew" + lang, plan.get("renew_plan" + lang));
        }
        subscription.add("plan_price", plan.get("plan_total_amount"));
        subscription.add("plan_interval", plan.get("plan_interval"));
        subscription.add("plan_google_id", plan.get("plan_google_id"));
        subscription.addProperty("subscribe_date", now());
        subscription.add("cancellation_date", null);
        subscription.addProperty("subscription_stripe_id", "sub_" + UUID.randomUUID().toString().replace("-", "").substring(0, 14));
        subscription.add("user", user.get("user_id"));
        subscriptions.add(subscription);
        return subscription;
    }

    private JsonObject ownPhone(String userId, String mac) throws Reply {
        JsonObject phone = phonesByMac.get(mac);
        if (phone == null || !phone.get("user").getAsString().equals(userId)) throw error(404, "Not found.");
        return phone;
    }

    private void ownNumber(String userId, String number) throws Reply {
        for (JsonObject phone : phonesByMac.values()) {
            if (phone.get("user").getAsString().equals(userId) && phone.get("phone_number").getAsString().equals(number)) return;
        }
        throw error(404, "Not found.");
    }

    private JsonObject purchasePhone(String userId, JsonObject request) throws Reply {
        // One phone per device: a device that already holds a phone of this user gets that phone.
        JsonObject held = phonesByMac.get(text(request, "phone_mac"));
        if (held != null && held.get("user").getAsString().equals(userId)) return held;
        int lines = 0;
        for (JsonObject subscription : subscriptions) {
            if (subscription.get("user").getAsString().equals(userId) && subscription.get("cancellation_date").isJsonNull()) {
                for (JsonElement plan : data.getAsJsonArray("plans")) {
                    if (plan.getAsJsonObject().get("id").equals(subscription.get("plan_id"))) {
                        lines += plan.getAsJsonObject().get("plan_available_phone_lines").getAsInt();
                    }
                }
            }
        }
        int owned = 0;
        for (JsonObject phone : phonesByMac.values()) {
            if (phone.get("user").getAsString().equals(userId)) owned++;
        }
        if (owned >= lines) throw error(405, "You have reached the maximum number of lines for your plan.");
        if (numberPool.isEmpty()) throw error(503, "No numbers are available right now.");
        String mac = text(request, "phone_mac");
        JsonObject phone = new JsonObject();
        phone.addProperty("phone_mac", mac);
        phone.addProperty("phone_name", text(request, "phone_name"));
        phone.addProperty("phone_number", numberPool.poll());
        phone.addProperty("user", userId);
        for (JsonObject subscription : subscriptions) {
            if (subscription.get("user").getAsString().equals(userId) && subscription.get("cancellation_date").isJsonNull()) {
                phone.add("stripe_subscription_id", subscription.get("subscription_stripe_id"));
            }
        }
        phonesByMac.put(mac, phone);
        return phone;
    }

    private JsonObject fcmDevice(String userId, String field, String value) throws Reply {
        for (JsonObject device : fcmDevices) {
            if (device.get("user").getAsString().equals(userId) && text(device, field).equals(value)) return device;
        }
        throw error(404, "Not found.");
    }
}
