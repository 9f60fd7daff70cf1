// Working local replacement for the publisher's news feed server: serves one feed file (JSON,
// {"items":[{"id","title","date","content"}]}) over HTTP on this machine and points the app's news
// setting (system property "news.server.url") at itself.
package com.quaridex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class NewsServer {
    private final HttpServer server;
    private final File feed;

    private NewsServer(File feed) throws IOException {
        this.feed = feed;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/news.json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    /** Starts serving the feed file on a free port and points the news setting at it. */
    public static NewsServer start(File feed) throws IOException {
        NewsServer s = new NewsServer(feed);
        s.server.start();
        System.setProperty("news.server.url", s.getUrl());
        return s;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/news.json";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (!feed.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(feed.toPath());
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }
}
