package com.zensarel.server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's server (the licence server of the purchase check), not the real one: it
 * always refuses verification. It binds localhost on the port of its first argument (default
 * 8080), reads each API request's form field "data" and answers every method with
 * {"success":"1","verify_status":"-1","msg":...}.
 * Start: java -cp target/classes com.zensarel.server.AppServerStandIn 8080
 */
public class AppServerStandIn {

    static final String MESSAGE = "This copy of the app is not verified by its server";

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    /** Starts the stand-in on the port (0: any free one) and returns it running. */
    public static HttpServer start(int port) throws java.io.IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String data = "";
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                for (String field : buf.toString(StandardCharsets.UTF_8).split("&")) {
                    if (field.startsWith("data=")) data = URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8);
                }
            }
            System.out.println("request: " + data);
            byte[] answer = ("{\"success\":\"1\",\"verify_status\":\"-1\",\"msg\":\"" + MESSAGE + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.out.println("App server stand-in (always refuses verification) on http://localhost:" + server.getAddress().getPort() + "/");
        return server;
    }
}
