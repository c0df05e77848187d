/*
 * Stand-in for the SDK's backend: a small HTTP server on 127.0.0.1 at a free port, for tests and
 * the start command. It serves each flow by id from a folder of flow files and the documents they
 * name, and records the signatures it receives.
 *
 *   GET  /flows/{id}             {id}.json of the folder: 404 when there is none, 500 when it cannot be read
 *   GET  /documents/{name}       documents/{name} of the folder, or 404
 *   POST /flows/{id}/signatures  records the request body and answers 201
 */
package com.bravirex.stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendStandIn implements AutoCloseable {

  private final Path flowsDir;
  private final HttpServer server;
  private final List<String> signatures = new CopyOnWriteArrayList<>();

  public BackendStandIn(Path flowsDir) throws IOException {
    this.flowsDir = flowsDir;
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/flows/", this::handleFlows);
    server.createContext("/documents/", this::handleDocument);
    server.start();
  }

  /** The address to hand to the SDK. */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /** The bodies of the signatures received, in order. */
  public List<String> signatures() {
    return signatures;
  }

  @Override
  public void close() {
    server.stop(0);
  }

  private void handleFlows(HttpExchange exchange) throws IOException {
    String[] segments = exchange.getRequestURI().getPath().split("/");
    if (segments.length == 4 && segments[3].equals("signatures")
        && exchange.getRequestMethod().equals("POST")) {
      signatures.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      respond(exchange, 201, "{}".getBytes(StandardCharsets.UTF_8));
    } else if (segments.length == 3) {
      serveFile(exchange, flowsDir.resolve(segments[2] + ".json"));
    } else {
      respond(exchange, 404, new byte[0]);
    }
  }

  private void handleDocument(HttpExchange exchange) throws IOException {
    String name = exchange.getRequestURI().getPath().substring("/documents/".length());
    serveFile(exchange, flowsDir.resolve("documents").resolve(name));
  }

  private void serveFile(HttpExchange exchange, Path file) throws IOException {
    if (!Files.exists(file)) {
      respond(exchange, 404, new byte[0]);
      return;
    }
    byte[] body;
    try {
      body = Files.readAllBytes(file);
    } catch (IOException e) {
      respond(exchange, 500, new byte[0]);
      return;
    }
    respond(exchange, 200, body);
  }

  private static void respond(HttpExchange exchange, int code, byte[] body) throws IOException {
    exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
