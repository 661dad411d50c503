// Stand-in for the media server www.sync-host.example: serves a folder as the JVM's HTTP proxy.
package server;

import com.sun.net.httpserver.HttpServer;
import java.net.*;
import java.nio.file.*;

public class SyncHost {
  public static void start(String folder) throws java.io.IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      Path file = Paths.get(folder, exchange.getRequestURI().getPath());
      if (!Files.isRegularFile(file)) {
        exchange.sendResponseHeaders(404, -1);
      } else if (exchange.getRequestMethod().equals("HEAD")) {
        exchange.getResponseHeaders().set("Content-Length", "" + Files.size(file));
        exchange.sendResponseHeaders(200, -1);
      } else {
        exchange.sendResponseHeaders(200, Files.size(file));
        Files.copy(file, exchange.getResponseBody());
      }
      exchange.close();
    });
    server.start();
    System.setProperty("http.proxyHost", server.getAddress().getHostString());
    System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
  }
}
