// Stand-in for the forecasts server: one request's parameters (query, form or multipart body) and uploaded files.
package ru.lorlatia.stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class Req {
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    /** The URL's raw query string alone (params also hold the body's). */
    public String query;

    public String get(String key) {
        return params.get(key);
    }

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.query = ex.getRequestURI().getRawQuery();
        r.addQuery(r.query);
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        if (body.startsWith("--")) r.addMultipart(body);
        else r.addQuery(body);
        return r;
    }

    // Like the original's PHP: the last value of a repeated key wins, names are trimmed (@Query(" uid")).
    private void addQuery(String q) {
        if (q == null) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8).trim();
            params.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
    }

    private void addMultipart(String body) {
        String boundary = body.substring(0, body.indexOf("\r\n"));
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0 || !part.endsWith("\r\n")) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, part.length() - 2);
            Matcher m = NAME.matcher(headers);
            if (!m.find()) continue;
            if (headers.contains("filename=")) files.put(m.group(1), value.getBytes(ISO_8859_1));
            else params.put(m.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
        }
    }
}
