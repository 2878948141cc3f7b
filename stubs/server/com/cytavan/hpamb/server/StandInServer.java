/*
 * Stand-in for the two servers the app talks to and that cannot be had here: its own API (the
 * RetrofitClient base URL, under /api/) and the payment service (the PaymentRetrofitClient base
 * URL, under /API/CloudBasedIntegration/V1/). Written from the app's own calls: ApiInterface, the
 * models' JSON keys and what each caller reads. It keeps its state in memory and reads its seed
 * data (users, destinations) from seed.json beside it. It is a billing stand-in too: a bill is
 * marked paid only by markPaid, which a test calls in-process.
 *
 * Run alone: java ... com.cytavan.hpamb.server.StandInServer [port]
 */
package com.cytavan.hpamb.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * Every request goes through handle under one lock, so reads of the shared maps never interleave.
 * read collects the query, form or multipart fields, then the path picks a handler: the payment
 * handler, login, the open destination list, or, for the rest of /api/, a token check followed by
 * api. Anything unmatched answers 404.
 */
public class StandInServer {

    public static final String API = "/api/";
    public static final String PAYMENT = "/API/CloudBasedIntegration/V1/";
    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final List<Map<String, Object>> users;
    private final List<Map<String, Object>> destinations;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, Map<String, Object>> bills = new HashMap<>();
    private int nextId = 1;

    /** Vehicle entries, transactions and dispatches, oldest first; rows are JSON objects. */
    public final List<Map<String, Object>> entries = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> transactions = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> dispatches = new CopyOnWriteArrayList<>();
    /** Every request received: path, headers named by the app, and its text fields. */
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    public static class Request {
        public final String path;
        public final Map<String, String> headers = new HashMap<>();
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, List<String>> files = new LinkedHashMap<>();

        Request(String path) {
            this.path = path;
        }
    }

    public StandInServer(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            Map<String, List<Map<String, Object>>> seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
            users = seed.get("users");
            destinations = seed.get("destinations");
        }
        // Listens on loopback only, and port 0 lets the system pick a free port, which apiUrl and
        // paymentUrl then report.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API at " + server.apiUrl() + ", payment service at " + server.paymentUrl());
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + API;
    }

    public String paymentUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PAYMENT;
    }

    public void stop() {
        http.stop(0);
    }

    /** The payer's side of the payment service: only a test calls this, in-process. */
    public synchronized void markPaid(int referenceId) {
        bills.get(referenceId).put("status", "PAID");
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> reply;
        int code = 200;
        synchronized (this) {
            Request request = read(exchange);
            requests.add(request);
            String path = request.path;
            if (path.startsWith(PAYMENT)) {
                reply = payment(path.substring(PAYMENT.length()), request.fields);
            } else if (path.equals(API + "auth/login")) {
                reply = login(request.fields);
                if (reply == null) {
                    code = 401;
                    reply = map("message", "Invalid username or password");
                }
            } else if (path.equals(API + "destinations_list")) {
                reply = map("status", true, "destinations_list", destinations);
            } else if (path.startsWith(API)) {
                String user = request.headers.containsKey("userID") ? request.headers.get("userID") : request.fields.get("userID");
                Integer owner = tokens.get(request.headers.get("AuthorizationToken"));
                // A token is accepted only for the user id it was issued to, whether that id comes
                // in the userID header or in the userID field.
                if (owner == null || !String.valueOf(owner).equals(user)) {
                    reply = map("status", false, "message", "Session expired, please login again", "auth_token_status", false);
                } else {
                    reply = api(path.substring(API.length()), request, owner);
                }
            } else {
                reply = null;
            }
            if (reply == null) {
                code = 404;
                reply = map("message", "Not found");
            }
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> login(Map<String, String> fields) {
        for (Map<String, Object> user : users) {
            if (user.get("name").equals(fields.get("name")) && user.get("password").equals(fields.get("password"))) {
                String token = UUID.randomUUID().toString();
                int id = number(user.get("id"));
                tokens.put(token, id);
                return map("status", true, "message", "Login successful", "access_token", token,
                        "user", map("id", id, "role_id", number(user.get("role_id")), "name", user.get("name")),
                        "center_name", user.get("center_name"), "branch_name", user.get("branch_name"),
                        "district_name", user.get("district_name"), "auction_enabled", number(user.get("auction_enabled")));
            }
        }
        return null;
    }

    private Map<String, Object> api(String endpoint, Request request, int owner) {
        Map<String, String> fields = request.fields;
        String userId = String.valueOf(owner);
        switch (endpoint) {
            case "auth/logout":
                // Drops every token held by this user, not only the one sent with the request.
                tokens.values().remove(owner);
                return map("status", true, "message", "Logged out");
            case "add_new_vehicle_details":
                return addVehicle(request, userId);
            case "get_vehicle_details":
                return map("status", true, "vehicle_list",
                        page(newestFirst(entries, row -> userId.equals(row.get("collection_incharge_id"))), request.fields.get("page")));
            case "get_transaction_list":
                return transactionList(request.headers.get("filter"), fields.get("page"), userId);
            case "get_exist_farmer":
                for (Map<String, Object> entry : newestFirst(entries, row -> row.get("owner_contact").equals(fields.get("owner_contact")))) {
                    return map("status", true, "message", "Details found", "farmer_detail", entry);
                }
                return map("status", false, "message", "No entry found for this mobile no.");
            case "dispatch_details":
                if (blank(fields.get("vehicle_number"))) {
                    return map("status", false, "message", "vehicle_number is required");
                }
                Map<String, Object> dispatch = row(fields);
                dispatch.put("driver_img", request.files.containsKey("driver_img") ? request.files.get("driver_img").get(0) : "");
                dispatch.put("dispatch_time", fields.get("Transaction_time"));
                dispatches.add(dispatch);
                return map("status", true, "message", "Dispatch saved");
            case "dispatch_details_list":
                String vehicle = fields.getOrDefault("vehicle_number", "").toLowerCase(Locale.ROOT);
                String driver = fields.getOrDefault("name", "").toLowerCase(Locale.ROOT);
                List<Map<String, Object>> found = newestFirst(dispatches, row ->
                        String.valueOf(row.get("vehicle_number")).toLowerCase(Locale.ROOT).contains(vehicle)
                                && String.valueOf(row.get("driver_name")).toLowerCase(Locale.ROOT).contains(driver));
                return map("status", true, "transaction_list",
                        fields.containsKey("page") ? page(found, fields.get("page")) : page(found, null, found.size()));
            case "remarks_detail":
            case "auction_detail_remarks":
                for (Map<String, Object> row : dispatches) {
                    if (String.valueOf(row.get("id")).equals(request.headers.get("dispatchId"))) {
                        row.putAll(fields);
                        return map("status", true, "message", "Remarks saved");
                    }
                }
                return map("status", false, "message", "Dispatch not found");
            default:
                return null;
        }
    }

    private Map<String, Object> addVehicle(Request request, String userId) {
        Map<String, String> fields = request.fields;
        String phone = fields.containsKey("phone") ? fields.get("phone") : fields.get("owner_contact");
        if (blank(fields.get("vehicle_number")) || blank(phone)) {
            return map("status", false, "message", "Vehicle number and mobile no. are required");
        }
        Map<String, Object> entry = row(fields);
        int id = number(entry.get("id"));
        entry.put("farmer_name", fields.containsKey("name") ? fields.get("name") : fields.get("Vehicle_name"));
        entry.put("owner_contact", phone);
        entry.put("collection_incharge_id", userId);
        // The id comes from the counter shared by all rows and bills, so the first saved entry,
        // with id 1, gets receipt HP1001.
        entry.put("receipt_no", "HP" + (1000 + id));
        // Uploads keep only their file names, so this counts images without storing any bytes.
        entry.put("image_count", request.files.getOrDefault("image_name[]", new ArrayList<>()).size());
        entry.put("proof_img", request.files.containsKey("proof_img") ? request.files.get("proof_img").get(0) : null);
        entries.add(entry);
        Map<String, Object> transaction = map("id", id, "transaction_id", fields.getOrDefault("invoice_number", "TXN" + id),
                "amount", fields.getOrDefault("total_amount", "0"), "payment_mode", fields.getOrDefault("payment_mode", "Cash"),
                "vehicle_number", fields.get("vehicle_number"), "created_at", entry.get("created_at"),
                "collection_incharge_id", userId);
        transactions.add(transaction);
        return map("status", true, "message", "Vehicle details saved");
    }

    private Map<String, Object> transactionList(String filter, String page, String userId) {
        LocalDate today = LocalDate.now();
        // Filter 2 counts from this week's Monday and filter 3 from the first of the month. Any
        // other value, including none, counts today only.
        LocalDate from = "2".equals(filter) ? today.with(DayOfWeek.MONDAY)
                : "3".equals(filter) ? today.withDayOfMonth(1) : today;
        List<Map<String, Object>> inPeriod = newestFirst(transactions, row -> userId.equals(row.get("collection_incharge_id"))
                && !LocalDateTime.parse((String) row.get("created_at"), TIME).toLocalDate().isBefore(from));
        BigDecimal cash = BigDecimal.ZERO;
        BigDecimal online = BigDecimal.ZERO;
        for (Map<String, Object> row : inPeriod) {
            BigDecimal amount = new BigDecimal((String) row.get("amount"));
            if ("Online".equalsIgnoreCase((String) row.get("payment_mode"))) {
                online = online.add(amount);
            } else {
                cash = cash.add(amount);
            }
        }
        return map("status", true, "transaction_list", page(inPeriod, page),
                "cash_amount", cash.toPlainString(), "online_amount", online.toPlainString());
    }

    private Map<String, Object> payment(String endpoint, Map<String, String> fields) {
        Map<String, Object> bill = bills.get(parseOr(fields.get("PlutusTransactionReferenceID"), -1));
        switch (endpoint) {
            case "UploadBilledTransaction":
                if (blank(fields.get("TransactionNumber")) || blank(fields.get("Amount"))) {
                    return map("ResponseCode", 1, "ResponseMessage", "TransactionNumber and Amount are required");
                }
                // Shares nextId with the rows, so references jump. If two rows have been saved
                // first, the next bill is 700003.
                int reference = 700000 + nextId++;
                bills.put(reference, map("TransactionNumber", fields.get("TransactionNumber"), "Amount", fields.get("Amount"), "status", "UPLOADED"));
                return map("ResponseCode", 0, "ResponseMessage", "APPROVED", "PlutusTransactionReferenceID", reference);
            case "CancelTransaction":
                if (bill == null || "PAID".equals(bill.get("status"))) {
                    return map("ResponseCode", 1, "ResponseMessage", "Transaction cannot be cancelled");
                }
                bill.put("status", "CANCELLED");
                return map("ResponseCode", 0, "ResponseMessage", "CANCELLED");
            case "GetCloudBasedTxnStatus":
                if (bill == null || !"PAID".equals(bill.get("status"))) {
                    return map("ResponseCode", 1001, "ResponseMessage", bill == null ? "Invalid reference id"
                            : "Transaction " + bill.get("status").toString().toLowerCase(Locale.ROOT) + ", not paid yet");
                }
                List<Map<String, Object>> data = new ArrayList<>();
                for (String tag : new String[]{"TransactionNumber", "Amount", "status"}) {
                    data.add(map("Tag", tag, "Value", bill.get(tag)));
                }
                return map("ResponseCode", 0, "ResponseMessage", "TXN APPROVED", "TransactionData", data);
            default:
                return null;
        }
    }

    private Map<String, Object> row(Map<String, String> fields) {
        Map<String, Object> row = new LinkedHashMap<>(fields);
        row.put("id", nextId++);
        row.put("created_at", LocalDateTime.now().format(TIME));
        return row;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, Predicate<Map<String, Object>> wanted) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (wanted.test(row)) {
                found.add(0, row);
            }
        }
        return found;
    }

    private static Map<String, Object> page(List<Map<String, Object>> rows, String page) {
        return page(rows, page, PAGE_SIZE);
    }

    /** One page as {data, next_page_url}; next_page_url is null on the last page. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, String page, int size) {
        // Example with 23 rows and page 3: from is 20 and to is 23, so next_page_url is null. A
        // missing or unreadable page, or one below 1, is read as page 1.
        int number = Math.max(1, parseOr(page, 1));
        int from = Math.min(rows.size(), (number - 1) * size);
        int to = Math.min(rows.size(), from + size);
        return map("data", new ArrayList<>(rows.subList(from, to)),
                "next_page_url", to < rows.size() ? "?page=" + (number + 1) : null);
    }

    private Request read(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestURI().getPath());
        for (String name : new String[]{"AuthorizationToken", "userID", "filter", "dispatchId"}) {
            if (exchange.getRequestHeaders().containsKey(name)) {
                request.headers.put(name, exchange.getRequestHeaders().getFirst(name));
            }
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            request.fields.putAll(form(query));
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else if (body.length > 0) {
            request.fields.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        return request;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** Text parts go to fields; parts with a file name go to files, by part name. */
    private static void multipart(byte[] body, String boundary, Request request) {
        // ISO-8859-1 maps each byte to one char, so splitting on the boundary never breaks a
        // multi-byte character. Text parts are turned back into bytes and decoded as UTF-8.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            // The CRLF that comes before the next boundary belongs to the delimiter, so it is
            // trimmed from the content.
            String content = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                request.files.computeIfAbsent(name, key -> new ArrayList<>()).add(fileName);
            } else if (name != null) {
                request.fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        // The leading space or semicolon keeps a search for name=" from matching inside
        // filename=".
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        // Skips the leading separator, the key, the equals sign and the opening quote to reach the
        // first character of the value.
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static int number(Object value) {
        return ((Number) value).intValue();
    }

    private static int parseOr(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
