/** Stand-in for the app's backend (…/app_api/Controller/method): a small in-memory HTTP server on 127.0.0.1. */
package com.wellaza.yuesha.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final String base;

        Req(HttpExchange x) throws IOException {
            base = "http://" + x.getRequestHeaders().getFirst("Host");
            byte[] body = x.getRequestBody().readAllBytes();
            String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("multipart/")) {
                String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
                for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
                    int h = part.indexOf("\r\n\r\n");
                    Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                    if (!name.find()) continue;
                    byte[] value = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
                    Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
                    boolean isFile = file.find();
                    if (isFile) files.put(name.group(1), value);
                    p.put(name.group(1), isFile ? file.group(1) : new String(value, UTF_8));
                }
            } else for (String kv : new String(body, UTF_8).split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) p.put(URLDecoder.decode(kv.substring(0, e), UTF_8), URLDecoder.decode(kv.substring(e + 1), UTF_8));
            }
        }

        String s(String k) { return p.getOrDefault(k, "").trim(); }

        int i(String k, int def) {
            try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; }
        }
    }

    final Store store = Store.load(Paths.get("stubs/server/seed.json"));
    final Endpoints api = new Endpoints(store);
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    HttpServer http;

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() { http.stop(0); }

    public String smsCode(String phone) {
        synchronized (store) { return store.codes.get(phone); }
    }

    /** Test hook (no payment service answers here): marks an unpaid order paid, as the payment notice would; false if none. */
    public boolean markOrderPaid(String orderNumber) {
        synchronized (store) { return VipEndpoints.paid(store, orderNumber) || OrderEndpoints.paid(store, orderNumber)
                || ChatEndpoints.paid(store, orderNumber); }
    }

    void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int status = 200;
        byte[] out;
        synchronized (store) {
            if (path.startsWith("/files/")) {
                out = store.files.getOrDefault(path.substring(7), new byte[0]);
                type = Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(path), "application/octet-stream");
                status = out.length > 0 ? 200 : 404;
            } else {
                String[] seg = path.toLowerCase().split("/");
                Function<Req, Endpoints.R> h = api.routes.get(seg.length < 2 ? path : seg[seg.length - 2] + "/" + seg[seg.length - 1]);
                Req q = new Req(x);
                Endpoints.R r;
                System.out.println("[backend] " + path + " " + q.p.keySet());
                if (h == null) {
                    status = 404;
                    r = new Endpoints.R(404, "no endpoint " + path, null);
                } else try {
                    r = h.apply(q);
                } catch (RuntimeException e) {
                    r = new Endpoints.R(e instanceof Endpoints.Fail ? ((Endpoints.Fail) e).code : 500, e.getMessage(), null);
                }
                out = gson.toJson(r).getBytes(UTF_8);
            }
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }
}
