// Stand-in for the app's backend server, used by the tests and by the README's command.
package fishserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.Executors;

/**
 * The app's backend on 127.0.0.1. Paths /app/index.php/connet/&lt;module&gt;/&lt;action&gt; and
 * /app/index.php/&lt;module&gt;/&lt;action&gt; go to the endpoint routed as "module/action"; any other path
 * (such as /v1/weather/query) to the endpoint routed as the path without its leading slash.
 * Uploads are served from /app/Public/uploads/&lt;name&gt;, and so are the seed pictures (the folder
 * uploads beside the seed file).
 */
public class FishServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String UPLOADS = "/app/Public/uploads/";

    public final Db db = new Db();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final AtomicInteger active = new AtomicInteger();
    private final File seed = new File(System.getProperty("fishing.data", "stubs/server/data.json"));
    private final File uploads;
    private HttpServer http;
    private ExecutorService pool;

    private FishServer() throws IOException {
        uploads = Files.createTempDirectory("fishserver-uploads").toFile();
        // One line per area; each area class routes its own endpoints.
        UserApi.register(this);
        MessageApi.register(this);
        WeatherApi.register(this);
        SquareApi.register(this);
        ActiveApi.register(this);
        UserValueApi.register(this);
        ReleaseApi.register(this);
        KnowApi.register(this);
        PostApi.register(this);
        WeiboApi.register(this);
        FollowApi.register(this);
        HomeApi.register(this);
        ReportApi.register(this);
        reset();
    }

    /** Starts a server with tables loaded from the seed file. */
    public static FishServer start(int port) throws IOException {
        FishServer s = new FishServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reloads all tables from the seed file. */
    public void reset() throws IOException {
        db.load(seed);
    }

    /** Routes "module/action" (or a bare path such as "v1/weather/query") to the endpoint; returns the one it replaces. */
    public Endpoint route(String key, Endpoint endpoint) {
        synchronized (routes) { return routes.put(key, endpoint); }
    }

    public File uploads() { return uploads; }

    /** Waits until no request has been in progress for 100 ms. */
    public void awaitIdle() throws InterruptedException {
        for (int quiet = 0; quiet < 5; quiet = active.get() == 0 ? quiet + 1 : 0) Thread.sleep(20);
    }

    private void serve(HttpExchange ex) throws IOException {
        active.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(UPLOADS)) {
                String name = new File(path.substring(UPLOADS.length())).getName();
                File f = new File(uploads, name);
                if (!f.isFile()) f = new File(seed.getParentFile(), "uploads/" + name);
                if (f.isFile()) send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                else text(ex, 404, "not found: " + path);
                return;
            }
            String key = path.startsWith("/app/index.php/connet/") ? path.substring("/app/index.php/connet/".length())
                    : path.startsWith("/app/index.php/") ? path.substring("/app/index.php/".length())
                    : path.substring(1);
            Endpoint e;
            synchronized (routes) { e = routes.get(key); }
            if (e == null) { text(ex, 404, "not found: " + path); return; }
            Object answer = e.handle(Req.parse(ex, uploads));
            text(ex, 200, answer instanceof String ? (String) answer : GSON.toJson(answer));
        } catch (Exception err) {
            text(ex, 500, String.valueOf(err.getMessage() != null ? err.getMessage() : err));
        } finally {
            ex.close();
            active.decrementAndGet();
        }
    }

    private static void text(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "18080"));
        start(port);
        System.out.println("Fishing backend stand-in at http://127.0.0.1:" + port + "/");
    }
}
