// Stand-in for the bank's server (the real one can't be had), written from NetworkService's calls.
package com.nornerix.microbanking.stubs;

import com.google.gson.*;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * An in-memory bank server on 127.0.0.1 for the remittance, traffic-chit and account-validation
 * calls. Its state (accounts, balances, chits, ...) comes from a JSON data file and changes as
 * calls are made; nothing is written back.
 */
public final class BankServer {

    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Set<String> OPEN_ROUTES = Set.of("GET api/cities");

    private final JsonObject data;
    private final JsonObject customer;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Function<Request, JsonElement>> routes = new HashMap<>();
    private final List<JsonObject> remittances = new ArrayList<>();
    private final List<JsonObject> savedPayments = new ArrayList<>();
    private final Map<String, byte[]> receipts = new HashMap<>();
    private final Set<String> issuedIds = new HashSet<>();
    private final List<String> received = new CopyOnWriteArrayList<>();

    private record Request(Map<String, String> query, Headers headers, String body) {
        String q(String name) {
            String value = query.get(name);
            return value == null ? "" : value.trim();
        }
    }

    /** An error answer: HTTP status plus JSON body (ErrorResponse or OauthError shape). */
    private static final class Fail extends RuntimeException {
        final int status;
        final JsonObject body;

        Fail(int status, JsonObject body) {
            super(body.toString(), null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private BankServer(JsonObject data) throws IOException {
        this.data = data;
        this.customer = data.getAsJsonObject("customer");
        routes.put("GET api/accounts", this::accounts);
        routes.put("GET api/cities", r -> details(data.get("cities")));
        routes.put("GET api/customer/details", r -> customer.get("profile"));
        routes.put("GET api/remit/districts", r -> details(data.get("districts")));
        routes.put("GET api/remit/locations", this::locations);
        routes.put("GET api/remit/banks", r -> details(data.get("banks")));
        routes.put("GET api/remit/branches", this::branches);
        routes.put("GET api/remit/paymentTypes", r -> details(data.get("paymentTypes")));
        routes.put("GET api/remit/charge", this::charge);
        routes.put("POST api/remit/pay", this::pay);
        routes.put("GET api/remit/payments", this::payments);
        routes.put("GET api/remit/status", this::status);
        routes.put("POST api/payment/save", this::savePayment);
        routes.put("GET api/remit/pdf", this::pdf);
        routes.put("GET api/traffic/chit", this::chit);
        routes.put("POST api/traffic/pay", this::payChit);
        routes.put("GET api/account/validation", this::validation);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::dispatch);
        server.setExecutor(executor);
    }

    /** Loads the data file (JSON) into memory and starts serving on a free port. */
    public static BankServer start(String dataFile) throws IOException {
        JsonObject data = GSON.fromJson(Files.readString(Path.of(dataFile)), JsonObject.class);
        BankServer bank = new BankServer(data);
        bank.server.start();
        return bank;
    }

    /** The base URL, with a trailing slash, e.g. "http://127.0.0.1:41234/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Issues a new bearer token that is accepted from then on (stands in for the app's sign-in). */
    public String issueToken() {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return token;
    }

    /** The calls answered so far, each as "METHOD path?query body". */
    public List<String> received() {
        return received;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- dispatch and shared helpers ----

    private synchronized void dispatch(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String key = exchange.getRequestMethod() + " " + path;
            if (key.startsWith("GET receipts/")) {
                out = receipts.get(path);
                if (out == null) throw fail(404, "Receipt not found");
                type = "application/pdf";
            } else {
                Function<Request, JsonElement> handler = routes.get(key);
                if (handler == null) {
                    boolean known = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + path));
                    throw known ? fail(405, "Method not allowed") : fail(404, "Not found: /" + path);
                }
                if (!OPEN_ROUTES.contains(key)) authorize(exchange.getRequestHeaders());
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                Request request = new Request(query, exchange.getRequestHeaders(), body);
                received.add(key + "?" + exchange.getRequestURI().getRawQuery() + " " + body);
                out = handler.apply(request).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            status = f.status;
            out = f.body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = error("Internal server error: " + e).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private void authorize(Headers headers) {
        String header = headers.getFirst("Authorization");
        if (header == null || header.isBlank()) throw oauth("Full authentication is required to access this resource");
        String token = header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : "";
        if (!tokens.contains(token)) throw oauth("Invalid access token");
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String name = decode(eq < 0 ? part : part.substring(0, eq));
            query.putIfAbsent(name, eq < 0 ? "" : decode(part.substring(eq + 1)));
        }
        return query;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw fail(400, "Malformed query string");
        }
    }

    /** Builds a JSON object from name/value pairs, keeping their order. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v instanceof JsonElement e ? e : v instanceof Number n ? new JsonPrimitive(n)
                    : v == null ? null : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonObject details(JsonElement e) { return obj("details", e); }

    private static JsonObject error(String message) { return obj("message", message, "detail", obj("message", message)); }

    private static Fail fail(int status, String message) { return new Fail(status, error(message)); }

    private static Fail oauth(String description) {
        return new Fail(401, obj("error", "invalid_token", "error_description", description));
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static String or(String value, String fallback) { return value.isEmpty() ? fallback : value; }

    private static JsonObject body(Request r) {
        try {
            JsonObject o = GSON.fromJson(r.body(), JsonObject.class);
            if (o != null) return o;
        } catch (JsonParseException | ClassCastException e) {
            // falls through to the error below
        }
        throw fail(400, "Invalid request body");
    }

    private static String money(BigDecimal amount) { return amount.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.replace(",", ""));
            boolean valid = amount.signum() > 0 && amount.stripTrailingZeros().scale() <= 2;
            if (valid) return amount.setScale(2, RoundingMode.UNNECESSARY);
        } catch (NumberFormatException e) {
            // falls through to the error below
        }
        throw fail(400, "Invalid amount");
    }

    private String paymentType(String code) {
        boolean known = data.getAsJsonObject("paymentTypes").has(code) && data.getAsJsonObject("tariff").has(code);
        if (!known) throw fail(400, "Unknown payment type");
        return code;
    }

    /** The charge of the first tariff slab whose upper limit covers the amount. */
    private BigDecimal tariffCharge(String paymentType, BigDecimal amount) {
        for (JsonElement slab : data.getAsJsonObject("tariff").getAsJsonArray(paymentType)) {
            if (amount.compareTo(slab.getAsJsonObject().get("upTo").getAsBigDecimal()) <= 0) {
                return slab.getAsJsonObject().get("charge").getAsBigDecimal();
            }
        }
        throw fail(400, "Amount exceeds the remittance limit");
    }

    private void checkMpin(Request r) {
        if (!str(customer, "mpin").equals(r.headers().getFirst("MPIN"))) throw fail(400, "Invalid MPIN");
    }

    private JsonObject ownAccount(String number) {
        for (JsonElement a : customer.getAsJsonArray("accounts")) {
            if (str(a.getAsJsonObject(), "accountNumber").equals(number)) return a.getAsJsonObject();
        }
        throw fail(400, "Account not found");
    }

    private static void debit(JsonObject account, BigDecimal total) {
        BigDecimal balance = account.get("balance").getAsBigDecimal();
        if (balance.compareTo(total) < 0) throw fail(400, "Insufficient balance");
        account.addProperty("balance", balance.subtract(total));
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder().append(1 + RANDOM.nextInt(9));
        while (sb.length() < n) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    private String uniqueId(String prefix) {
        String id;
        do id = prefix + digits(10); while (!issuedIds.add(id));
        return id;
    }

    private JsonObject remittance(String transactionIdentifier) {
        for (JsonObject r : remittances) if (str(r, "transactionIdentifier").equals(transactionIdentifier)) return r;
        throw fail(404, "Transaction not found");
    }

    private JsonObject findChit(String chitNumber, String fiscalYear) {
        for (JsonElement c : data.getAsJsonArray("chits")) {
            JsonObject chit = c.getAsJsonObject();
            boolean same = str(chit, "chitNumber").equalsIgnoreCase(chitNumber) && str(chit, "fiscalYear").equals(fiscalYear);
            if (same) return chit;
        }
        return null;
    }

    private static boolean paid(JsonObject chit) { return str(chit, "paid").equals("true"); }

    private static JsonArray filter(JsonArray rows, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement row : rows) if (str(row.getAsJsonObject(), field).equalsIgnoreCase(value)) out.add(row);
        return out;
    }

    // ---- one handler per call ----

    private JsonElement accounts(Request r) {
        String clientId = r.q("clientId");
        if (!clientId.isEmpty() && !clientId.equals(str(customer, "clientId"))) throw fail(404, "Client not found");
        JsonArray list = new JsonArray();
        for (JsonElement a : customer.getAsJsonArray("accounts")) {
            JsonObject account = a.getAsJsonObject();
            list.add(obj("accountNumber", str(account, "accountNumber"), "accountType", str(account, "accountType")));
        }
        return details(list);
    }

    private JsonElement locations(Request r) {
        if (r.q("district").isEmpty()) throw fail(400, "district is required");
        return details(filter(data.getAsJsonArray("locations"), "district", r.q("district")));
    }

    private JsonElement branches(Request r) {
        return details(filter(data.getAsJsonArray("branches"), "bankName", r.q("bankName")));
    }

    private JsonElement charge(Request r) {
        BigDecimal amount = amount(r.q("amount"));
        BigDecimal charge = tariffCharge(paymentType(r.q("paymentType")), amount);
        return details(obj("amount", money(amount), "charge", money(charge), "totalAmount", money(amount.add(charge))));
    }

    private JsonElement pay(Request r) {
        JsonObject p = body(r);
        checkMpin(r);
        JsonObject account = ownAccount(str(p, "accountNumber"));
        String type = paymentType(str(p, "paymentType"));
        BigDecimal amount = amount(str(p, "amount"));
        BigDecimal charge = tariffCharge(type, amount);
        String receiver = str(p, "receiverName");
        if (receiver.isEmpty()) throw fail(400, "Receiver name is required");
        debit(account, amount.add(charge));

        String txn = uniqueId("RMT");
        String pin = digits(8);
        String title = or(str(p, "paymentTypeTitle"), str(data.getAsJsonObject("paymentTypes"), type));
        String sender = or(str(p, "senderName"), str(customer.getAsJsonObject("profile"), "fullName"));
        JsonObject detailMap = obj("Transaction Id", txn, "PIN", pin, "Sender", sender, "Receiver", receiver,
                "Receiver Contact", str(p, "receiverContact"), "Payment Type", title,
                "Amount", money(amount), "Charge", money(charge), "Total", money(amount.add(charge)));
        remittances.add(obj("id", remittances.size() + 1L, "transactionIdentifier", txn, "pinNo", pin,
                "referenceID", digits(8), "status", "Ready to Pay", "amount", money(amount), "receiver", receiver,
                "sentAt", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
                "detailMap", detailMap, "request", p));
        return details(obj("status", "M0000", "message", "NPR " + money(amount) + " sent successfully to " + receiver,
                "transactionIdentifier", txn, "pinNo", pin, "serviceName", "Remittance", "serviceTo", receiver,
                "serviceInfoType", "remittance", "associatedId", txn, "amount", money(amount),
                "customerId", str(customer, "clientId"), "detailMap", detailMap));
    }

    private JsonElement payments(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject x : remittances) {
            list.add(obj("id", x.get("id"), "transactionIdentifier", x.get("transactionIdentifier")));
        }
        return details(list);
    }

    private JsonElement status(Request r) {
        JsonObject x = remittance(r.q("transactionIdentifier"));
        return details(obj("status", x.get("status"), "response", "Success",
                "message", "NPR " + str(x, "amount") + " to " + str(x, "receiver") + " is ready to be paid",
                "pinNo", x.get("pinNo"), "referenceID", x.get("referenceID")));
    }

    private JsonElement savePayment(Request r) {
        JsonObject p = body(r);
        JsonElement d = p.get("data");
        boolean titled = d != null && d.isJsonObject() && !str(d.getAsJsonObject(), "title").isEmpty();
        if (!titled) throw fail(400, "Title is required");
        savedPayments.add(p);
        return obj("message", "Payment saved successfully");
    }

    private JsonElement pdf(Request r) {
        JsonObject x = remittance(r.q("transactionIdentifier"));
        List<String> lines = new ArrayList<>(List.of("Remittance Receipt", "", "Date: " + str(x, "sentAt")));
        for (Map.Entry<String, JsonElement> e : x.getAsJsonObject("detailMap").entrySet()) {
            lines.add(e.getKey() + ": " + e.getValue().getAsString());
        }
        lines.add("Reference Id: " + str(x, "referenceID"));
        lines.add("Status: " + str(x, "status"));
        String path = "receipts/" + str(x, "transactionIdentifier") + ".pdf";
        receipts.put(path, pdfOf(lines));
        return obj("detail", obj("url", path));
    }

    private JsonElement chit(Request r) {
        JsonObject chit = findChit(r.q("chitNumber"), r.q("fiscalYear"));
        if (chit == null) throw fail(404, "Chit not found");
        if (paid(chit)) return obj("status", "failed", "message", "Chit already paid");
        return obj("status", "success", "message", "Chit found", "details", obj("hashResponse", obj(
                "chitNumber", str(chit, "chitNumber"), "fiscalYear", str(chit, "fiscalYear"),
                "offenderName", str(chit, "offenderName"), "amount", money(chit.get("amount").getAsBigDecimal()))));
    }

    private JsonElement payChit(Request r) {
        JsonObject p = body(r);
        JsonObject chit = findChit(str(p, "chitNumber"), str(p, "fiscalYear"));
        if (chit == null) throw fail(400, "Chit not found");
        if (paid(chit)) throw fail(400, "Chit already paid");
        BigDecimal amount = amount(r.q("amount"));
        if (amount.compareTo(chit.get("amount").getAsBigDecimal()) != 0) {
            throw fail(400, "Amount does not match the chit amount");
        }
        checkMpin(r);
        debit(ownAccount(r.q("accountNumber")), amount);
        String ebp = uniqueId("EBP");
        chit.addProperty("paid", true);
        chit.addProperty("ebpnumber", ebp);
        return obj("ebpnumber", ebp, "message", "Chit paid successfully");
    }

    private JsonElement validation(Request r) {
        String number = r.q("destinationAccountNumber");
        String name = r.q("destinationAccountName").replaceAll("\\s+", " ");
        for (JsonElement e : data.getAsJsonArray("destinationAccounts")) {
            JsonObject a = e.getAsJsonObject();
            String bank = r.q("destinationBankId"), branch = r.q("destinationBranchId");
            boolean atBank = bank.isEmpty() ? str(a, "branchId").equalsIgnoreCase(branch) : str(a, "bankId").equalsIgnoreCase(bank);
            if (!str(a, "accountNumber").equalsIgnoreCase(number) || !atBank) continue;
            boolean sameName = str(a, "accountName").replaceAll("\\s+", " ").equalsIgnoreCase(name);
            if (!sameName) throw invalid("Account name does not match");
            return obj("detail", obj("accountNumber", str(a, "accountNumber"), "accountName", str(a, "accountName")));
        }
        throw invalid("Account not found");
    }

    private static Fail invalid(String reason) {
        return new Fail(400, obj("message", "Account validation failed", "detail", obj("message", reason)));
    }

    // ---- receipt PDF ----

    /** A single-page PDF (Helvetica, one line per entry) with a correct xref table. */
    private static byte[] pdfOf(List<String> lines) {
        StringBuilder content = new StringBuilder("BT\n/F1 12 Tf\n16 TL\n50 790 Td\n");
        for (String line : lines) content.append('(').append(pdfText(line)).append(") Tj T*\n");
        content.append("ET\n");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842]"
                        + " /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\n");
        pdf.append("startxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII); // all ASCII: char offsets are byte offsets
    }

    /** Printable ASCII with PDF string escapes; anything else becomes '?'. */
    private static String pdfText(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') sb.append('\\').append(c);
            else sb.append(c >= 0x20 && c < 0x7f ? c : '?');
        }
        return sb.toString();
    }
}
