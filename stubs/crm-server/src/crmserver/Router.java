/*
 * Stand-in for the SalesDocket CRM back end (not part of the app): the one route table.
 * A route is a method (GET, POST, or ANY) and a path pattern such as /lead/{id}/changestatus;
 * it serves that path whatever host the request came on, over http and https alike.
 * Routes need a signed-in user (Basic auth checked against the store's users) unless added
 * with open(...). Of two routes that match, the one with more literal segments wins
 * (/lead/search before /lead/{id}).
 */
package crmserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Router {

    /** What a route does: returns the reply body (a Map/List/String, or Reply.WithCode). */
    public interface Action {
        Object handle(Request req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final boolean open;
        final Action action;
        final int literals;

        Route(String method, String pattern, boolean open, Action action) {
            this.method = method;
            this.segments = split(pattern);
            this.open = open;
            this.action = action;
            int n = 0;
            for (String s : segments) {
                if (!s.startsWith("{")) {
                    n++;
                }
            }
            this.literals = n;
        }

        Map<String, String> match(String method, String[] path) {
            if (!(this.method.equals("ANY") || this.method.equals(method)) || path.length != segments.length) {
                return null;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < segments.length; i++) {
                if (segments[i].startsWith("{") && segments[i].endsWith("}")) {
                    vars.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                } else if (!segments[i].equalsIgnoreCase(path[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final boolean verbose = Boolean.getBoolean("crm.server.verbose");

    /** A route for a signed-in user. */
    public void get(String pattern, Action action) {
        add("GET", pattern, false, action);
    }

    public void post(String pattern, Action action) {
        add("POST", pattern, false, action);
    }

    /** Any method. */
    public void any(String pattern, Action action) {
        add("ANY", pattern, false, action);
    }

    /** A route that needs no sign-in (a user is still set when valid credentials come along). */
    public void open(String method, String pattern, Action action) {
        add(method, pattern, true, action);
    }

    private synchronized void add(String method, String pattern, boolean open, Action action) {
        routes.add(new Route(method, pattern, open, action));
    }

    /** Every request served so far, as "METHOD scheme://host/path?query -> code". */
    void clearLog() {
        log.clear();
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The handler for one listener (http or https). */
    HttpHandler handler(String scheme) {
        return exchange -> serve(exchange, scheme);
    }

    private void serve(HttpExchange exchange, String scheme) throws IOException {
        int code;
        Object body;
        Request req = null;
        try {
            req = new Request(exchange, scheme);
            Route route = null;
            Map<String, String> vars = null;
            synchronized (this) {
                String[] path = split(req.path);
                for (Route r : routes) {
                    Map<String, String> m = r.match(req.method, path);
                    if (m != null && (route == null || r.literals > route.literals)) {
                        route = r;
                        vars = m;
                    }
                }
            }
            if (route == null) {
                code = 404;
                body = Reply.error("No such service: " + req.method + " " + req.path);
            } else {
                req.setVars(vars);
                String[] credentials = req.basicCredentials();
                req.user = credentials == null ? null : Store.get().authenticate(credentials[0], credentials[1]);
                if (req.user == null && !route.open) {
                    code = 401;
                    body = Reply.error("Invalid email or password");
                } else {
                    Object result = route.action.handle(req);
                    if (result instanceof Reply.WithCode) {
                        code = ((Reply.WithCode) result).code;
                        body = ((Reply.WithCode) result).body;
                    } else {
                        code = 200;
                        body = result;
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("CRM server: " + (req == null ? "bad request" : req) + " failed");
            e.printStackTrace();
            code = 500;
            body = Reply.error("Server error: " + e);
        }
        String text = body instanceof String ? (String) body : Json.write(body);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        String line = (req == null ? exchange.getRequestMethod() + " " + exchange.getRequestURI() : req.toString())
                + " -> " + code;
        log.add(line);
        if (verbose) {
            System.out.println("CRM " + line);
        }
        exchange.getResponseHeaders().set("Content-Type",
                body instanceof String ? "text/plain; charset=UTF-8" : "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String[] split(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        return p.isEmpty() ? new String[0] : p.split("/");
    }
}
