package com.daldevel.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend, which cannot be reached from here. It answers, on this machine,
 * what the app's two HTTP clients send (api.md): the {requestID, action, params} posts to /api and
 * the profile photo upload to /api?action=20, the second client's three form posts and the card
 * charge form, and it serves the media, PDF, photo and meeting URLs it hands out. State lives in
 * memory ({@link StubState}); content comes from stubs/server/data. Payments answer unpaid unless a
 * test called {@link #markNextPurchasePaid()}.
 *
 * Run: java -cp gson-2.11.0.jar:classes com.daldevel.stubserver.StubServer <port> [dataDir]
 * (dataDir keeps state.json across runs; -Dstubserver.data names the content folder when it is not
 * found above the working directory). Point the app at it with -Dapi.url=http://127.0.0.1:<port>/api.
 */
public class StubServer {

    private static final String TAG = "[stub-server] ";
    private static final int MAX_EVENTS = 1000;

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final StubState mState;
    private final StubApi mApi;
    private final Path mDataDir;
    private final Path mStateFile;
    private final String mCatalogueFileTs;
    private final AtomicInteger mPaidPurchases = new AtomicInteger();
    // request ids of the registrations addUser makes (answers are remembered per device, request id and action)
    private final AtomicInteger mAddedUsers = new AtomicInteger();
    // address (e-mail or phone number) -> last code sent to it
    private final Map<String, String> mCodesSent = new ConcurrentHashMap<>();

    /** Starts a server with fresh state on the port (0 picks a free one); for tests. */
    public static StubServer start(int port) throws IOException {
        return start(port, null);
    }

    /** Starts a server whose state is read from and saved to stateDir/state.json when stateDir is given. */
    public static StubServer start(int port, Path stateDir) throws IOException {
        return new StubServer(port, findDataDir(), stateDir == null ? null : stateDir.resolve("state.json"));
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StubServer <port> [dataDir]");
            System.exit(2);
        }
        start(Integer.parseInt(args[0]), args.length > 1 ? Paths.get(args[1]) : null);
        Thread.currentThread().join();
    }

    private StubServer(int port, Path dataDir, Path stateFile) throws IOException {
        mDataDir = dataDir;
        mStateFile = stateFile;
        mState = StubState.load(dataDir, stateFile);
        mCatalogueFileTs = StubApi.syncTs(LocalDateTime.ofInstant(
                Files.getLastModifiedTime(dataDir.resolve("catalogue.json")).toInstant(), ZoneOffset.UTC));
        mApi = new StubApi(this, mState);
        mExecutor = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(mExecutor);
        mServer.start();
        log("listening on " + apiUrl() + ", content from " + dataDir + (stateFile == null ? "" : ", state in " + stateFile));
    }

    /* ------------------------------ for tests and whoever starts it ------------------------------ */

    public int port() {
        return mServer.getAddress().getPort();
    }

    /** The URL to give the app as api.url. */
    public String apiUrl() {
        return "http://127.0.0.1:" + port() + "/api";
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
        log("stopped");
    }

    /** The next purchase (TutorPurchase, IAPContentPurchase or the card charge form) goes through as paid. */
    public void markNextPurchasePaid() {
        mPaidPurchases.incrementAndGet();
        log("the next purchase will be paid");
    }

    /** The last verification or reset code sent to this e-mail address or phone number, or null. */
    public String codeSentTo(String address) {
        return mCodesSent.get(address);
    }

    /** What SecurityCheck answers: 0 normal, 1 update available, 2 deprecated, 3 blocked. */
    public void setSecurityLevel(int level, String message) {
        synchronized (mState) {
            mState.mSecurityLevel = level;
            mState.mSecurityMessage = message == null ? "" : message;
            log("security level " + level + " " + mState.mSecurityMessage);
        }
    }

    /** Creates an account as the registration action does, from no device, for tests that start signed up. */
    public void addUser(String email, String password) {
        synchronized (mState) {
            mApi.process("{\"requestID\":" + -mAddedUsers.incrementAndGet() + ",\"action\":27,\"params\":{\"email\":\"" + email + "\",\"password\":\""
                    + password + "\",\"first_name\":\"Test\",\"last_name\":\"User\"}}", apiUrl());
        }
    }

    /** A package the account owns, as if bought earlier (on another device or the web store). */
    public void grantPurchase(String email, int packageID) {
        synchronized (mState) {
            mState.userByEmail(email).mPurchases.add(packageID);
            log("user <" + email + "> owns package " + packageID);
        }
    }

    /** A copy of the event log the server prints. */
    public List<String> events() {
        synchronized (mState) {
            return new ArrayList<>(mState.mEvents);
        }
    }

    /* ------------------------------ used by StubApi ------------------------------ */

    void log(String message) {
        synchronized (mState) {
            String line = StubApi.now(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME) + " " + message;
            mState.mEvents.add(line);
            if (mState.mEvents.size() > MAX_EVENTS) mState.mEvents.remove(0);
            System.out.println(TAG + line);
        }
    }

    /** Nothing is e-mailed or texted from here: the code is logged for the user of this machine. */
    void sendCode(String address, String code, String what) {
        mCodesSent.put(address, code);
        log("would send " + what + " " + code + " to " + address);
    }

    boolean takePaidPurchase() {
        return mPaidPurchases.getAndUpdate(n -> n > 0 ? n - 1 : 0) > 0;
    }

    String catalogueFileTs() {
        return mCatalogueFileTs;
    }

    long fileSize(String file) {
        try {
            return Files.size(mDataDir.resolve("media").resolve(file));
        } catch (IOException e) {
            return 0;
        }
    }

    /* ------------------------------ HTTP ------------------------------ */

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String host = exchange.getRequestHeaders().getFirst("Host");
            String baseURL = "http://" + (host != null ? host : "127.0.0.1:" + port());
            if (method.equals("GET") || method.equals("HEAD")) {
                serve(exchange, path, method.equals("HEAD"));
                return;
            }
            if (!method.equals("POST")) {
                send(exchange, 405, "text/plain", new byte[0], false);
                return;
            }
            byte[] body = exchange.getRequestBody().readAllBytes();
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            contentType = contentType == null ? "" : contentType;
            String query = exchange.getRequestURI().getRawQuery();
            String answer;
            synchronized (mState) {
                if (query != null && query.matches("(.*&)?action=20(&.*)?")) {
                    Object[] file = multipartFile(contentType, body);
                    answer = mApi.upload((String) file[0], (byte[]) file[1], baseURL);
                } else if (path.endsWith(".php")) {
                    answer = mApi.form(path, parseForm(new String(body, StandardCharsets.UTF_8)), baseURL);
                } else {
                    answer = mApi.process(new String(body, StandardCharsets.UTF_8), baseURL);
                }
                mState.save(mStateFile);
            }
            send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8), false);
        } catch (Exception e) {
            log("request " + exchange.getRequestURI() + " failed: " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), false);
        } finally {
            exchange.close();
        }
    }

    /** GET of a URL the server handed out: /media/<name>, /files/<file>, /photos/<name>, /meet/<session>. */
    private void serve(HttpExchange exchange, String path, boolean headOnly) throws IOException {
        byte[] data = null;
        String name = path.substring(path.lastIndexOf('/') + 1);
        synchronized (mState) {
            if (path.startsWith("/media/")) {
                JsonObject media = mState.mediaByName(name);
                if (media != null) data = readMedia(media.get("file").getAsString());
                name = media == null ? name : media.get("file").getAsString();
            } else if (path.startsWith("/files/")) {
                data = readMedia(name);
            } else if (path.startsWith("/photos/") && mState.mPhotos.containsKey(name)) {
                data = Base64.getDecoder().decode(mState.mPhotos.get(name));
            } else if (path.startsWith("/meet/")) {
                StubState.Booking booking = mState.booking(Integer.parseInt(name.replaceAll("\\D", "0")));
                if (booking != null) {
                    data = ("<html><body><h1>Tutoring session " + booking.mID + "</h1><p>Tutor " + booking.mTutorID
                            + ", " + booking.mStartUTC + " UTC, " + booking.mDuration + " minutes, "
                            + (booking.mStatus == 1 ? "booked" : "cancelled") + ".</p></body></html>")
                            .getBytes(StandardCharsets.UTF_8);
                    name = "meet.html";
                }
            }
        }
        if (data == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8), headOnly);
        } else {
            send(exchange, 200, contentType(name), data, headOnly);
        }
    }

    private byte[] readMedia(String file) throws IOException {
        if (file.contains("/") || file.contains("..")) return null;
        Path path = mDataDir.resolve("media").resolve(file);
        return Files.isRegularFile(path) ? Files.readAllBytes(path) : null;
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".wav")) return "audio/wav";
        if (lower.endsWith(".mp3")) return "audio/mpeg";
        if (lower.endsWith(".mp4")) return "video/mp4";
        if (lower.endsWith(".pdf")) return "application/pdf";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data, boolean headOnly) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (headOnly) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    /** The part named "file" of a multipart body: {file name, bytes}. */
    private static Object[] multipartFile(String contentType, byte[] body) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!boundary.find()) return new Object[]{null, null};
        // ISO-8859-1 maps every byte to one char and back, so the image bytes survive the split
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote("--" + boundary.group(1)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            Matcher file = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(part.substring(0, headerEnd));
            if (!file.find()) continue;
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return new Object[]{file.group(1), content.getBytes(StandardCharsets.ISO_8859_1)};
        }
        return new Object[]{null, null};
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    /** -Dstubserver.data, else the first stubs/server/data/catalogue.json above the working directory or these classes. */
    private static Path findDataDir() {
        String property = System.getProperty("stubserver.data");
        if (property != null) return Paths.get(property).toAbsolutePath();
        List<Path> roots = new ArrayList<>();
        roots.add(Paths.get("").toAbsolutePath());
        try {
            roots.add(Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
            // no code source: the working directory has to do
        }
        for (Path root : roots) {
            for (Path dir = root; dir != null; dir = dir.getParent()) {
                Path candidate = dir.resolve("stubs").resolve("server").resolve("data");
                if (Files.exists(candidate.resolve("catalogue.json"))) return candidate;
            }
        }
        throw new IllegalStateException("No stubs/server/data/catalogue.json above " + roots + "; set -Dstubserver.data");
    }
}
