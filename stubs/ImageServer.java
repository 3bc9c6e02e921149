// Stand-in for the cover image server named in Download_photo's URLs, which can't be reached from
// here. It serves the files of a folder over HTTP on 127.0.0.1, by the request URL's path, with
// their Content-Length, and answers 404 for a file it lacks. It also answers requests sent to it
// as an HTTP proxy (an absolute URL in the request line), so the JVM settings
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> point the app's unchanged URLs at it.
// Run by hand: java stubs/ImageServer.java <port> <folder>
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ImageServer {
    /** Starts serving folder on the port (0 picks a free one); getAddress().getPort() tells which. */
    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream body = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), body);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Serving " + args[1] + " on 127.0.0.1:" + args[0]);
    }
}
