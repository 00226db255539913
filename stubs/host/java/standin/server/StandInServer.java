/*
 * Stands in for the servers the game client calls but that cannot be reached here: the SDK API
 * (api.service.example, devsdk.service.example, api.vendor.example, devsdk.vendor-test.example:
 * accounts, orders, Google Play verification, payment pages), the promotion/ad host
 * (ad.vendor.example), the stats host (stats.example) and the push host (pb.push-service.example);
 * the Thai charge gateway hosts go to ChargeGateway. It listens on 127.0.0.1 and is reached as the
 * JVM's HTTP proxy (useAsProxy()), so requests arrive with absolute URIs and a Host header. HTTPS
 * requests open a tunnel (CONNECT) to its TLS side, whose certificate, made with keytool for the
 * hosts above, the app's HTTPS connections trust as a device trusts the real servers'. Answers
 * are computed from the requests: the users it registered, the orders it created, and the notices
 * queued with addNotice().
 */
package standin.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public final class StandInServer {
    private static final Set<String> SDK_HOSTS = Set.of("api.service.example", "devsdk.service.example",
            "api.vendor.example", "devsdk.vendor-test.example");
    private static final Set<String> GATEWAY_HOSTS = Set.of("api.gateway.example", "ws1-carrierbill.ais.co.th");
    private static final String PIC_PATH = "/v1/pay/appExchange/pic.png";
    /** The game the promotion host advertises (operators' content, like the notices). */
    private static final String PROMOTED_PACKAGE = "com.example.promoted.game";
    private static final String JSON = "application/json; charset=utf-8";

    private record Reply(int status, String type, byte[] body) {
        static Reply json(int status, Map<String, Object> value) {
            return new Reply(status, JSON, new JSONObject(value).toString().getBytes(UTF_8));
        }

        static Reply html(String page) {
            return new Reply(200, "text/html; charset=utf-8", page.getBytes(UTF_8));
        }
    }

    private static final class User {
        String id, nickname, password = "", deviceId = "", sessionKey;
        boolean guest;
    }

    private static SSLContext tls;

    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket tunnels;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });
    private final ChargeGateway gateway = new ChargeGateway(this);
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());
    // The state below is guarded by this.
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> byEmail = new HashMap<>(), byFacebookToken = new HashMap<>(), byVkId = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    private final Map<String, String> paidBy = new HashMap<>();
    private final List<String[]> notices = new ArrayList<>();
    private final Map<String, Integer> noticesFetched = new HashMap<>();
    private int nextOrder = 20000001;
    private byte[] picture;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.setExecutor(pool);
        https.createContext("/", this::handle);
        https.start();
        tunnels = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::acceptTunnels);
    }

    /** The TLS context of the stand-in's certificate for the SDK, ad, stats and push hosts, made once. */
    private static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            try {
                Path store = Files.createTempDirectory("standin").resolve("tls.p12");
                char[] pass = "standin".toCharArray();
                Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-keystore", store.toString(), "-storepass", new String(pass), "-alias", "standin",
                        "-keyalg", "RSA", "-validity", "2", "-dname", "CN=stand-in server", "-ext",
                        "SAN=DNS:" + String.join(",DNS:", SDK_HOSTS) + ",DNS:ad.vendor.example,DNS:stats.example,DNS:pb.push-service.example")
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(store)) {
                    keys.load(in, pass);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, pass);
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keys);
                tls = SSLContext.getInstance("TLS");
                tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            } catch (GeneralSecurityException | InterruptedException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    /** The HTTPS proxy: each CONNECT gets a tunnel to the TLS side, whichever host it names. */
    private void acceptTunnels() {
        while (!tunnels.isClosed()) {
            try {
                Socket client = tunnels.accept();
                pool.execute(() -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        // Unlike a standard HTTP proxy, which tunnels to the host and port named in the CONNECT
        // line, every tunnel here goes to this server's own HTTPS listener on loopback, whatever
        // host is named. The request head is read only to find its blank line and is otherwise
        // discarded, and the method is never checked before 200 is answered.
        try (client; Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            for (int c, last = 0; (c = in.read()) != -1 && !(c == '\n' && last == '\n');) { // the CONNECT head
                last = c == '\r' ? last : c;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(UTF_8));
            pool.execute(() -> {
                try {
                    server.getInputStream().transferTo(client.getOutputStream());
                } catch (IOException e) {
                    // the tunnel closed
                }
            });
            in.transferTo(server.getOutputStream());
        } catch (IOException e) {
            // the tunnel closed
        }
    }

    public static StandInServer start() {
        try {
            return new StandInServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnels.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            tunnels.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool.shutdownNow();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /** One line per request so far, in order: "METHOD scheme://host path {k=v, ...}". */
    public List<String> received() {
        return List.copyOf(received);
    }

    /** Queues a push notification that every device gets on its next fetch, with the poll interval it sets. */
    public synchronized void addNotice(String text, String url, long interval) {
        notices.add(new String[] {text, url, String.valueOf(interval)});
    }

    /** Loads a cash card on the charge gateway: it pays one order. */
    public void loadCard(String cardNo) {
        gateway.loadCard(cardNo);
    }

    /** Lets the charge gateway's 3G charge know msisdn as this device's subscriber. */
    public void allowSubscriber(String msisdn) {
        gateway.allowSubscriber(msisdn);
    }

    /** The Wi-Fi OTP the charge gateway last sent to msisdn, as the player reads it from the SMS. */
    public String otpSentTo(String msisdn) {
        return gateway.otpSentTo(msisdn);
    }

    /** Marks an order paid; false if there is no such order or it is already paid. */
    public synchronized boolean markPaid(String orderId, String how) {
        if (!orders.containsKey(orderId) || paidBy.containsKey(orderId)) {
            return false;
        }
        paidBy.put(orderId, how);
        return true;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            URI uri = ex.getRequestURI();
            String host = ex.getRequestHeaders().getFirst("Host");
            host = (host == null ? String.valueOf(uri.getHost()) : host.replaceFirst(":\\d+$", "")).toLowerCase();
            uri = uri.getScheme() == null ? URI.create("https://" + host + uri) : uri; // a tunnelled request names its path alone
            String path = uri.getPath() == null ? "/" : uri.getPath().replaceFirst("^/+", "/");
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, Object> params = params(uri.getRawQuery(), new String(body, UTF_8));
            received.add(ex.getRequestMethod() + " " + (ex instanceof HttpsExchange ? "https://" : "http://") + host + " " + path + " " + params);
            if (GATEWAY_HOSTS.contains(host)) {
                ex.setAttribute("params", strings(params));
                gateway.handle(ex);
                return;
            }
            Reply reply;
            try {
                reply = route(host, path, params);
            } catch (RuntimeException e) {
                reply = Reply.json(500, obj("code", 500, "msg", "server error: " + e));
            }
            byte[] out = reply.body();
            ex.getResponseHeaders().set("Content-Type", reply.type());
            List<String> encodings = ex.getRequestHeaders().get("Accept-Encoding");
            if (reply.type().equals(JSON) && encodings != null && encodings.toString().contains("gzip")) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                    gz.write(out);
                }
                out = zipped.toByteArray();
                ex.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            ex.sendResponseHeaders(reply.status(), out.length);
            ex.getResponseBody().write(out);
        }
    }

    /** The query's parameters, then the body's: a JSON object's fields, a form's, or XML as "body". */
    private static Map<String, Object> params(String rawQuery, String body) {
        Map<String, Object> p = new LinkedHashMap<>();
        form(rawQuery, p);
        String b = body.strip();
        if (b.startsWith("{")) {
            try {
                JSONObject o = new JSONObject(b);
                o.keys().forEachRemaining(k -> p.put(k, o.opt(k)));
            } catch (JSONException e) {
                p.put("body", b);
            }
        } else if (b.startsWith("<")) {
            p.put("body", b); // XML, e.g. for the charge gateway
        } else {
            form(b, p);
        }
        return p;
    }

    private static void form(String s, Map<String, Object> into) {
        for (String pair : s == null ? new String[0] : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq != 0 && !pair.isEmpty()) {
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        return JSONObject.NULL.equals(v) ? "" : v.toString();
    }

    private static Map<String, String> strings(Map<String, Object> p) {
        Map<String, String> m = new LinkedHashMap<>();
        p.keySet().forEach(k -> m.put(k, str(p, k)));
        return m;
    }

    private static Reply ok(Map<String, Object> data) {
        Map<String, Object> answer = obj("code", 100000, "msg", "ok");
        if (data != null) {
            answer.put("data", data);
        }
        return Reply.json(200, answer);
    }

    /** An insertion-ordered map from alternating keys and values. */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    private static Reply error(int code, String msg) {
        return Reply.json(200, obj("code", code, "msg", msg));
    }

    private synchronized Reply route(String host, String path, Map<String, Object> p) {
        String hostPath = (SDK_HOSTS.contains(host) ? "sdk" : host) + path;
        switch (hostPath) {
            case "sdk/v1/facebookparam.do": {
                int hash = str(p, "appId").hashCode();
                return ok(obj("fbId", "fb" + Integer.toUnsignedString(hash), "vkId", Math.floorMod(hash * 31 + 7, 9000000) + 1000000));
            }
            case "sdk/gump/reg.do": return register(str(p, "email").trim(), str(p, "passwd"));
            case "sdk/gump/login.do": {
                User u = byEmail.get(str(p, "email").trim().toLowerCase());
                return u == null ? error(100012, "no such user")
                        : u.password.equals(str(p, "passwd")) ? ok(session(u, false)) : error(100010, "wrong password");
            }
            case "sdk/quick/reg.do": {
                User u = newUser("guest" + (10001 + users.size()), true);
                u.deviceId = str(p, "deviceId");
                u.password = UUID.randomUUID().toString().substring(0, 8);
                return ok(session(u, true));
            }
            case "sdk/quick/login.do":
                for (User u : users) {
                    if (u.guest && u.deviceId.equals(str(p, "deviceId")) && u.password.equals(str(p, "passwd"))) {
                        return ok(session(u, false));
                    }
                }
                return error(100010, "no guest with that device and password");
            case "sdk/facebook/loginsdk.do": return mappedLogin(byFacebookToken, str(p, "token"), "fb");
            case "sdk/v1/sdk/vk_login.do": return mappedLogin(byVkId, str(p, "vkId"), "vk");
            case "sdk/v1/order/generate.do": {
                String id = String.valueOf(nextOrder++);
                orders.put(id, strings(p));
                return ok(obj("orderId", id));
            }
            case "sdk/v1/pay/gp.do": return googlePlay(str(p, "purchase"));
            case "sdk/v2/p/index.do", "sdk/v2/wide/p/index.do": {
                // A made-up base64 "public key" for the app's Google Play products.
                String gpKey = Base64.getEncoder().encodeToString(("stand-in Play key of app " + str(p, "appId")).getBytes(UTF_8));
                return Reply.html(PayPages.index(strings(p), path.contains("/wide/"), gpKey));
            }
            case "sdk/v2/p/result.do": {
                String oid = str(p, "oid");
                return Reply.html(PayPages.result(oid, orders.get(oid), paidBy.get(oid)));
            }
            case "ad.vendor.example/v1/record_active.do":
                return ok(null);
            case "ad.vendor.example/v1/pay/appExchange.do":
                return ok(obj("app", obj("downloadUrl", "market://details?id=" + PROMOTED_PACKAGE,
                        "picUrl", "http://ad.vendor.example" + PIC_PATH)));
            case "ad.vendor.example" + PIC_PATH: return new Reply(200, "image/png", picture());
            case "stats.example/ping", "pb.push-service.example/ping": return ok(null);
            case "pb.push-service.example/v1/push/fetch.do":
                return fetchNotices(str(p, "device_id"));
            default: return Reply.json(404, obj("code", 404, "msg", "not found"));
        }
    }

    private Reply register(String email, String passwd) {
        if (byEmail.containsKey(email.toLowerCase())) {
            return error(100011, "e-mail already registered");
        }
        User u = newUser(email.replaceFirst("@.*", ""), false);
        u.password = passwd;
        byEmail.put(email.toLowerCase(), u);
        return ok(session(u, false));
    }

    /** Facebook (by token) and VK (by id) logins: the mapped user, created on first use. */
    private Reply mappedLogin(Map<String, User> map, String key, String prefix) {
        return ok(session(map.computeIfAbsent(key, k -> newUser(prefix + "user" + (10001 + users.size()), false)), false));
    }

    private User newUser(String nickname, boolean guest) {
        User u = new User();
        u.id = String.valueOf(10001 + users.size());
        u.nickname = nickname;
        u.guest = guest;
        users.add(u);
        return u;
    }

    /** Login data, with a fresh session key. */
    private Map<String, Object> session(User u, boolean withPassword) {
        u.sessionKey = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> data = obj("userId", u.id, "nickname", u.nickname);
        if (withPassword) {
            data.put("password", u.password);
        }
        data.put("sessionKey", u.sessionKey);
        return data;
    }

    /** Verifies a Google Play purchase against the order named by its developerPayload. */
    private Reply googlePlay(String purchaseJson) {
        JSONObject purchase;
        try {
            purchase = new JSONObject(purchaseJson);
        } catch (JSONException e) {
            return error(100021, "purchase is not a JSON object");
        }
        String orderId = purchase.optString("developerPayload");
        if (!orders.containsKey(orderId)) {
            return error(100021, "no such order: " + orderId);
        }
        if (!purchase.optString("purchaseState", "0").equals("0")) {
            return error(100021, "purchase not completed");
        }
        if (!markPaid(orderId, "gp")) {
            return error(100021, "order already paid: " + orderId);
        }
        return ok(obj("orderId", orderId));
    }

    private Reply fetchNotices(String deviceId) {
        List<Object> list = new ArrayList<>();
        for (int i = noticesFetched.getOrDefault(deviceId, 0); i < notices.size(); i++) {
            list.add(obj("id", i, "text", notices.get(i)[0], "url", notices.get(i)[1], "interval", notices.get(i)[2]));
        }
        noticesFetched.put(deviceId, notices.size());
        return ok(obj("list", list));
    }

    /** A small solid-colour PNG for the promotion. */
    private byte[] picture() {
        if (picture == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64 * 64; i++) {
                image.setRGB(i % 64, i / 64, 0xE86A17);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            picture = out.toByteArray();
        }
        return picture;
    }
}
