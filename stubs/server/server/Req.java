// Part of the stand-in for the company's server: one request, its query and form parameters matched
// case-insensitively, its JSON body and its multipart parts.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class Req {

    final Db db;
    final String method;
    /** this server's own address, as the caller reached it, ending in "/" */
    final String base;
    /** the request's path, e.g. "/CardImages/1_front.jpg" */
    final String path;
    final byte[] body;
    final Map<String, String> params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    final Map<String, byte[]> files = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    Req(HttpExchange ex, Db db) throws Exception {
        this.db = db;
        method = ex.getRequestMethod();
        base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        path = ex.getRequestURI().getPath();
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            body = out.toByteArray();
        }
        parse(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded"))
            parse(new String(body, StandardCharsets.UTF_8));
        else if (type.startsWith("multipart/"))
            multipart(type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", ""));
    }

    private void parse(String query) {
        if (query == null) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception ignored) {
                // a stray % stays as sent
            }
            params.put(k, v);
        }
    }

    private void multipart(String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = attribute(headers, "name");
            if (name == null) continue;
            if (attribute(headers, "filename") != null)
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            else
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) i = headers.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int start = i + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    boolean has(String name) {
        return params.containsKey(name);
    }

    /** the parameter's value, "" when absent */
    String q(String name) {
        return params.getOrDefault(name, "");
    }

    JsonElement json() {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
    }
}
