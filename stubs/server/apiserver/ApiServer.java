/*
 * Stand-in for the app's API server, which can't be had here: a small working replacement on
 * the JDK's own HTTPS server. It answers POST /eedu-api-web/api (the URL in VolleyUtil.doPost)
 * with a form-encoded body, checks appKey and the request signature, issues tokens at login,
 * serves the records of stubs/server/data.json filtered by the type the app sends, and keeps
 * what the app writes (suggestions, student cards) in memory. GET /images/<name> answers the
 * picture of that name from the images folder beside the data file, the placeholder pictures that
 * the data file's URLs name.
 *
 * On its own: ApiServer <port> (from the project folder). The app reaches it through the JVM's
 * proxy settings https.proxyHost=127.0.0.1 and https.proxyPort=<port>: that port answers each
 * CONNECT by joining the connection to the HTTPS server, whose certificate for
 * www.service.example is the one in server.p12 beside the data file (password changeit), made
 * for this stand-in with keytool; the app's JVM has to trust it (see tls).
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class ApiServer {
    static final String APP_KEY = "YOUR_APP_KEY";
    static final String APP_SECRET = "YOUR_APP_SECRET";
    static final String LOGIN = "com.qianmi.eedu.user.login";
    static final String USER_INFO = "com.qianmi.eedu.user.info";

    /** method -> { key in the data file, parameter whose value the records' field of that name must have } */
    private static final Map<String, String[]> READS = new HashMap<>();
    /** method -> the parameter it keeps, which may not be empty */
    private static final Map<String, String> WRITES = new HashMap<>();

    static {
        READS.put("com.qianmi.eedu.user.article.list", new String[]{"articles", "articleType"});
        READS.put("com.qianmi.eedu.user.notification.list", new String[]{"notifications", "notificationType"});
        READS.put("com.qianmi.eedu.growth.list", new String[]{"growth", "growthType"});
        READS.put("com.qianmi.app.index.banner.list", new String[]{"banners"});
        READS.put("com.qianmi.common.overview", new String[]{"overview"});
        READS.put("com.qianmi.eedu.student.attendance.list", new String[]{"attendance"});
        READS.put("com.qianmi.eedu.children.attendance.list", new String[]{"kindergarten"});
        READS.put("com.qianmi.eedu.student.schedule.list", new String[]{"schedule"});
        WRITES.put("com.qianmi.app.suggestion.add", "suggestionContent");
        WRITES.put("com.qianmi.eedu.student.card.add", "cardNo");
    }

    /** the served records, as read from the data file */
    public final JsonObject data;
    /** the parameters of every accepted write, in order */
    public final List<Map<String, String>> written = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final HttpsServer server;
    private final ServerSocket proxy;
    private final Path images;

    public ApiServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls(dataFile.resolveSibling("server.p12"))));
        images = dataFile.resolveSibling("images");
        server.createContext("/eedu-api-web/api", this::handle);
        server.createContext("/images/", this::image);
        server.start();
        proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept);
        accept.setDaemon(true);
        accept.start();
    }

    /** TLS with the key and certificate of keyStore, trusting that certificate */
    public static SSLContext tls(Path keyStore) throws IOException {
        char[] password = "changeit".toCharArray();
        try (InputStream in = Files.newInputStream(keyStore)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Integer.parseInt(args[0]), Paths.get("stubs/server/data.json"));
        System.out.println("API server stand-in, https.proxyHost 127.0.0.1 https.proxyPort " + server.port());
    }

    public int port() {
        return proxy.getLocalPort();
    }

    public void stop() throws IOException {
        proxy.close();
        server.stop(0);
    }

    private void accept() {
        try {
            while (true) {
                Socket client = proxy.accept();
                new Thread(() -> join(client)).start();
            }
        } catch (IOException closed) {
            // stop() closed the proxy port
        }
    }

    /** Reads the CONNECT request up to its blank line, answers 200, then copies bytes both ways. */
    private void join(Socket client) {
        try (Socket c = client; Socket s = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            for (int last4 = 0, b; last4 != 0x0D0A0D0A && (b = in.read()) >= 0; ) {
                last4 = last4 << 8 | b;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = new Thread(() -> {
                try {
                    s.getInputStream().transferTo(c.getOutputStream());
                    c.shutdownOutput();
                } catch (IOException ignored) {
                    // one side closed
                }
            });
            back.start();
            in.transferTo(s.getOutputStream());
        } catch (IOException ignored) {
            // one side closed
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        send(exchange, "application/json; charset=utf-8", answer(params).toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        Path file = images.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, "image/png", Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(Map<String, String> params) {
        if (!APP_KEY.equals(params.get("appKey")) || !sign(params).equals(params.get("sign"))) {
            return error("100", "签名错误");
        }
        String method = params.get("method");
        if (LOGIN.equals(method)) {
            return login(params);
        }
        String token = params.get("token");
        if (token == null || token.isEmpty()) {
            return error("101", "缺少token");
        }
        JsonObject user = users.get(token);
        if (user == null) {
            return error("102", "token无效");
        }
        if (USER_INFO.equals(method)) {
            JsonObject profile = user.deepCopy();
            profile.remove("password");
            return ok(profile);
        }
        if (WRITES.containsKey(method)) {
            String value = params.get(WRITES.get(method));
            if (value == null || value.trim().isEmpty()) {
                return error("200", "内容不能为空");
            }
            written.add(params);
            return ok(null);
        }
        String[] read = READS.get(method);
        if (read == null) {
            return error("103", "未知的方法");
        }
        JsonElement records = data.get(read[0]);
        if (read.length > 1) {
            JsonArray filtered = new JsonArray();
            for (JsonElement record : records.getAsJsonArray()) {
                if (record.getAsJsonObject().get(read[1]).getAsString().equals(params.get(read[1]))) {
                    filtered.add(record);
                }
            }
            records = filtered;
        }
        return ok(records);
    }

    private JsonObject login(Map<String, String> params) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("mobileNumber").getAsString().equals(params.get("mobileNumber"))
                    && user.get("password").getAsString().equals(params.get("password"))
                    && user.get("userType").getAsString().equals(params.get("loginType"))) {
                String token = UUID.randomUUID().toString();
                users.put(token, user);
                JsonObject session = new JsonObject();
                for (String field : new String[]{"userId", "userName", "userType", "mobileNumber"}) {
                    session.add(field, user.get(field));
                }
                session.addProperty("state", 1);
                session.addProperty("token", token);
                return ok(session);
            }
        }
        return error("201", "手机号或密码错误");
    }

    /** MD5 of secret + the other parameters as name1value1name2value2... sorted by name + secret, upper-case hex */
    private static String sign(Map<String, String> params) {
        StringBuilder text = new StringBuilder(APP_SECRET);
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!entry.getKey().equals("sign")) {
                text.append(entry.getKey()).append(entry.getValue());
            }
        }
        text.append(APP_SECRET);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("state", 1);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("state", 0);
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }
}
