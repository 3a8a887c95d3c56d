// Stand-in for the list and account server behind VpnListApiClient and AccountApiClient: a small
// HTTP server on 127.0.0.1 that serves GET v181120/ (the server list) and GET iv1000/ (the
// account) from its data file (default stubs/server/vpn-data.json: {"list": {...}, "account":
// {...}}), read again on every request. A request lacking what the client always sends (the
// query keys, the APP and SIGNATURE headers) is refused with 400; a data file without the asked
// part answers 404.
package com.free.pangolinvpn.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class ListServer {
    public static final File DEFAULT_DATA = new File("stubs/server/vpn-data.json");

    private final HttpServer server;
    private volatile File dataFile;
    /** Requests answered on each path, refused ones included. */
    public final AtomicInteger listRequests = new AtomicInteger();
    public final AtomicInteger accountRequests = new AtomicInteger();

    private ListServer(File dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v181120/", ex -> {
            listRequests.incrementAndGet();
            answer(ex, "list", new String[]{"cid", "id", "v"}, new String[]{"APP", "SIGNATURE"});
        });
        server.createContext("/iv1000/", ex -> {
            accountRequests.incrementAndGet();
            answer(ex, "account", new String[]{"id", "version"}, new String[0]);
        });
    }

    /** Starts on a free port of 127.0.0.1, serving the given data file. */
    public static ListServer start(File dataFile) throws IOException {
        ListServer listServer = new ListServer(dataFile);
        listServer.server.start();
        return listServer;
    }

    public static ListServer start() throws IOException {
        return start(DEFAULT_DATA);
    }

    /** The base URL to give both clients, e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void setDataFile(File dataFile) {
        this.dataFile = dataFile;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange ex, String part, String[] queryKeys, String[] headers) throws IOException {
        try {
            if (!"GET".equals(ex.getRequestMethod())) {
                send(ex, 405, "{}");
                return;
            }
            Set<String> keys = new HashSet<>();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    keys.add(pair.split("=", 2)[0]);
                }
            }
            for (String key : queryKeys) {
                if (!keys.contains(key)) {
                    send(ex, 400, "{\"error\":\"missing query " + key + "\"}");
                    return;
                }
            }
            for (String header : headers) {
                if (!ex.getRequestHeaders().containsKey(header)) {
                    send(ex, 400, "{\"error\":\"missing header " + header + "\"}");
                    return;
                }
            }
            JsonElement data;
            try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
                data = new JsonParser().parse(reader);
            }
            JsonElement body = data.isJsonObject() ? ((JsonObject) data).get(part) : null;
            if (body == null || body.isJsonNull()) {
                send(ex, 404, "{\"error\":\"no " + part + "\"}");
                return;
            }
            send(ex, 200, body.toString());
        } catch (RuntimeException | IOException e) {
            send(ex, 500, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
