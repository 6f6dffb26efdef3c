/*
 * Stand-in for the SalesDocket CRM back end (not part of the app): starts it.
 * http on 127.0.0.1:80 and https on 127.0.0.1:443 (certificate from server.p12), the store
 * loaded from seed.json, both in the server folder (system property crm.server.dir, default
 * stubs/crm-server). The app's hosts reach it through the hosts file in that folder
 * (-Djdk.net.hosts.file) and trust its certificate through truststore.p12.
 *
 * In tests: CrmServer.startOnce() (the test runner calls it); by hand, from the project folder:
 *   java -cp target-xxx/test-classes crmserver.CrmServer
 */
package crmserver;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class CrmServer {

    /** Password of server.p12 and truststore.p12 (also stated in the pom's surefire argLine). */
    public static final String KEYSTORE_PASSWORD = "crmserver";
    /** Set once the server runs in this JVM; every Robolectric sandbox sees the same property. */
    public static final String RUNNING_PROPERTY = "crm.server.running";

    private static Router router;

    private CrmServer() {
    }

    /** The one route table: every area adds its routes here. */
    static Router routes() {
        Router r = new Router();
        AccessHandler.register(r);
        LeadHandler.register(r);
        FollowUpHandler.register(r);
        BookingHandler.register(r);
        DeliveryHandler.register(r);
        ToolsHandler.register(r);
        ReportsHandler.register(r);
        RegistrationHandler.register(r);
        return r;
    }

    /** Starts the server unless it already runs in this JVM. */
    public static void startOnce() {
        synchronized (System.getProperties()) {
            if (System.getProperty(RUNNING_PROPERTY) != null) {
                return;
            }
            try {
                start(80, 443);
            } catch (Exception e) {
                throw new IllegalStateException("could not start the CRM stand-in server", e);
            }
            System.setProperty(RUNNING_PROPERTY, "http=127.0.0.1:80 https=127.0.0.1:443");
        }
    }

    public static Path folder() {
        return Paths.get(System.getProperty("crm.server.dir", "stubs/crm-server")).toAbsolutePath();
    }

    /** Every request served so far ("METHOD scheme://host/path?query -> code"). */
    public static List<String> requestLog() {
        return router == null ? List.of() : router.log();
    }

    /** Forgets the requests served so far (the tests' runner does it before each test). */
    public static void clearRequestLog() {
        if (router != null) {
            router.clearLog();
        }
    }

    static synchronized void start(int httpPort, int httpsPort) throws IOException, GeneralSecurityException,
            InterruptedException {
        Path dir = folder();
        Store.load(dir.resolve("seed.json"));
        router = routes();
        InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "crm-server");
            t.setDaemon(true);
            return t;
        });

        HttpServer http = HttpServer.create();
        bind(http, new InetSocketAddress(loopback, httpPort));
        http.createContext("/", router.handler("http"));
        http.setExecutor(pool);

        HttpsServer https = HttpsServer.create();
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(dir.resolve("server.p12"))));
        bind(https, new InetSocketAddress(loopback, httpsPort));
        https.createContext("/", router.handler("https"));
        https.setExecutor(pool);

        http.start();
        https.start();
    }

    /**
     * Binds, waiting while another JVM (another test run) holds the port: up to
     * crm.server.bindWaitSeconds (default 300).
     */
    private static void bind(HttpServer server, InetSocketAddress address) throws IOException, InterruptedException {
        long deadline = System.currentTimeMillis() + 1000L * Long.getLong("crm.server.bindWaitSeconds", 300);
        boolean told = false;
        while (true) {
            try {
                server.bind(address, 50);
                return;
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                if (!told) {
                    System.out.println("CRM server: port " + address.getPort()
                            + " is in use (another run?); waiting for it to be free");
                    told = true;
                }
                Thread.sleep(1000);
            }
        }
    }

    private static SSLContext sslContext(Path keystore) throws IOException, GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** Runs the server by hand until stopped (Ctrl-C). Ports may be given: [http] [https]. */
    public static void main(String[] args) throws Exception {
        System.setProperty("crm.server.verbose", System.getProperty("crm.server.verbose", "true"));
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        int httpsPort = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        start(httpPort, httpsPort);
        System.out.println("CRM stand-in server: http on 127.0.0.1:" + httpPort + ", https on 127.0.0.1:"
                + httpsPort + ", data from " + folder().resolve("seed.json"));
        Thread.currentThread().join();
    }
}
