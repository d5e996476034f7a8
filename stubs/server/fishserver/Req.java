// Stand-in for the app's backend server, used by the tests and by the README's command.
package fishserver;

import com.sun.net.httpserver.HttpExchange;
import java.io.*;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The parameters of one request: the query string, plus a url-encoded or multipart body for POST. All values are UTF-8 Strings. */
public class Req {
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> files = new LinkedHashMap<>();

    /** The parameter's value, or null when absent. */
    public String param(String name) { return params.get(name); }
    public Map<String, String> params() { return params; }
    /** The stored name (under /app/Public/uploads/) of the uploaded file part, or null. */
    public String file(String name) { return files.get(name); }

    static Req parse(HttpExchange ex, File uploads) throws IOException {
        Req r = new Req();
        r.form(ex.getRequestURI().getRawQuery());
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
            if (type != null && type.toLowerCase().startsWith("multipart/form-data") && b.find()) {
                r.multipart(body, b.group(1), uploads);
            } else {
                r.form(new String(body, StandardCharsets.UTF_8));
            }
        }
        return r;
    }

    private void form(String s) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private void multipart(byte[] body, String boundary, File uploads) throws IOException {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start), headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int from = headEnd + 4, to = Math.max(from, next - 2); // the CRLF before the next delimiter is not content
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name != null && filename == null) {
                params.put(name, new String(body, from, to - from, StandardCharsets.UTF_8));
            } else if (name != null && (to > from || !filename.isEmpty())) {
                int dot = filename.lastIndexOf('.');
                String ext = dot >= 0 && dot < filename.length() - 1 ? filename.substring(dot) : ".jpg";
                String stored = UUID.randomUUID().toString().replace("-", "").substring(0, 16) + ext;
                Files.write(new File(uploads, stored).toPath(), Arrays.copyOfRange(body, from, to));
                files.put(name, stored);
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
