// Stand-in for the remote config server: serves the JSON file it is given, on any method and path.
// Run: java stubs/ConfigServer.java stubs/sample-config.json [port, default 8765]
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ConfigServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(Paths.get(args[0]));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + args[0]);
        });
        server.start();
        System.out.println("Config server on http://localhost:" + port + "/ serving " + args[0]);
    }
}
