/*
 * Stand-in for the app's auth, trace and back-office servers, written from the app's callers
 * (the Retrofit interfaces, the Data classes and the presenters) for local runs and tests. It
 * serves all three on one loopback port and computes every answer from its data file (read again
 * on each request) and the request: auth at /, trace at /trace/api/, back office at
 * /backoffice/api/. Dates in the data file are "D HH:mm", D days from today (see data.json).
 * Its subscription answer is the app's licence check and always refuses (LicenceState 2).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the app's auth, trace and back-office calls from one JSON data file that route loads
 * again on every request, so edits to the file show without a restart. handle turns route's Reply,
 * a thrown Fail or any other error into a JSON response, and route picks a server by path prefix.
 * Tokens issued by token and codeMobile live only in the tokens map, so all of them are lost when
 * the process stops. A user with NeedsCode first gets a short-lived level-1 token that codeMobile
 * trades for a full one. Trace and back-office calls need a live full bearer token and reach only
 * the collections found through that user's customers and licences.
 */
public class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final long FULL_TOKEN_SECONDS = 86400, CODE_TOKEN_SECONDS = 600;
    private static final int SUSPENDED = 2;
    private static final Pattern RELATIVE = Pattern.compile("(-?\\d+) (\\d{1,2}):(\\d{2})");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
    private static final DateTimeFormatter QUERY_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final Set<String> DATES = Set.of("DatePreparation", "DateCloture", "LastOperationDate",
            "Heure", "DeletedDate", "DateSoin", "CreationDate");

    // Fields each answer carries, as the app's classes declare them (store keys left out).
    private static final String[] CUSTOMER = {"Id", "Code", "CompanyName", "CompanyName2", "Abbreviation", "Abbreviation2", "IsPharmacist"};
    private static final String[] LICENCE = {"Id", "Code", "GUID", "Label", "CustomerId"};
    private static final String[] COLLECTION = {"Id", "Code", "GUID", "Label", "LicenceId"};
    private static final String[] TRACE = {"CleTrace", "DatePreparation", "DateCloture", "UserPreparation",
            "UserCloture", "MontantCloture", "MontantPreparation", "Ecart", "EcartPourcent", "MontantTheorique", "Marge",
            "TotalVentePaye", "TotalVenteCredit", "TotalAvanceCredit", "TotalRetourJournee", "TotalRemboursement",
            "TotalReglement", "TotalRetraitCaisse", "TotalAlimentationCaisse", "PanierMoyen", "IndiceVente", "CA",
            "MontantInstance", "LastOperationDate"};
    private static final String[] SESSION = {"CleSessionComptoir", "CleSessionComptoirOriginal", "DateCloture",
            "DatePreparation", "MontantCloture", "MontantPreparation", "MontantTheorique", "User"};
    private static final String[] OPERATION = {"Avance", "CleOperationOriginal", "CleSessionComptoirOriginal",
            "CleTypeOperation", "DeletedBy", "DeletedDate", "Heure", "MontantHT", "MontantTTC", "MontantTVA", "Numero",
            "Remise", "User"};
    private static final String[] PRESCRIPTION = {"CleOrdonnancier", "Ordonnateur", "Client", "AdresseClient",
            "DateSoin", "Convention", "Ref", "CreationDate", "CreatedBy"};
    private static final String[] DETAIL = {"Code", "Designation", "FamilleArticle", "Quantite", "Reference"};
    private static final String[] SUBSCRIPTION = {"SubscriptionGuid", "SubscriptionLabel", "SubscriptionState",
            "CollectionState", "Permissions", "Settings"};

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dataFile;
    /** Issued bearer tokens; a token not full is the level-1 token, good only for /codemobile. */
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    /** Device (push) tokens recorded through notificationMobile, to the user who sent them. */
    private final Map<String, String> deviceTokens = new ConcurrentHashMap<>();

    private record Token(String user, boolean full, long expiresAt) { }

    private record Reply(int code, JsonElement body) { }

    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer(HttpServer server, Path dataFile) {
        this.server = server;
        this.dataFile = dataFile;
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /** Starts the stand-in on 127.0.0.1:port (0 picks a free port) serving from dataFile. */
    public static BackendServer start(int port, Path dataFile) {
        try {
            load(dataFile);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer backend = new BackendServer(http, dataFile);
            http.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: backend.BackendServer <port> <data file>");
            System.exit(2);
        }
        BackendServer backend = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Back-office stand-in listening on port " + backend.port() + " (" + backend.url() + ")");
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex);
        } catch (Fail f) {
            reply = new Reply(f.code, f.code == 401 && f.getMessage() == null ? null : message(f.getMessage()));
        } catch (RuntimeException | IOException e) {
            reply = new Reply(500, message(e.toString()));
        }
        if (reply.code == 401) ex.getResponseHeaders().add("WWW-Authenticate", "Bearer");
        if (reply.body == null) {
            ex.sendResponseHeaders(reply.code, -1);
        } else {
            byte[] bytes = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply.code, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private Reply route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "").toLowerCase();
        String method = ex.getRequestMethod();
        JsonObject data = load(dataFile);
        if (path.equals("/token")) return token(data, form(ex, "POST"));
        if (path.equals("/codemobile")) return codeMobile(data, form(ex, "POST"));
        if (path.startsWith("/trace/api/")) return trace(ex, data, path.substring(11), method);
        if (path.startsWith("/backoffice/api/")) return backOffice(ex, data, path.substring(16), method);
        throw new Fail(404, "No resource at " + path);
    }

    private static JsonObject load(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new IOException("The data file " + file + " is not a JSON object: " + e.getMessage(), e);
        }
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return o;
    }

    private static void method(String actual, String expected) {
        if (!actual.equalsIgnoreCase(expected)) throw new Fail(405, "Use " + expected);
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static Map<String, String> form(HttpExchange ex, String method) throws IOException {
        method(ex.getRequestMethod(), method);
        return params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim());
    }

    private static JsonElement body(HttpExchange ex, boolean array) {
        try {
            JsonElement body = new JsonParser().parse(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            if (array ? body.isJsonArray() : body.isJsonObject()) return body;
        } catch (JsonParseException e) {
            // answered below
        }
        throw new Fail(400, "A JSON " + (array ? "array" : "object") + " body is required");
    }

    // ---- auth server ----

    private Reply token(JsonObject data, Map<String, String> form) {
        if (!"password".equals(form.get("grant_type"))) return oauthError("unsupported_grant_type", "grant_type must be password");
        JsonObject user = find(array(data, "Users"), u -> str(u, "UserName").equals(form.get("username")));
        if (user == null || !str(user, "Password").equals(form.get("password"))) {
            return oauthError("invalid_grant", "The user name or password is incorrect.");
        }
        boolean needsCode = user.has("NeedsCode") && user.get("NeedsCode").getAsBoolean();
        JsonObject answer = issue(str(user, "UserName"), !needsCode);
        answer.addProperty("CodeAuthentification", needsCode);
        return new Reply(200, answer);
    }

    private Reply codeMobile(JsonObject data, Map<String, String> form) {
        String level1 = form.get("Token");
        Token t = level1 == null ? null : live(level1);
        if (t == null || t.full) return oauthError("invalid_grant", "The token is not a valid code-step token.");
        JsonObject user = find(array(data, "Users"), u -> str(u, "UserName").equals(t.user));
        if (user == null || !str(user, "Code").equals(form.get("Code"))) {
            return oauthError("invalid_grant", "The code is incorrect.");
        }
        tokens.remove(level1);
        return new Reply(200, issue(t.user, true));
    }

    private JsonObject issue(String user, boolean full) {
        // The token value is two random UUIDs without dashes, which makes 64 hex characters. It
        // lasts 24 hours when full and 10 minutes for the code step. An expired token is removed
        // only when live looks it up, so unused expired tokens stay in the map.
        String value = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        long seconds = full ? FULL_TOKEN_SECONDS : CODE_TOKEN_SECONDS;
        tokens.put(value, new Token(user, full, System.currentTimeMillis() + seconds * 1000));
        JsonObject o = new JsonObject();
        o.addProperty("access_token", value);
        o.addProperty("token_type", "bearer");
        o.addProperty("expires_in", seconds);
        o.addProperty("userName", user);
        return o;
    }

    private Token live(String value) {
        Token t = tokens.get(value);
        if (t != null && t.expiresAt < System.currentTimeMillis()) {
            tokens.remove(value);
            return null;
        }
        return t;
    }

    private static Reply oauthError(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return new Reply(400, o);
    }

    /** The user of a live full bearer token, or a 401. */
    private String user(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            Token t = live(header.substring(7).trim());
            if (t != null && t.full) return t.user;
        }
        throw new Fail(401, null);
    }

    // ---- trace server ----

    private Reply trace(HttpExchange ex, JsonObject data, String path, String method) {
        String user = user(ex);
        Map<String, String> q = params(ex.getRequestURI().getRawQuery());
        switch (path) {
            case "ping/auth":
                method(method, "GET");
                return new Reply(200, null);
            case "notificationmobile":
                return notificationMobile(ex, user, method);
            default:
                break;
        }
        String guid = path.equals("sessions") && q.get("guidCollection") != null
                ? q.get("guidCollection") : ex.getRequestHeaders().getFirst("CollectionGuid");
        JsonObject col = visibleCollection(data, user, guid);
        List<JsonObject> traces = newestFirst(array(col, "Traces"), "DatePreparation");
        JsonArray out = new JsonArray();
        switch (path) {
            case "tracemobile": {
                method(method, "GET");
                Integer key = intParam(q, "cleTrace");
                JsonObject chosen = key != null ? find(traces, t -> key == t.get("CleTrace").getAsInt())
                        : find(traces, t -> !closed(t));
                // With no cleTrace, the first open trace (newest first) is chosen. If every trace
                // is closed, the newest one is returned. An unknown cleTrace gives a body whose
                // Trace is null.
                if (key == null && chosen == null && !traces.isEmpty()) chosen = traces.get(0);
                if (chosen != null) return new Reply(200, traceObject(data, col, chosen));
                JsonObject none = new JsonObject();
                none.add("Trace", null);
                return new Reply(200, none);
            }
            case "tracemobile/gettraces":
                method(method, "GET");
                for (JsonObject t : page(inRange(traces, "DatePreparation", q), q)) out.add(traceObject(data, col, t));
                return new Reply(200, out);
            case "tracemobile/postsynctraces": {
                method(method, "POST");
                Set<Integer> held = new HashSet<>();
                try {
                    for (JsonElement k : body(ex, true).getAsJsonArray()) held.add(k.getAsInt());
                } catch (NumberFormatException | IllegalStateException | UnsupportedOperationException e) {
                    throw new Fail(400, "The body must be an array of trace keys");
                }
                for (JsonObject t : traces) {
                    if (closed(t) && !held.contains(t.get("CleTrace").getAsInt())) out.add(traceObject(data, col, t));
                }
                return new Reply(200, out);
            }
            case "sessions":
            case "operations/gettracecontrolledoperations": {
                method(method, "GET");
                boolean sessions = path.equals("sessions");
                Integer key = intParam(q, "cleTrace");
                for (JsonObject t : traces) {
                    if (key != null && key != t.get("CleTrace").getAsInt()) continue;
                    for (JsonObject row : array(t, sessions ? "Sessions" : "Operations")) {
                        JsonObject o = pick(row, sessions ? SESSION : OPERATION);
                        o.add("CleTraceOriginal", originalKey(t));
                        if (!sessions) {
                            o.addProperty("TypeOperation", typeLabel(data, row.get("CleTypeOperation").getAsInt()));
                            o.add("GuidCollection", col.get("GUID"));
                        }
                        out.add(o);
                    }
                }
                return new Reply(200, out);
            }
            case "ordonnancier":
                method(method, "GET");
                List<JsonObject> prescriptions = newestFirst(array(col, "Prescriptions"), "CreationDate");
                for (JsonObject p : page(inRange(prescriptions, "CreationDate", q), q)) out.add(pick(p, PRESCRIPTION));
                return new Reply(200, out);
            case "ordonnancier/getdetailordonnancier": {
                method(method, "GET");
                Integer key = intParam(q, "cleOrdonnancier");
                JsonObject p = find(array(col, "Prescriptions"), x -> key != null && key == x.get("CleOrdonnancier").getAsInt());
                if (p != null) for (JsonObject d : array(p, "Details")) out.add(pick(d, DETAIL));
                return new Reply(200, out);
            }
            default:
                throw new Fail(404, "No trace resource " + path);
        }
    }

    private Reply notificationMobile(HttpExchange ex, String user, String method) {
        if (!method.equalsIgnoreCase("POST")) method(method, "PATCH");
        JsonObject body = body(ex, false).getAsJsonObject();
        if (method.equalsIgnoreCase("POST")) {
            String token = str(body, "Token");
            if (token.isEmpty()) throw new Fail(400, "Token is required");
            deviceTokens.put(token, user);
            return new Reply(200, null);
        }
        String oldToken = str(body, "OldToken"), newToken = str(body, "NewToken");
        if (newToken.isEmpty()) throw new Fail(400, "NewToken is required");
        if (!user.equals(deviceTokens.get(oldToken))) throw new Fail(404, "OldToken is not registered");
        deviceTokens.remove(oldToken);
        deviceTokens.put(newToken, user);
        return new Reply(200, null);
    }

    private static JsonObject traceObject(JsonObject data, JsonObject col, JsonObject t) {
        JsonObject trace = pick(t, TRACE);
        trace.add("CleTraceOriginal", originalKey(t));
        trace.add("GuidCollection", col.get("GUID"));
        long key = t.get("CleTrace").getAsLong();
        JsonArray rows = new JsonArray();
        int n = 0;
        // Resume rows are written [type code, count, amount, payment] in the data file.
        for (JsonElement e : t.has("Resume") ? t.getAsJsonArray("Resume") : new JsonArray()) {
            JsonArray r = e.getAsJsonArray();
            JsonObject row = new JsonObject();
            row.addProperty("CleResumeOperation", key * 100 + ++n);
            row.addProperty("CleTrace", key);
            row.addProperty("TypeOperation", typeLabel(data, r.get(0).getAsInt()));
            row.addProperty("NbrOperation", r.get(1).getAsString());
            row.addProperty("MontantTTC", r.get(2).getAsDouble());
            row.addProperty("CleTypeOperationOriginal", r.get(0).getAsInt());
            row.addProperty("Payment", r.get(3).getAsDouble());
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("Trace", trace);
        o.add("ResumeOperationComptoir", rows);
        return o;
    }

    private static JsonElement originalKey(JsonObject t) {
        return t.has("CleTraceOriginal") ? t.get("CleTraceOriginal") : t.get("CleTrace");
    }

    private static boolean closed(JsonObject t) {
        return t.has("DateCloture") && !t.get("DateCloture").isJsonNull();
    }

    private static String typeLabel(JsonObject data, int type) {
        JsonObject types = data.getAsJsonObject("OperationTypes");
        return types != null && types.has(String.valueOf(type)) ? types.get(String.valueOf(type)).getAsString() : null;
    }

    private static Integer intParam(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null || v.isEmpty()) return null;
        try {
            return Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, name + " is not a number: " + v);
        }
    }

    private static LocalDate dateParam(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null || v.isEmpty()) return null;
        try {
            return LocalDate.parse(v.trim(), QUERY_DATE);
        } catch (DateTimeParseException e) {
            throw new Fail(400, name + " is not MM/dd/yyyy: " + v);
        }
    }

    /** Rows whose date field falls, as a local day, within startDate..endDate (either may be missing). */
    private static List<JsonObject> inRange(List<JsonObject> rows, String field, Map<String, String> q) {
        LocalDate from = dateParam(q, "startDate"), to = dateParam(q, "endDate");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            LocalDate day = instant(r, field).atZoneSameInstant(ZoneId.systemDefault()).toLocalDate();
            if ((from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))) out.add(r);
        }
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> rows, Map<String, String> q) {
        Integer take = intParam(q, "take"), skip = intParam(q, "skip");
        int from = Math.min(rows.size(), Math.max(0, skip == null ? 0 : skip));
        int to = take == null ? rows.size() : Math.min(rows.size(), from + Math.max(0, take));
        return rows.subList(from, to);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows, String field) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparing((JsonObject r) -> instant(r, field).toInstant()).reversed());
        return sorted;
    }

    // ---- back office ----

    private Reply backOffice(HttpExchange ex, JsonObject data, String path, String method) {
        String user = user(ex);
        method(method, "GET");
        List<JsonObject> customers = customersOf(data, user);
        if (path.equals("subscription/getdataoffline/ib")) {
            JsonArray cs = new JsonArray(), ls = new JsonArray(), cols = new JsonArray();
            for (JsonObject c : customers) {
                cs.add(pick(c, CUSTOMER));
                for (JsonObject l : licencesOf(data, c)) {
                    ls.add(pick(l, LICENCE));
                    for (JsonObject col : collectionsOf(data, l)) cols.add(pick(col, COLLECTION));
                }
            }
            JsonObject o = new JsonObject();
            o.add("Customers", cs);
            o.add("Licences", ls);
            o.add("Collections", cols);
            return new Reply(200, o);
        }
        if (path.equals("subscription/getwebservicecollections/ib")) {
            String code = ex.getRequestHeaders().getFirst("CustomerCode");
            JsonObject c = find(customers, x -> str(x, "Code").equals(code));
            if (c == null) throw new Fail(403, "Customer " + code + " is not one of this user's customers");
            JsonArray out = new JsonArray();
            for (JsonObject l : licencesOf(data, c)) {
                for (JsonObject col : collectionsOf(data, l)) {
                    JsonObject given = col.has("Subscription") ? col.getAsJsonObject("Subscription") : new JsonObject();
                    JsonObject s = pick(given, SUBSCRIPTION);
                    s.add("CollectionGuid", col.get("GUID"));
                    s.add("CollectionId", col.get("Id"));
                    s.add("CollectionLabel", col.get("Label"));
                    s.add("LicenceGuid", l.get("GUID"));
                    s.add("LicenceId", l.get("Id"));
                    s.add("LicenceLabel", l.get("Label"));
                    // A licence-server stand-in always refuses: the licence is suspended, whatever the data says.
                    s.addProperty("LicenceState", SUSPENDED);
                    s.add("SubscriptionCustomerGuid", c.get("GUID"));
                    if (given.has("SubscriptionEndDate")) {
                        // Only the day of SubscriptionEndDate is kept. The time is always written
                        // as midnight with no offset, whatever the data file holds.
                        s.addProperty("SubscriptionEndDate",
                                local(given.get("SubscriptionEndDate").getAsString()).toLocalDate() + "T00:00:00");
                    }
                    out.add(s);
                }
            }
            return new Reply(200, out);
        }
        throw new Fail(404, "No back-office resource " + path);
    }

    private static List<JsonObject> customersOf(JsonObject data, String user) {
        JsonObject u = find(array(data, "Users"), x -> str(x, "UserName").equals(user));
        Set<String> codes = new HashSet<>();
        if (u != null) for (JsonElement e : u.getAsJsonArray("Customers")) codes.add(e.getAsString());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : array(data, "Customers")) if (codes.contains(str(c, "Code"))) out.add(c);
        return out;
    }

    private static List<JsonObject> licencesOf(JsonObject data, JsonObject customer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : array(data, "Licences")) if (l.get("CustomerId").equals(customer.get("Id"))) out.add(l);
        return out;
    }

    private static List<JsonObject> collectionsOf(JsonObject data, JsonObject licence) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : array(data, "Collections")) if (c.get("LicenceId").equals(licence.get("Id"))) out.add(c);
        return out;
    }

    /** The collection with that GUID among the user's customers' collections, else 400/403. */
    private static JsonObject visibleCollection(JsonObject data, String user, String guid) {
        if (guid == null || guid.isEmpty()) throw new Fail(400, "The CollectionGuid header is required");
        for (JsonObject c : customersOf(data, user)) {
            for (JsonObject l : licencesOf(data, c)) {
                JsonObject col = find(collectionsOf(data, l), x -> str(x, "GUID").equalsIgnoreCase(guid));
                if (col != null) return col;
            }
        }
        throw new Fail(403, "Collection " + guid + " is not one of this user's collections");
    }

    // ---- data helpers ----

    private static List<JsonObject> array(JsonObject o, String name) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(name)) for (JsonElement e : o.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject find(List<JsonObject> rows, Predicate<JsonObject> test) {
        for (JsonObject r : rows) if (test.test(r)) return r;
        return null;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** Copies the named fields that the row has, turning data-file dates into ISO-8601 with offset. */
    private static JsonObject pick(JsonObject row, String[] fields) {
        JsonObject out = new JsonObject();
        for (String f : fields) {
            if (!row.has(f)) continue;
            JsonElement v = row.get(f);
            if (DATES.contains(f) && !v.isJsonNull()) {
                out.addProperty(f, instant(row, f).format(ISO));
            } else {
                out.add(f, v);
            }
        }
        return out;
    }

    private static OffsetDateTime instant(JsonObject row, String field) {
        String v = row.get(field).getAsString();
        Matcher m = RELATIVE.matcher(v);
        // A data-file date is either "D HH:mm", counted from today in the JVM's default zone, or
        // an ISO date-time with an offset. For example, "-1 08:30" is yesterday at 08:30 local
        // time and is sent with that zone's offset.
        return m.matches() ? local(v).atZone(ZoneId.systemDefault()).toOffsetDateTime() : OffsetDateTime.parse(v);
    }

    /** "D HH:mm": D days from today at that local time. */
    private static LocalDateTime local(String v) {
        Matcher m = RELATIVE.matcher(v);
        if (!m.matches()) return OffsetDateTime.parse(v).toLocalDateTime();
        return LocalDate.now().plusDays(Integer.parseInt(m.group(1)))
                .atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }
}
