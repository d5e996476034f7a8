// Stand-in for afinal (net.tsz.afinal): asynchronous HTTP. Requests run with HttpURLConnection on
// a background thread; the callback hears onStart, then onSuccess(body String) or onFailure, all
// on the main looper. GET sends the params as a query string; POST sends a url-encoded form, or
// multipart/form-data when a param is a File. UTF-8 throughout.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalHttp {

    private static final int TIMEOUT_MS = 15000;

    /** Daemon threads, so a pending request never keeps the JVM alive. */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "FinalHttp");
        t.setDaemon(true);
        return t;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void get(String url, AjaxCallBack<Object> callBack) {
        get(url, null, callBack);
    }

    public void get(String url, AjaxParams params, AjaxCallBack<Object> callBack) {
        String query = params == null ? "" : params.getParamString();
        String fullUrl = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        send("GET", fullUrl, null, callBack);
    }

    public void post(String url, AjaxCallBack<Object> callBack) {
        post(url, null, callBack);
    }

    public void post(String url, AjaxParams params, AjaxCallBack<Object> callBack) {
        send("POST", url, params, callBack);
    }

    /** Calls onStart on the main looper, then runs the request in the background. */
    private void send(final String method, final String url, final AjaxParams body,
                      final AjaxCallBack<Object> callBack) {
        runOnMain(() -> {
            callBack.onStart();
            EXECUTOR.execute(() -> request(method, url, body, callBack));
        });
    }

    private void request(String method, String url, AjaxParams body, AjaxCallBack<Object> callBack) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod(method);
            if ("POST".equals(method)) {
                conn.setDoOutput(true);
                writeBody(conn, body);
            }
            int status = conn.getResponseCode();
            if (status >= 200 && status < 300) {
                final String text = readAll(conn.getInputStream());
                // Only onStart, onSuccess and onFailure are ever called, after the whole body is
                // read; afinal's AjaxCallBack also offers onLoading progress reports, which this
                // stub never makes.
                runOnMain(() -> callBack.onSuccess(text));
            } else {
                final String msg = "HTTP " + status + " " + conn.getResponseMessage();
                fail(callBack, new IOException(msg), status, msg);
            }
        } catch (IOException | RuntimeException e) {
            fail(callBack, e, 0, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void fail(final AjaxCallBack<Object> callBack, final Throwable t, final int errorNo,
                      final String strMsg) {
        runOnMain(() -> callBack.onFailure(t, errorNo, strMsg));
    }

    private static void writeBody(HttpURLConnection conn, AjaxParams params) throws IOException {
        Map<String, Object> entries = params == null ? null : params.getEntries();
        if (entries == null || entries.values().stream().noneMatch(v -> v instanceof File)) {
            byte[] form = (params == null ? "" : params.getParamString()).getBytes(StandardCharsets.UTF_8);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form);
            }
            return;
        }
        String boundary = "----FinalHttp" + UUID.randomUUID().toString().replace("-", "");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            for (Map.Entry<String, Object> e : entries.entrySet()) {
                StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(e.getKey()).append('"');
                if (e.getValue() instanceof File) {
                    File file = (File) e.getValue();
                    head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                            .append("Content-Type: application/octet-stream\r\n\r\n");
                    out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                    try (InputStream in = new FileInputStream(file)) {
                        copy(in, out);
                    }
                } else {
                    head.append("\r\n\r\n").append((String) e.getValue());
                    out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            copy(input, buf);
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            out.write(chunk, 0, n);
        }
    }

    /** Runs now when already on the main thread, else posts to the main looper. */
    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
