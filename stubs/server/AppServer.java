// Stand-in of the app's own server, which can't be reached from here; see README.md.
package server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.net.ssl.SSLContext;

/**
 * Serves the files of a data folder over HTTPS on this machine, at a free port, with the key store
 * that javax.net.ssl.keyStore names. The first segment of a path stands for the server's name and
 * is dropped; "${host}" in a served text file becomes this server's address, so that the URLs the
 * app builds from it come back here.
 */
public class AppServer {

    /** Starts serving the folder and returns the address that b.a hands to the app. */
    public static String start(File data) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        String address = "localhost:" + server.getAddress().getPort() + "/server";
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(data, path.substring(path.indexOf('/', 1) + 1));
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            if (body != null && !path.endsWith(".png")) {
                body = new String(body, StandardCharsets.UTF_8).replace("${host}", address).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return address;
    }
}
