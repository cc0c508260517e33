// Stand-in for the company's server that the app calls (the real one can't be had here).
// A small working replacement on the JDK's HTTP server: the endpoints the app calls, routed by the
// last two path segments (Controller/Action, any case, whatever comes before them; "Controller/*"
// answers any file under Controller), answering from in-memory tables seeded from
// stubs/server/seed.json. Run alone: see README.md.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    public interface Api {
        Object call(Req r) throws Exception;
    }

    public final Db db;
    private final Map<String, Api> routes = new HashMap<>();
    private final HttpServer http;

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, "stubs/server/seed.json");
        System.out.println("stand-in server on http://127.0.0.1:" + s.port() + "/");
    }

    public static StubServer start(int port, String seedFile) throws Exception {
        return new StubServer(port, new Db(seedFile));
    }

    private StubServer(int port, Db db) throws Exception {
        this.db = db;
        Account.register(this);
        Common.register(this);
        Leave.register(this);
        O3.register(this);
        Recruitment.register(this);
        Complaint.register(this);
        Smp.register(this);
        Visit.register(this);
        Accompanied.register(this);
        GeoTag.register(this);
        Proposal.register(this);
        CbaVisit.register(this);
        CardScan.register(this);
        VisitingCard.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    void on(String controllerAction, Api api) {
        routes.put(controllerAction.toLowerCase(), api);
    }

    private void handle(HttpExchange ex) {
        try {
            String[] parts = ex.getRequestURI().getRawPath().replaceAll("/+", "/").split("/");
            String key = parts.length < 2 ? "" : (parts[parts.length - 2] + "/" + parts[parts.length - 1]).toLowerCase();
            Api api = routes.containsKey(key) ? routes.get(key) : routes.get(key.replaceAll("/.*", "/*"));
            Req r = new Req(ex, db);
            Object answer;
            int code = 200;
            if (api == null) {
                code = 404;
                answer = fail("No HTTP resource was found that matches the request URI");
            } else if (r.has("username") && db.employee(r.q("username"), r.q("password")) == null) {
                answer = fail("Invalid username or password");
            } else {
                answer = api.call(r);
            }
            // a file's bytes (an image) go out as they are, everything else as JSON
            byte[] out = answer instanceof byte[] ? (byte[]) answer : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/jpeg" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.close();
        }
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Status", true);
        m.put("Data", data);
        m.put("Message", "Success");
        return m;
    }

    static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Status", false);
        m.put("Data", null);
        m.put("Message", message);
        return m;
    }

    static JsonObject row(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            if (v instanceof Number) o.addProperty((String) keysAndValues[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) keysAndValues[i], (Boolean) v);
            else o.addProperty((String) keysAndValues[i], v == null ? null : v.toString());
        }
        return o;
    }
}
