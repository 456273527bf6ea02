// Stand-in for the app's web service (BASE_URL webServices/*.php and admin images): a small in-memory HTTP server on 127.0.0.1.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves canned and in-memory JSON over HTTP on a loopback port that the system picks, and baseUrl
 * reports that port. start reads data.json from the classpath, copies its users and bookings into
 * string maps, and routes every request to handle. handle merges query and form-body fields, with
 * body values replacing query ones. It serves .png files under the two admin image paths from
 * resources and passes /webServices/ names to answer while holding the instance lock; anything
 * else, or an unknown name, gets a 404, and an exception gets a 500. Registration, profile
 * updates, bookings and token posts change the in-memory lists, and users, bookings and tokens
 * return copies of them under the same lock. otp.php stores the code per phone, and a registration
 * consumes that code once, so it must come after otp.php.
 */
public class StubServer {
    private final HttpServer server;
    private final JSONObject data;
    private final List<Map<String, String>> users = new ArrayList<>(), bookings = new ArrayList<>(), tokens = new ArrayList<>();
    private final Map<String, String> otps = new HashMap<>(); // the code last sent to each phone

    private StubServer(HttpServer server, JSONObject data) throws Exception {
        this.server = server;
        this.data = data;
        for (String key : new String[]{"users", "bookings"}) {
            JSONArray seed = data.getJSONArray(key);
            for (int i = 0; i < seed.length(); i++) {
                Map<String, String> row = new LinkedHashMap<>();
                for (String k : seed.getJSONObject(i).keySet()) row.put(k, seed.getJSONObject(i).getString(k));
                (key.equals("users") ? users : bookings).add(row);
            }
        }
    }

    public static StubServer start() {
        try (InputStream in = StubServer.class.getResourceAsStream("data.json")) {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            StubServer stub = new StubServer(s, new JSONObject(new String(in.readAllBytes(), UTF_8)));
            s.createContext("/", stub::handle);
            s.start();
            return stub;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<Map<String, String>> users() { return copy(users); }

    public synchronized List<Map<String, String>> bookings() { return copy(bookings); }

    public synchronized List<Map<String, String>> tokens() { return copy(tokens); }

    private static List<Map<String, String>> copy(List<Map<String, String>> list) {
        List<Map<String, String>> r = new ArrayList<>();
        for (Map<String, String> m : list) r.add(new LinkedHashMap<>(m));
        return r;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String[] target = ex.getRequestURI().toString().split("\\?", 2);
            String path = target[0].replaceAll("/+", "/");
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> p = form(target.length > 1 ? target[1] : null);
            p.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            byte[] body = null;
            String type = "application/json; charset=utf-8";
            if ((path.startsWith("/admin/appslider/") || path.startsWith("/admin/category/icon/")) && name.endsWith(".png")) {
                try (InputStream in = StubServer.class.getResourceAsStream("images/" + name)) {
                    if (in != null) body = in.readAllBytes();
                }
                type = "image/png";
            } else if (path.startsWith("/webServices/")) {
                JSONObject reply;
                synchronized (this) {
                    reply = answer(name, p);
                }
                if (reply != null) body = reply.toString().getBytes(UTF_8);
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return m;
    }

    private static JSONObject reply(String message, Object d) throws Exception {
        JSONObject o = new JSONObject().put("ResponseStatus", new JSONObject().put("message", message));
        return d == null ? o : o.put("Data", d);
    }

    // Registration and profile updates send the same user fields, the phone and password under their own names.
    private static void fill(Map<String, String> user, Map<String, String> p, String phoneKey, String passwordKey) {
        for (String k : new String[]{"firstname", "lastname", "email"}) user.put(k, p.get(k));
        user.put("phone", p.get(phoneKey));
        user.put("password", p.get(passwordKey));
        String[] parts = (p.get("address") == null ? "" : p.get("address")).split("#\\$", 2);
        user.put("address", parts[0]);
        user.put("street", parts.length > 1 ? parts[1] : "");
    }

    private Map<String, String> user(String id) {
        for (Map<String, String> u : users) if (u.get("id").equals(id)) return u;
        return null;
    }

    private JSONObject answer(String name, Map<String, String> p) throws Exception {
        JSONArray list = new JSONArray();
        switch (name) {
            case "service-images.php":
                return reply("sucess", data.getJSONArray("categories"));
            case "appslider.php":
                JSONArray sliders = data.getJSONArray("sliders");
                for (int i = 0; i < sliders.length(); i++) list.put(new JSONObject().put("sliderimage", sliders.get(i)));
                return reply("sucess", list);
            case "sub-cat.php":
                JSONArray subs = data.getJSONArray("subservices");
                for (int i = 0; i < subs.length(); i++)
                    if (subs.getJSONObject(i).getString("catid").equals(p.get("id"))) list.put(subs.get(i));
                return list.length() == 0 ? reply("No records", null) : reply("sucess", list);
            case "checkservice.php":
                JSONArray pins = data.getJSONArray("pincodes");
                for (int i = 0; i < pins.length(); i++)
                    if (pins.getString(i).equals(p.get("pincode"))) return new JSONObject().put("success", 1);
                return new JSONObject().put("success", 2).put("msg", data.getString("unserved_msg"));
            case "otp.php":
                System.out.println("OTP " + p.get("otp") + " for " + p.get("phone"));
                otps.put(p.get("phone"), p.get("otp"));
                return reply("sucess", null);
            case "registration.php": {
                // The code is checked here, once: a registration must carry the code last sent to its phone.
                if (p.get("otp") == null || !p.get("otp").equals(otps.remove(p.get("phone")))) return reply("You entered invalid OTP", null);
                Map<String, String> u = new LinkedHashMap<>();
                int id = users.size() + 1;
                u.put("id", "" + id);
                fill(u, p, "phone", "cpassword");
                users.add(u);
                return reply("sucess", id);
            }
            case "login.php":
                for (Map<String, String> u : users)
                    if (Objects.equals(u.get("email"), p.get("email")) && Objects.equals(u.get("password"), p.get("password")))
                        return reply("sucess", list.put(new JSONObject(u)));
                return reply("Invalid email or password", null);
            case "update-profile.php": {
                Map<String, String> u = user(p.get("id"));
                if (u == null) return reply("No records", null);
                fill(u, p, "mobile", "password");
                return reply("sucess", null);
            }
            case "booking.php": {
                if (user(p.get("uid")) == null) return reply("Unknown user", null);
                Map<String, String> b = new LinkedHashMap<>();
                int id = bookings.size() + 1;
                b.put("id", "" + id);
                b.put("booking_id", String.format("AZ%05d", id));
                b.put("userid", p.get("uid"));
                b.put("main", p.get("main_work"));
                for (String k : new String[]{"location", "worktype", "name", "email", "phone", "address", "street"}) b.put(k, p.get(k));
                b.put("bookdate", p.get("date"));
                String pin = p.getOrDefault("pincode", p.get("postcode"));
                if (pin != null) b.put("pincode", pin);
                b.put("status", "0");
                b.put("dstatus", "0");
                b.put("amount", "null");
                b.put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                bookings.add(b);
                return reply("sucess", null);
            }
            case "booking-history.php":
                for (Map<String, String> b : bookings) if (Objects.equals(b.get("userid"), p.get("id"))) list.put(new JSONObject(b));
                return list.length() == 0 ? reply("No records", null) : reply("sucess", list);
            case "fcmservice.php": {
                tokens.removeIf(t -> Objects.equals(t.get("userid"), p.get("userid")));
                Map<String, String> t = new LinkedHashMap<>();
                t.put("userid", p.get("userid"));
                t.put("fcm_registered_id", p.get("fcm_registered_id"));
                tokens.add(t);
                return reply("sucess", null);
            }
            case "tandc.php":
                return reply("sucess", list.put(new JSONObject().put("content", data.getString("terms"))));
            default:
                return null;
        }
    }
}
