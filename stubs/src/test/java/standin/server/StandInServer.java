// Stand-in for the conference's server and the chat service's REST API: it serves the routes on
// HTTPS 443 and HTTP 80 of 127.0.0.1, whatever the host, from the data in stubs/server.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves requests on both listeners through one handler that parses the query string and any JSON
 * object body, then routes by path: paths under /api/delegate/v2/ go to the conference handler and
 * paths ending in .json go to the chat handler, each call holding the shared store's lock so
 * changes apply one at a time, while other paths are read as files from the files folder. An
 * exception thrown while handling becomes a 500 reply carrying the exception text.
 */
public class StandInServer implements HttpHandler {

    private static final String TAG = "StandInServer";
    static final File DIR = new File(System.getProperty("standin.server.dir", "stubs/server"));
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static Store sStore;

    private final Store mStore;
    private final ConferenceApi mConference;
    private final ChatApi mChat;

    private StandInServer(Store store) {
        mStore = store;
        mConference = new ConferenceApi(store);
        mChat = new ChatApi(store);
    }

    /** Starts both listeners once; later calls hand back the same store. */
    public static synchronized Store start() throws Exception {
        if (sStore != null) {
            return sStore;
        }
        Store store = new Store(new File(DIR, "conference.json"));
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(DIR, "server.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        StandInServer handler = new StandInServer(store);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", handler);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        sStore = store;
        return store;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println(TAG + ": listening on 127.0.0.1:443 (https) and :80 (http)");
        Thread.currentThread().join();
    }

    @Override
    public void handle(HttpExchange x) {
        try {
            String path = x.getRequestURI().getPath();
            Map<String, String> query = new HashMap<String, String>();
            String raw = x.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            InputStream in = x.getRequestBody();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            String text = buf.toString("UTF-8").trim();
            JsonObject body = text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
            if (path.startsWith("/api/delegate/v2/")) {
                JsonElement reply;
                synchronized (mStore) {
                    reply = mConference.handle(path.substring(17), query, x.getRequestHeaders().getFirst("Authorization"), body);
                }
                send(x, 200, "application/json", reply.toString().getBytes("UTF-8"));
            } else if (path.endsWith(".json")) {
                JsonElement reply;
                try {
                    synchronized (mStore) {
                        reply = mChat.handle(x.getRequestMethod(), path, query, x.getRequestHeaders().getFirst("QB-Token"), body);
                    }
                } catch (SecurityException e) {
                    send(x, 401, "application/json", "{\"errors\":[\"Unauthorized\"]}".getBytes("UTF-8"));
                    return;
                }
                send(x, reply == null ? 404 : 200, "application/json", (reply == null ? "{\"errors\":[\"Not found\"]}" : reply.toString()).getBytes("UTF-8"));
            } else {
                // any other GET is a file: the path under files/, or else its last segment there
                File root = new File(DIR, "files");
                File file = new File(root, path);
                if (!file.isFile()) {
                    file = new File(root, path.substring(path.lastIndexOf('/') + 1));
                }
                if (path.contains("..") || !file.isFile()) {
                    send(x, 404, "text/plain", "Not found".getBytes("UTF-8"));
                    return;
                }
                String name = file.getName();
                String ext = name.substring(name.lastIndexOf('.') + 1);
                String type = ext.equals("html") ? "text/html; charset=utf-8" : ext.equals("mp4") ? "video/mp4" : "image/" + ext;
                send(x, 200, type, Files.readAllBytes(file.toPath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(x, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
            } catch (Exception ignored) {
                x.close();
            }
        }
    }

    private static void send(HttpExchange x, int code, String type, byte[] bytes) throws Exception {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, bytes.length);
        OutputStream out = x.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
