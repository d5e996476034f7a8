// Stand-in for afinal (net.tsz.afinal): the request parameters FinalHttp sends. String values
// go in the query string or form body; File values make a POST multipart.
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

    /** Values are String or File, in the order they were put; a key put again is replaced. */
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    /** A null key or value is left out. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    /** Adds a file to upload; throws when the file cannot be read. */
    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.isFile() || !file.canRead()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        if (key != null) {
            params.put(key, file);
        }
    }

    /** The String parameters url-encoded (UTF-8) as k=v&k=v; files are not included. */
    public String getParamString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() instanceof String) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(encode(e.getKey())).append('=').append(encode((String) e.getValue()));
            }
        }
        return sb.toString();
    }

    /** Every parameter, String or File, in order (read-only); FinalHttp builds the request body from it. */
    public Map<String, Object> getEntries() {
        return Collections.unmodifiableMap(params);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
