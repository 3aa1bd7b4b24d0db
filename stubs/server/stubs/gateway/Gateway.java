// Stand-in for the REST gateway (gateway-prd.example, /api/v1/...): routes each call to the handler of its controller
// group, identifies the caller by the token's sub, answers JSON, and errors in the shape the app reads (IotGenericError).
package stubs.gateway;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Gateway {
    static final ObjectMapper JSON = new ObjectMapper();

    /** A request as the handlers see it. */
    public static final class Call {
        final String method;
        final String path;
        final String[] segments;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        JsonNode body;  // an empty object when the call has no JSON body
        byte[] raw;
        ObjectNode caller;
        List<String> args = new ArrayList<>();

        Call(String method, String path, String rawQuery) {
            this.method = method;
            this.path = path;
            this.segments = path.replaceAll("^/+|/+$", "").split("/+");
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                    query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
        }

        String arg(int i) {
            return args.get(i);
        }

        String param(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        int intParam(String name, int otherwise) {
            String v = param(name);
            try {
                return v == null ? otherwise : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        String text(String field) {
            JsonNode v = body == null ? null : body.get(field);
            return v == null || v.isNull() ? null : v.asText();
        }

        String callerUuid() {
            return caller.get("uuid").asText();
        }
    }

    /** An answer other than 2xx. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A file to download (reports, the structure export). */
    static final class Download {
        final String type;
        final String name;
        final byte[] bytes;

        Download(String type, String name, byte[] bytes) {
            this.type = type;
            this.name = name;
            this.bytes = bytes;
        }
    }

    interface Handler {
        Object answer(Call call);
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.pattern = path.replaceAll("^/+|/+$", "").split("/+");
            this.handler = handler;
        }

        /** The number of literal segments matched, or -1; "*" takes one segment, "**" the rest. */
        int match(Call call, List<String> args) {
            if (!method.equals(call.method)) {
                return -1;
            }
            int literal = 0;
            for (int i = 0; i < pattern.length; i++) {
                if (pattern[i].equals("**")) {
                    args.add(String.join("/", java.util.Arrays.copyOfRange(call.segments, i, call.segments.length)));
                    return literal;
                }
                if (i >= call.segments.length) {
                    return -1;
                }
                if (pattern[i].equals("*")) {
                    args.add(call.segments[i]);
                } else if (pattern[i].equals(call.segments[i])) {
                    literal++;
                } else {
                    return -1;
                }
            }
            return pattern.length == call.segments.length ? literal : -1;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    final Store store = new Store();

    public Gateway() {
        AccountHandlers.register(this, store);
        LocationHandlers.register(this, store);
        DeviceHandlers.register(this, store);
        PermissionHandlers.register(this, store);
        MiscHandlers.register(this, store);
        ReportHandlers.register(this, store);
    }

    void on(String method, String path, Handler handler) {
        routes.add(new Route(method, "/api/v1/" + path, handler));
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Call call = new Call(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery());
        int status = 200;
        Object answer;
        try {
            call.raw = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            call.body = call.raw.length > 0 && type != null && type.contains("json") ? JSON.readTree(call.raw) : JSON.createObjectNode();
            if (!"true".equals(call.param("skipJwt"))) {
                String sub = subject(exchange.getRequestHeaders().getFirst("Authorization"));
                if (sub == null) {
                    throw new Fail(401, "Missing or expired token");
                }
                synchronized (store) {
                    call.caller = store.accountBySub(sub);
                }
                if (call.caller == null) {
                    throw new Fail(403, "No account for this user");
                }
            }
            Route best = null;
            List<String> bestArgs = null;
            int bestScore = -1;
            for (Route r : routes) {
                List<String> args = new ArrayList<>();
                int score = r.match(call, args);
                if (score > bestScore) {
                    best = r;
                    bestArgs = args;
                    bestScore = score;
                }
            }
            if (best == null) {
                System.err.println("gateway stand-in: no route for " + call.method + " " + path);
                throw new Fail(404, "No handler for " + call.method + " " + path);
            }
            call.args = bestArgs;
            synchronized (store) {
                answer = best.handler.answer(call);
            }
        } catch (Fail f) {
            status = f.status;
            answer = error(f.status, f.getMessage(), path);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            status = 400;
            answer = error(400, String.valueOf(e.getMessage()), path);
        }
        byte[] out;
        if (answer instanceof Download) {
            Download file = (Download) answer;
            out = file.bytes;
            exchange.getResponseHeaders().set("Content-Type", file.type);
            exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + file.name + "\"");
        } else {
            out = JSON.writeValueAsBytes(answer == null ? JSON.createObjectNode() : answer);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static ObjectNode error(int status, String message, String path) {
        ObjectNode e = JSON.createObjectNode();
        e.put("timestamp", System.currentTimeMillis());
        e.put("status", status);
        e.put("error", status == 401 ? "Unauthorized" : status == 403 ? "Forbidden" : status == 404 ? "Not Found" : status == 409 ? "Conflict" : "Bad Request");
        e.put("message", message);
        e.put("path", path);
        return e;
    }

    /** The sub of an unexpired token that the sign-in stand-in issued ("Bearer " or bare), else null. */
    static String subject(String authorization) {
        return stubs.userpool.Tokens.subject(authorization == null ? null : authorization.trim());
    }
}
