/*
 * Turns one HTTP request into what route handlers read: the raw query is parsed first, then the
 * body according to Content-Type as a url-encoded form, a multipart body split on its boundary, or
 * a JSON body when the type mentions json and the body is not empty. Query values, form values and
 * multipart text parts all go into one ordered map, so a repeated key keeps every value in arrival
 * order, and param() returns the query value when a name appears in both the query and the body.
 * Multipart parts with a filename become Upload objects instead of text values. The bearer token
 * is read once from the Authorization header, and user() and requireUser() look it up through the
 * Backend on each call. requireUser() throws a 401 Fail, which Backend.serve turns into an error
 * body. A handler can set httpStatus to override the status that serve would otherwise take from
 * the body's status_code.
 */
package com.calvito.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request to the backend stand-in: query, form (x-www-form-urlencoded, repeated "x[]" keys) and multipart
 * parameters in one map, uploaded files, a JSON body, and the signed-in user from "Authorization: Bearer <token>".
 */
public class Ctx {

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern DISPOSITION_NAME = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"");
    private static final Pattern DISPOSITION_FILE = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private final Backend backend;
    private final Map<String, List<String>> params = new LinkedHashMap<>();
    private final Map<String, List<Backend.Upload>> files = new LinkedHashMap<>();
    private final String token;
    private final String path;
    private JsonElement json;
    Integer httpStatus;

    Ctx(Backend backend, HttpExchange ex) throws IOException {
        this(backend, ex.getRequestURI().getRawPath(), ex.getRequestURI().getRawQuery(),
                ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestHeaders().getFirst("Authorization"),
                ex.getRequestBody().readAllBytes());
    }

    Ctx(Backend backend, String path, String rawQuery, String contentType, String authorization, byte[] body) {
        this.backend = backend;
        this.path = path;
        parseUrlEncoded(rawQuery);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        } else if (ct.startsWith("multipart/")) {
            Matcher m = BOUNDARY.matcher(contentType);
            if (m.find()) parseMultipart(body, m.group(1));
        } else if (ct.contains("json") && body.length > 0) {
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }
        String auth = authorization == null ? "" : authorization.trim();
        token = auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
    }

    /** First value of a query, form or multipart text field, or null. */
    public String param(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** Integer value of a field, or def when absent, empty or not a number. */
    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Every value of a repeated field, e.g. params("personnels[]"). */
    public List<String> params(String name) {
        return params.getOrDefault(name, Collections.emptyList());
    }

    /** Uploaded file parts of that name, e.g. files("attachments[]"). */
    public List<Backend.Upload> files(String name) {
        return files.getOrDefault(name, Collections.emptyList());
    }

    /** The JSON request body (@Body), or null. */
    public JsonElement json() {
        return json;
    }

    public String path() {
        return path;
    }

    public String token() {
        return token;
    }

    /** The signed-in seed user in the app's User shape (id, username, email, personnel{group{project}, position}), or null. */
    public JsonObject user() {
        JsonObject u = backend.userForToken(token);
        return u == null ? null : backend.userView(u);
    }

    /** user(), or a 401 answer when the token is missing or unknown. */
    public JsonObject requireUser() {
        JsonObject u = user();
        if (u == null) throw new Backend.Fail(401, "Unauthenticated.");
        return u;
    }

    private void add(String name, String value) {
        params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    private void parseUrlEncoded(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentStart = headerEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2); // CRLF before the next delimiter
            byte[] content = java.util.Arrays.copyOfRange(body, contentStart, contentEnd);
            String name = null, filename = null, type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = DISPOSITION_NAME.matcher(line);
                    if (n.find()) name = n.group(1);
                    Matcher f = DISPOSITION_FILE.matcher(line);
                    if (f.find()) filename = f.group(1);
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (filename != null) {
                    files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Backend.Upload(name, filename, type, content));
                } else {
                    add(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** For an endpoint that answers its error in the body under another HTTP status (e.g. 200). */
    public void httpStatus(int status) {
        httpStatus = status;
    }
}
