/*
 * Test HTTP server bound to a free loopback port. It routes every request through one handler,
 * which builds a status and body from the path. For a 200 with a bytes= Range header, the handler
 * cuts the body to that range and answers 206. Tests build addresses with url and close the server
 * after use. refusedUrl gives a port that was free a moment before it returns.
 */
package com.norrovex.game;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

/**
 * An HTTP server on 127.0.0.1 for the jobs that fetch: /echo answers "METHOD query body",
 * /json a BaseResponse with the query, /status/N that status, /bytes/N N bytes, /pic.png a PNG,
 * /cut a body whose connection drops; anything else 404. Like most servers, it answers a byte range (206) when asked for one.
 */
public class LocalServer implements AutoCloseable {

    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private final HttpServer server;

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back from the bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** A url on this machine where nothing listens. */
    public static String refusedUrl() throws IOException {
        // The socket only reserves a free port to learn its number and is closed on return, so the
        // address normally refuses connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        // The request body is read in full before any answer, for every path.
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status = 200;
        byte[] body;
        if (path.equals("/echo")) {
            // A missing query prints as null: a POST with no query and the body a=1 gives "POST
            // null a=1".
            body = (exchange.getRequestMethod() + " " + query + " " + request).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/json")) {
            // Places the raw query inside data, so ?q=x gives data.query "q=x".
            body = ("{\"code\":0,\"msg\":\"ok\",\"data\":{\"query\":\"" + query + "\"}}").getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/status/")) {
            // Takes the text after "/status/": /status/500 answers 500 with the body "status", and
            // parseInt throws on a non-number.
            status = Integer.parseInt(path.substring(8));
            body = "status".getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/bytes/")) {
            // /bytes/1024 answers 1024 zero bytes.
            body = new byte[Integer.parseInt(path.substring(7))];
        } else if (path.equals("/pic.png")) {
            body = PNG;
        } else if (path.equals("/cut")) {
            // A length of 0 selects chunked output of unknown length; the exception thrown after
            // the first chunk ends the exchange before its final chunk.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("part\n".getBytes(StandardCharsets.UTF_8));
            exchange.getResponseBody().flush();
            throw new IOException("the connection drops");
        } else {
            status = 404;
            body = "missing".getBytes(StandardCharsets.UTF_8);
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        // Only 200 answers honour Range; other statuses and the 404 ignore it.
        if (status == 200 && range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            int from = Integer.parseInt(ends[0]);
            // An open end runs to the last byte and a larger end is clamped. On 100 bytes,
            // bytes=10- gives 10-99 and bytes=90-200 gives 90-99.
            int to = ends[1].isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(ends[1]), body.length - 1);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            // The end index of copyOfRange is exclusive, hence to + 1.
            body = Arrays.copyOfRange(body, from, to + 1);
            status = 206;
        }
        // The body length is sent up front, so this response is not chunked.
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
