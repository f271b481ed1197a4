/*
 * Stand-in for the two servers the app talks to, which cannot be reached here: the content API
 * (https://cdn6.prepr.io/, the app's MediaConnectService) and the app's own API
 * (https://backend.example/api/v1/, the accounts library's AuthService and the app's
 * PushApiService), plus the image and media files their data points at. A small HTTP server of the
 * project's own on the loopback address, answering from the data set in stubs/server/data.
 */
package stubs.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-process use (tests, the start command):
 * <pre>
 *   StubServer server = new StubServer().start(0);
 *   System.setProperty("priredor.contentApi", server.contentApiUrl());
 *   System.setProperty("priredor.appApi", server.appApiUrl());
 *   ...
 *   server.stop();
 * </pre>
 * Alone: {@code main} (optional argument: the port, default 8765).
 *
 * <p>Paths (content API under /content/, app API under /api/v1/, files at the root):
 * <pre>
 *   GET  /content/publications                      ListResultDto&lt;PublicationDto&gt; (PublicationQuery)
 *   GET  /content/publications/{id}?fields=...       PublicationDto
 *   POST /content/publications/{id}/interactions     {"label":"View"|"Clickthrough"} -> 204, counted
 *   GET  /content/containers/{id}                    ContainerDto with its published publications
 *   POST /api/v1/sessions/token                      form: grant_type, client_id, client_secret, username, password, scope
 *   GET  /api/v1/streams                             [StreamResultDto]            (Bearer token)
 *   PUT  /api/v1/push-tokens                         PushToken -> 204, stored     (Bearer token)
 *   GET  /cdn/{format}/{file}.png                    solid-colour PNG ({format} "w_640" sets the width)
 *   GET  /media/{file}.wav, /live/tv.wav, /live/radio.wav   short generated WAV files
 *   GET  /pages/{slug}                               the "Pagina" publication as plain HTML
 * </pre>
 */
public final class StubServer {

    /**
     * Serves both imitated APIs and their generated files from one HttpServer context on the
     * loopback address. handle logs each request line and hands it to route, which splits by path
     * prefix into routeContent, routeApp or the file patterns; each handler returns the status it
     * sent, so handle can print it when verbose. start must run before the URL getters give a
     * value or a request arrives, since it loads the DataSet with the bound base URL. Issued
     * tokens, interaction counts, push registrations and the request log live in memory, and stop
     * does not clear them.
     */
    static final String CONTENT_PREFIX = "/content/";
    static final String APP_PREFIX = "/api/v1/";

    private static final Pattern PUBLICATION = Pattern.compile("publications/([^/]+)");
    private static final Pattern INTERACTIONS = Pattern.compile("publications/([^/]+)/interactions");
    private static final Pattern CONTAINER = Pattern.compile("containers/([^/]+)");
    private static final Pattern CDN_FILE = Pattern.compile("/cdn/([^/]+)/([0-9a-f-]+)\\.png");
    private static final Pattern MEDIA_FILE = Pattern.compile("/media/([0-9a-f-]+)\\.wav");
    private static final Pattern PAGE = Pattern.compile("/pages/([^/]+)");

    private final Path dataDir;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Instant> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> pushTokens = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Map<String, AtomicLong>> interactions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> fileCache = new ConcurrentHashMap<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());

    private HttpServer server;
    private ExecutorService executor;
    private DataSet data;
    private String baseUrl;
    private long tokenLifetimeSeconds;
    private boolean verbose = Boolean.getBoolean("stubs.server.verbose");

    /** Reads the data set from stubs/server/data (or the directory in -Dstubs.server.data). */
    public StubServer() {
        this(findDataDir());
    }

    public StubServer(Path dataDir) {
        this.dataDir = dataDir;
    }

    // -----------------------------------------------------------------------------------------
    // Life cycle

    /** Starts on the loopback address; port 0 picks a free port. */
    public synchronized StubServer start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started");
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        String host = loopback.getHostAddress().contains(":")
                ? "[" + loopback.getHostAddress() + "]" : loopback.getHostAddress();
        String url = "http://" + host + ":" + httpServer.getAddress().getPort();
        DataSet dataSet = new DataSet(dataDir, url, Instant.now());
        Object lifetime = dataSet.clients.get("token_lifetime_seconds");
        tokenLifetimeSeconds = lifetime instanceof Number ? ((Number) lifetime).longValue() : 3600;
        data = dataSet;
        baseUrl = url + "/";
        httpServer.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        httpServer.setExecutor(executor);
        httpServer.start();
        server = httpServer;
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The content API's base URL ("http://127.0.0.1:<port>/content/"), for -Dpriredor.contentApi. */
    public String contentApiUrl() {
        return baseUrl + CONTENT_PREFIX.substring(1);
    }

    /** The app API's base URL ("http://127.0.0.1:<port>/api/v1/"), for -Dpriredor.appApi. */
    public String appApiUrl() {
        return baseUrl + APP_PREFIX.substring(1);
    }

    // -----------------------------------------------------------------------------------------
    // What tests may look at or change

    /** How often an interaction with this label ("View", "Clickthrough") was posted. */
    public long interactionCount(String publicationId, String label) {
        Map<String, AtomicLong> counts = interactions.get(publicationId);
        AtomicLong count = counts == null ? null : counts.get(label);
        return count == null ? 0 : count.get();
    }

    /** The stored push registrations (PushToken JSON as objects), by endpoint. */
    public Map<String, Map<String, Object>> pushTokens() {
        synchronized (pushTokens) {
            return new LinkedHashMap<>(pushTokens);
        }
    }

    /** "METHOD /path?query" of every request so far, in order. */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /** Lifetime of tokens issued from now on (the data set's token_lifetime_seconds otherwise). */
    public void setTokenLifetimeSeconds(long seconds) {
        tokenLifetimeSeconds = seconds;
    }

    /** Makes every issued access token expired, so the next app API call gets 401. */
    public void expireTokens() {
        tokens.replaceAll((token, expiry) -> Instant.EPOCH);
    }

    public StubServer verbose(boolean on) {
        verbose = on;
        return this;
    }

    // -----------------------------------------------------------------------------------------
    // Dispatch

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        String line = method + " " + path + (rawQuery == null ? "" : "?" + decode(rawQuery));
        requestLog.add(line);
        try {
            int status = route(exchange, method, path);
            if (verbose) {
                System.out.println(status + " " + line);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendError(exchange, 500, "server_error", e.toString());
        } finally {
            exchange.close();
        }
    }

    private int route(HttpExchange exchange, String method, String path) throws IOException {
        if (path.startsWith(CONTENT_PREFIX)) {
            return routeContent(exchange, method, path.substring(CONTENT_PREFIX.length()));
        }
        if (path.startsWith(APP_PREFIX)) {
            return routeApp(exchange, method, path.substring(APP_PREFIX.length()));
        }
        Matcher m;
        if ((m = CDN_FILE.matcher(path)).matches()) {
            return allow(exchange, method, "GET", "HEAD") ? image(exchange, m.group(1), m.group(2)) : 405;
        }
        if ((m = MEDIA_FILE.matcher(path)).matches()) {
            return allow(exchange, method, "GET", "HEAD") ? mediaFile(exchange, m.group(1)) : 405;
        }
        if (path.equals("/live/tv.wav") || path.equals("/live/radio.wav")) {
            if (!allow(exchange, method, "GET", "HEAD")) {
                return 405;
            }
            byte[] wav = fileCache.computeIfAbsent(path, p -> Media.wav(10, p.contains("tv") ? 330 : 550));
            return sendBytes(exchange, 200, "audio/wav", wav);
        }
        if ((m = PAGE.matcher(path)).matches()) {
            return allow(exchange, method, "GET", "HEAD") ? page(exchange, m.group(1)) : 405;
        }
        return sendError(exchange, 404, "not_found", "No such path: " + path);
    }

    private int routeContent(HttpExchange exchange, String method, String rest) throws IOException {
        Matcher m;
        if (rest.equals("publications")) {
            return allow(exchange, method, "GET") ? publications(exchange) : 405;
        }
        if ((m = INTERACTIONS.matcher(rest)).matches()) {
            return allow(exchange, method, "POST") ? interaction(exchange, m.group(1)) : 405;
        }
        if ((m = PUBLICATION.matcher(rest)).matches()) {
            return allow(exchange, method, "GET") ? publication(exchange, m.group(1)) : 405;
        }
        if ((m = CONTAINER.matcher(rest)).matches()) {
            return allow(exchange, method, "GET") ? container(exchange, m.group(1)) : 405;
        }
        return sendError(exchange, 404, "not_found", "No such content API path: " + rest);
    }

    private int routeApp(HttpExchange exchange, String method, String rest) throws IOException {
        switch (rest) {
            case "sessions/token":
                return allow(exchange, method, "POST") ? token(exchange) : 405;
            case "streams":
                if (!allow(exchange, method, "GET")) {
                    return 405;
                }
                return authorized(exchange) ? sendJson(exchange, 200, data.streams()) : 401;
            case "push-tokens":
                if (!allow(exchange, method, "PUT", "POST")) {
                    return 405;
                }
                return authorized(exchange) ? pushToken(exchange) : 401;
            default:
                return sendError(exchange, 404, "not_found", "No such app API path: " + rest);
        }
    }

    private boolean allow(HttpExchange exchange, String method, String... allowed) throws IOException {
        for (String allowedMethod : allowed) {
            if (allowedMethod.equals(method)) {
                return true;
            }
        }
        exchange.getResponseHeaders().set("Allow", String.join(", ", allowed));
        sendError(exchange, 405, "method_not_allowed", method + " is not allowed here");
        return false;
    }

    // -----------------------------------------------------------------------------------------
    // Content API

    private int publications(HttpExchange exchange) throws IOException {
        Map<String, String> params = queryParams(exchange);
        PublicationQuery query;
        try {
            query = new PublicationQuery(params);
        } catch (PublicationQuery.BadRequest e) {
            return sendError(exchange, 400, "bad_request", e.getMessage());
        }
        List<DataSet.Pub> matched = query.run(data, this::views);
        List<Object> items = new ArrayList<>();
        for (int i = query.skip; i < matched.size() && i < query.skip + query.limit; i++) {
            items.add(PublicationQuery.project(matched.get(i).dto, params.get("fields")));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", matched.size());
        result.put("skip", query.skip);
        result.put("limit", query.limit);
        result.put("items", items);
        return sendJson(exchange, 200, result);
    }

    private int publication(HttpExchange exchange, String id) throws IOException {
        DataSet.Pub pub = data.publications.get(id);
        if (pub == null) {
            return sendError(exchange, 404, "not_found", "Publication " + id + " does not exist");
        }
        return sendJson(exchange, 200, PublicationQuery.project(pub.dto, queryParams(exchange).get("fields")));
    }

    private int container(HttpExchange exchange, String id) throws IOException {
        if (!data.containerSources.containsKey(id)) {
            return sendError(exchange, 404, "not_found", "Container " + id + " does not exist");
        }
        Map<String, Object> dto = data.containerDto(id);
        List<DataSet.Pub> members = new ArrayList<>();
        for (DataSet.Pub pub : data.publications.values()) {
            if (pub.published && pub.containers.contains(id)) {
                members.add(pub);
            }
        }
        members.sort((a, b) -> Long.compare(b.publishOn, a.publishOn));
        List<Object> publications = new ArrayList<>();
        for (DataSet.Pub pub : members) {
            publications.add(pub.dto);
        }
        dto.put("publications", publications);
        return sendJson(exchange, 200, dto);
    }

    private int interaction(HttpExchange exchange, String id) throws IOException {
        if (!data.publications.containsKey(id)) {
            return sendError(exchange, 404, "not_found", "Publication " + id + " does not exist");
        }
        Object body;
        try {
            body = Json.parse(readBody(exchange));
        } catch (IllegalArgumentException e) {
            return sendError(exchange, 400, "bad_request", e.getMessage());
        }
        Object label = body instanceof Map ? ((Map<?, ?>) body).get("label") : null;
        if (!"View".equals(label) && !"Clickthrough".equals(label)) {
            return sendError(exchange, 422, "invalid_label", "label must be View or Clickthrough");
        }
        interactions.computeIfAbsent(id, k -> new ConcurrentHashMap<>())
                .computeIfAbsent((String) label, k -> new AtomicLong())
                .incrementAndGet();
        return sendEmpty(exchange, 204);
    }

    private long views(DataSet.Pub pub) {
        return pub.baseViews + interactionCount(pub.id, "View");
    }

    // -----------------------------------------------------------------------------------------
    // App API

    @SuppressWarnings("unchecked")
    private int token(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(readBody(exchange));
        String clientId = form.get("client_id");
        String clientSecret = form.get("client_secret");
        String basic = exchange.getRequestHeaders().getFirst("Authorization");
        if (clientId == null && basic != null && basic.startsWith("Basic ")) {
            String[] pair = new String(Base64.getDecoder().decode(basic.substring(6).trim()),
                    StandardCharsets.UTF_8).split(":", 2);
            clientId = decode(pair[0]);
            clientSecret = pair.length > 1 ? decode(pair[1]) : null;
        }
        Map<String, Object> client = null;
        for (Object entry : (List<Object>) data.clients.get("clients")) {
            Map<String, Object> candidate = (Map<String, Object>) entry;
            if (candidate.get("client_id").equals(clientId) && candidate.get("client_secret").equals(clientSecret)) {
                client = candidate;
            }
        }
        if (client == null) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"sessions\"");
            return sendError(exchange, 401, "invalid_client", "Unknown client or wrong secret");
        }
        String grantType = form.get("grant_type");
        if (grantType == null) {
            return sendError(exchange, 400, "invalid_request", "grant_type is missing");
        }
        if (!((List<Object>) client.get("grant_types")).contains(grantType)) {
            return sendError(exchange, 400, "unsupported_grant_type", "Grant type " + grantType + " is not allowed");
        }
        boolean withRefresh = false;
        switch (grantType) {
            case "client_credentials":
                break;
            case "password": {
                boolean known = false;
                for (Object entry : (List<Object>) data.clients.get("users")) {
                    Map<String, Object> user = (Map<String, Object>) entry;
                    known |= user.get("username").equals(form.get("username"))
                            && user.get("password").equals(form.get("password"));
                }
                if (!known) {
                    return sendError(exchange, 400, "invalid_grant", "Wrong username or password");
                }
                withRefresh = true;
                break;
            }
            case "refresh_token":
                if (form.get("refresh_token") == null || refreshTokens.remove(form.get("refresh_token")) == null) {
                    return sendError(exchange, 400, "invalid_grant", "Unknown refresh token");
                }
                withRefresh = true;
                break;
            default:
                return sendError(exchange, 400, "unsupported_grant_type", "Grant type " + grantType + " is not supported");
        }
        String accessToken = randomToken();
        long lifetime = tokenLifetimeSeconds;
        tokens.put(accessToken, Instant.now().plusSeconds(lifetime));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("access_token", accessToken);
        result.put("token_type", "Bearer");
        result.put("expires_in", lifetime);
        result.put("scope", form.get("scope") != null ? form.get("scope") : client.get("scope"));
        if (withRefresh) {
            String refreshToken = randomToken();
            refreshTokens.put(refreshToken, clientId);
            result.put("refresh_token", refreshToken);
        }
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        return sendJson(exchange, 200, result);
    }

    /** True when the request carries a known, unexpired Bearer token; otherwise answers 401. */
    private boolean authorized(HttpExchange exchange) throws IOException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer");
            sendError(exchange, 401, "unauthorized", "A Bearer token is required");
            return false;
        }
        Instant expiry = tokens.get(header.substring(7).trim());
        if (expiry == null || !Instant.now().isBefore(expiry)) {
            exchange.getResponseHeaders().set("WWW-Authenticate",
                    "Bearer error=\"invalid_token\", error_description=\""
                            + (expiry == null ? "unknown token" : "token expired") + "\"");
            sendError(exchange, 401, "invalid_token", expiry == null ? "Unknown token" : "Token expired");
            return false;
        }
        return true;
    }

    private int pushToken(HttpExchange exchange) throws IOException {
        Object body;
        try {
            body = Json.parse(readBody(exchange));
        } catch (IllegalArgumentException e) {
            return sendError(exchange, 400, "bad_request", e.getMessage());
        }
        if (!(body instanceof Map)) {
            return sendError(exchange, 400, "bad_request", "A PushToken object is expected");
        }
        Map<?, ?> token = (Map<?, ?>) body;
        Object endpoint = token.get("endpoint");
        Object channels = token.get("endpoint_channels");
        if (!(endpoint instanceof String) || ((String) endpoint).isEmpty()) {
            return sendError(exchange, 422, "invalid_endpoint", "endpoint must be a non-empty string");
        }
        if (!(channels instanceof List) || !((List<?>) channels).stream().allMatch(c -> c instanceof String)) {
            return sendError(exchange, 422, "invalid_channels", "endpoint_channels must be a list of strings");
        }
        Map<String, Object> stored = new LinkedHashMap<>();
        stored.put("protocol", token.get("protocol") != null ? token.get("protocol") : "application");
        stored.put("endpoint", endpoint);
        stored.put("application", token.get("application") != null ? token.get("application") : "android");
        stored.put("endpoint_channels", new ArrayList<>((List<?>) channels));
        pushTokens.put((String) endpoint, stored);
        return sendEmpty(exchange, 204);
    }

    private String randomToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    // -----------------------------------------------------------------------------------------
    // Files

    private int image(HttpExchange exchange, String format, String fileId) throws IOException {
        DataSet.FileSpec spec = data.files.get(fileId);
        if (spec == null || !spec.kind.equals("image")) {
            return sendError(exchange, 404, "not_found", "No image " + fileId);
        }
        int width = spec.width;
        int height = spec.height;
        Matcher w = Pattern.compile("(?:^|,)w_(\\d+)").matcher(format);
        if (w.find()) {
            width = Math.max(1, Math.min(Integer.parseInt(w.group(1)), 4096));
            height = Math.max(1, (int) ((long) spec.height * width / spec.width));
        }
        int finalWidth = width;
        int finalHeight = height;
        byte[] png = fileCache.computeIfAbsent(fileId + "@" + width + "x" + height,
                k -> Media.png(spec.rgb, finalWidth, finalHeight));
        exchange.getResponseHeaders().set("Cache-Control", "max-age=3600");
        return sendBytes(exchange, 200, "image/png", png);
    }

    private int mediaFile(HttpExchange exchange, String fileId) throws IOException {
        DataSet.FileSpec spec = data.files.get(fileId);
        if (spec == null || spec.kind.equals("image")) {
            return sendError(exchange, 404, "not_found", "No media file " + fileId);
        }
        byte[] wav = fileCache.computeIfAbsent(fileId, k -> Media.wav(spec.seconds, spec.kind.equals("video") ? 440 : 660));
        return sendBytes(exchange, 200, "audio/wav", wav);
    }

    @SuppressWarnings("unchecked")
    private int page(HttpExchange exchange, String slug) throws IOException {
        for (DataSet.Pub pub : data.publications.values()) {
            if (pub.modelKey.equals("PAGE") && slug.equals(pub.slug) && pub.published) {
                StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html lang=\"nl\"><head><meta charset=\"utf-8\">"
                        + "<meta name=\"viewport\" content=\"width=device-width\"><title>")
                        .append(escape(pub.title)).append("</title></head><body>\n<h1>")
                        .append(escape(pub.title)).append("</h1>\n");
                Map<String, Object> items = (Map<String, Object>) ((Map<String, Object>) pub.dto.get("items")).get("nl-NL");
                Map<String, Object> elements = (Map<String, Object>) items.get("elements");
                if (elements != null) {
                    for (Object element : (List<Object>) elements.get("items")) {
                        Object body = ((Map<String, Object>) element).get("body");
                        if (body != null) {
                            html.append("<p>").append(escape(body.toString())).append("</p>\n");
                        }
                    }
                }
                html.append("</body></html>\n");
                return sendBytes(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return sendError(exchange, 404, "not_found", "No page " + slug);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // -----------------------------------------------------------------------------------------
    // HTTP helpers

    private static Map<String, String> queryParams(HttpExchange exchange) {
        return parseForm(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> params = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.put(name, value);
        }
        return params;
    }

    private static String decode(String encoded) {
        return URLDecoder.decode(encoded, StandardCharsets.UTF_8);
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private int sendJson(HttpExchange exchange, int status, Object value) throws IOException {
        return sendBytes(exchange, status, "application/json; charset=utf-8",
                Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    /** Error bodies have the shape of the accounts library's ApiErrorJson. */
    private int sendError(HttpExchange exchange, int status, String error, String description) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", description);
        body.put("error", error);
        body.put("error_description", description);
        return sendJson(exchange, status, body);
    }

    private static int sendEmpty(HttpExchange exchange, int status) throws IOException {
        exchange.sendResponseHeaders(status, -1);
        return status;
    }

    /** Sends bytes, honouring HEAD and a single "Range: bytes=a-b" (206) as media players ask. */
    private static int sendBytes(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", contentType);
        int from = 0;
        int to = bytes.length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (status == 200 && !contentType.startsWith("application/json")) {
            headers.set("Accept-Ranges", "bytes");
            Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
            if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                if (m.group(1).isEmpty()) {
                    from = Math.max(0, bytes.length - Integer.parseInt(m.group(2)));
                } else {
                    from = Integer.parseInt(m.group(1));
                    if (!m.group(2).isEmpty()) {
                        to = Math.min(to, Integer.parseInt(m.group(2)));
                    }
                }
                if (from >= bytes.length || from > to) {
                    headers.set("Content-Range", "bytes */" + bytes.length);
                    exchange.sendResponseHeaders(416, -1);
                    return 416;
                }
                headers.set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
                status = 206;
            }
        }
        int length = to - from + 1;
        if (exchange.getRequestMethod().equals("HEAD")) {
            headers.set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(status, -1);
            return status;
        }
        exchange.sendResponseHeaders(status, length == 0 ? -1 : length);
        if (length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes, from, length);
            }
        }
        return status;
    }

    // -----------------------------------------------------------------------------------------
    // Data directory and running alone

    private static Path findDataDir() {
        String property = System.getProperty("stubs.server.data");
        if (property != null) {
            return Paths.get(property);
        }
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path candidate = dir.resolve("stubs/server/data");
            if (Files.isRegularFile(candidate.resolve("publications.json"))) {
                return candidate;
            }
            dir = dir.getParent();
        }
        throw new IllegalStateException(
                "stubs/server/data not found from " + Paths.get("").toAbsolutePath() + "; set -Dstubs.server.data");
    }

    /** Runs the server alone until the process is ended. Argument: the port (default 8765). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StubServer server = new StubServer().verbose(true).start(port);
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop();
            stopped.countDown();
        }));
        System.out.println("Stub server on " + server.baseUrl());
        System.out.println("  content API: " + server.contentApiUrl() + "   (-Dpriredor.contentApi=" + server.contentApiUrl() + ")");
        System.out.println("  app API:     " + server.appApiUrl() + "   (-Dpriredor.appApi=" + server.appApiUrl() + ")");
        stopped.await();
    }
}
