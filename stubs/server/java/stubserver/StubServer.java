/*
 * Stand-in for the app's backend server, which cannot be had.
 *
 * It serves the app's calls over plain HTTP on 127.0.0.1 and computes every
 * reply from the data in stubs/server/seed.json (a fresh in-memory copy per start()).
 *
 * To add an endpoint: write a method `String name(Request req)` in an *Endpoints class and register
 * it with server.aspx("File.aspx", this::name); a GraphQL operation is registered with
 * server.operation("OperationName", this::name) and returns the object placed under "data".
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class StubServer {

    /** One path: takes the parsed request and returns the whole reply body. */
    interface Endpoint {
        String handle(Request req) throws Exception;
    }

    /** One GraphQL operation: takes the variables and returns the object placed under "data". */
    interface Operation {
        JsonObject handle(JsonObject variables) throws Exception;
    }

    public static final int DEFAULT_PORT = 18765;
    public static final String SEED_PROPERTY = "stub.seed";
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    static final String HTML = "text/html; charset=utf-8";
    static final String JSON = "application/json; charset=utf-8";
    /** Reply to an unexpected fault; every family of callers reads it as failure. */
    static final String FAULT = "ERROR Error error";

    private final HttpServer http;
    private final Store store;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, String> contentTypes = new HashMap<>();
    private final Map<String, Operation> operations = new HashMap<>();
    private SubscriptionSocket subscriptions;
    /** Routes whose path goes on with parameters after their segment (e.g. GetListQPCal/{shipto}/...). */
    private final Set<String> pathRoutes = new HashSet<>();

    private StubServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        json("graphql", this::graphql);
        new StartEndpoints(store).register(this);
        new LogEndpoints(store).register(this);
        new ShiptoOrderEndpoints(store).register(this);
        new PiutangPromoEndpoints(store).register(this);
        new RecoveryEndpoints(store).register(this);
        new HelpPushEndpoints(store).register(this);
        new PointsProfileEndpoints(store).register(this);
        new CatalogueEndpoints(store).register(this);
        new OrderStatusEndpoints(store).register(this);
        new BillPaymentEndpoints(store).register(this);
        new HomeEndpoints(store).register(this);
        new RegisterEndpoints(store).register(this);
        new CartEndpoints(store).register(this);
    }

    /** Starts a server on 127.0.0.1 with a fresh copy of the seed; port 0 picks any free port. */
    public static StubServer start(int port) {
        Path seed = Paths.get(System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
        try {
            Store store = Store.load(seed);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            StubServer server = new StubServer(http, store);
            http.createContext("/", server::dispatch);
            http.start();
            // GraphQL subscriptions (the app's subscription_url): a WebSocket on the next port.
            server.subscriptions = new SubscriptionSocket(port == 0 ? 0 : port + 1, server::run);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException("stub server could not start on port " + port
                    + " with seed " + seed.toAbsolutePath(), e);
        }
    }

    /** "http://127.0.0.1:PORT/", the value the app should use as its base URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        subscriptions.stop();
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer server = start(port);
        System.out.println("Stub server listening at " + server.baseUrl());
        Thread.currentThread().join();
    }

    /** Registers a text/html endpoint under its file name (the last path segment, any case). */
    void aspx(String fileName, Endpoint endpoint) {
        route(fileName, HTML, endpoint);
    }

    /** Registers an application/json endpoint under its last path segment (any case). */
    void json(String fileName, Endpoint endpoint) {
        route(fileName, JSON, endpoint);
    }

    private void route(String fileName, String contentType, Endpoint endpoint) {
        routes.put(routeKey(fileName), endpoint);
        contentTypes.put(routeKey(fileName), contentType);
    }

    /** Registers an application/json endpoint whose path carries parameters after this segment (any case). */
    void jsonPath(String segment, Endpoint endpoint) {
        json(segment, endpoint);
        pathRoutes.add(routeKey(segment));
    }

    /** Registers a GraphQL operation by its operationName. */
    void operation(String name, Operation operation) {
        operations.put(name, operation);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String key = routeKey(exchange.getRequestURI().getPath());
            for (String segment : exchange.getRequestURI().getPath().split("/")) {
                key = pathRoutes.contains(routeKey(segment)) ? routeKey(segment) : key;
            }
            String method = exchange.getRequestMethod();
            if (!routes.containsKey(key)) {
                send(exchange, 404, "text/plain; charset=utf-8", "Not Found");
            } else if (!"GET".equals(method) && !"POST".equals(method)
                    && !("PUT".equals(method) && pathRoutes.contains(key))) { // PUT: uploads to a path (storage/...)
                send(exchange, 405, "text/plain; charset=utf-8", "Method Not Allowed");
            } else {
                send(exchange, 200, contentTypes.get(key), answer(routes.get(key), exchange));
            }
        } finally {
            exchange.close();
        }
    }

    private String answer(Endpoint endpoint, HttpExchange exchange) {
        try {
            Request req = new Request(exchange);
            // Handlers share the mutable store; one request at a time keeps it consistent.
            synchronized (store) {
                return endpoint.handle(req);
            }
        } catch (Exception e) {
            System.err.println("stub server: " + exchange.getRequestURI() + " failed");
            e.printStackTrace();
            return FAULT;
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body)
            throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The lower-cased last segment of a path, ignoring trailing slashes. */
    static String routeKey(String path) {
        String p = path == null ? "" : path;
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.substring(p.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
    }

    /** POST /graphql: {"operationName","variables","query"} in, {"data":{...}} out; an unknown operation is a fault. */
    private String graphql(Request req) throws Exception {
        JsonObject call = req.json();
        // Only operationName picks the handler and the query text is ignored, so unlike a GraphQL
        // server the reply holds every field the handler sets, not just the selected ones.
        String name = operationName(call, req);
        Operation operation = operations.get(name);
        if (operation == null) {
            // A GraphQL server answers an unknown operation with an "errors" list; in this stub
            // the throw becomes the FAULT text instead.
            throw new IllegalArgumentException("unknown GraphQL operation: " + name);
        }
        JsonElement variables = call.get("variables");
        JsonObject given = variables != null && variables.isJsonObject() ? variables.getAsJsonObject() : new JsonObject();
        if (!given.has("userID") && !req.header("userID").isEmpty()) {
            given.addProperty("userID", req.header("userID")); // the push-inbox credentials' user
        }
        JsonObject reply = new JsonObject();
        reply.add("data", operation.handle(given));
        return reply.toString();
    }

    /** A subscription's operation, run as a query is, one at a time on the shared store. */
    private JsonObject run(String name, JsonObject variables) throws Exception {
        Operation operation = operations.get(name);
        if (operation == null) {
            throw new IllegalArgumentException("unknown GraphQL operation: " + name);
        }
        synchronized (store) {
            return operation.handle(variables);
        }
    }

    /** The body's operationName, else Apollo's X-APOLLO-OPERATION-NAME header. */
    private static String operationName(JsonObject call, Request req) {
        JsonElement named = call.get("operationName");
        return named != null && named.isJsonPrimitive() && !named.getAsString().isEmpty()
                ? named.getAsString() : req.header("X-APOLLO-OPERATION-NAME");
    }
}
