// Part of the backend stand-in (see BackendServer): one request, its path, query and form parameters.
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Parameters are the query and the form body together. The common context RetrofitManager sends with every
 * call: page_id, langCode (content language), app_lang, device and, when logged in, user_id.
 */
public final class Request {
    private final HttpExchange ex;
    private final Data data;
    private final Map<String, String> path = new HashMap<>();
    private final Map<String, String> params = new HashMap<>();

    Request(HttpExchange ex, Data data, List<String> names, Matcher m) throws IOException {
        this.ex = ex;
        this.data = data;
        for (int i = 0; i < names.size(); i++) path.put(names.get(i), decode(m.group(i + 1)));
        parse(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(BackendServer.read(ex.getRequestBody()));
        }
    }

    private void parse(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) params.put(decode(pair), "");
            else params.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    public Data data() {
        return data;
    }

    /** A {name} segment of the path. */
    public String path(String name) {
        return path.get(name);
    }

    /** A query or form parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        String v = params.get(name);
        try {
            return v == null ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Map<String, String> params() {
        return params;
    }

    public String method() {
        return ex.getRequestMethod();
    }

    /** A request header, or null. */
    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The content language asked for; "en" when none. */
    public String lang() {
        return param("langCode", "en");
    }

    public String pageId() {
        String id = param("page_id");
        if (id == null) throw new BackendServer.Failure(400, "missing_page_id");
        return id;
    }

    /** The requested page's data; an unknown page is a 404. */
    public JsonObject page() {
        JsonObject page = data.page(pageId());
        if (page == null) throw new BackendServer.Failure(404, "unknown_page");
        return page;
    }

    /** The logged-in user sending the request (user_id), or null. */
    public JsonObject user() {
        String id = param("user_id");
        return id == null ? null : data.find("users", id);
    }

    /** This server's base URL as the client reached it. */
    public String base() {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
    }
}
