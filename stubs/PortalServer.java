/*
 * Stand-in of the portal server (media-portal.example), which can't be had here: HTTPS on port 443
 * with the certificate of stubs/portal.p12, answering each request with the file under FOLDER at
 * its path (404 when there is none) and printing the request.
 * Run from the project's root, as root: java stubs/PortalServer.java FOLDER
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PortalServer {
    public static void main(String[] args) throws Exception {
        char[] password = "portal".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(new FileInputStream("stubs/portal.p12"), password);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            byte[] body = exchange.getRequestBody().readAllBytes();
            boolean multipart = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/");
            System.out.println(exchange.getRequestMethod() + " " + uri.getPath() + " query: " + uri.getRawQuery()
                    + " body: " + (multipart ? body.length + " bytes of multipart" : new String(body)));
            Path file = Path.of(args[0], uri.getPath());
            byte[] answer = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(Files.isRegularFile(file) ? 200 : 404, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }
}
