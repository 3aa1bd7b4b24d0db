// Stand-in transport: ONE HTTPS server on 127.0.0.1:443 for the outside services the app calls, the way their host
// names resolve here (stubs/hosts via -Djdk.net.hosts.file, the key made by build/prepare.sh, trusted through
// -Djavax.net.ssl.trustStore). Calls with X-Amz-Target go to the sign-in stand-in, paths under /api/v1/ to the gateway.
package stubs;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import stubs.gateway.Gateway;
import stubs.userpool.CognitoStandIn;

public final class StandIns {
    private static HttpsServer server;

    private StandIns() {
    }

    /**
     * Starts the server once per JVM (a system property remembers it: each Robolectric sandbox loads this class anew);
     * the key store lies beside the trust store that the JVM is given.
     */
    public static synchronized void start() {
        if (server != null || System.getProperty("stubs.started") != null) {
            return;
        }
        try {
            char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
            File keys = new File(new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile(), "keystore.p12");
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                store.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, password);
            // The JDK's own TLS. Its named groups are set up once per JVM, from the first EC provider: under
            // Robolectric that is Conscrypt, which lacks the binary curves, so they are set up without it.
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(kmf.getKeyManagers(), null, null);
            Provider[] providers = Security.getProviders();
            for (Provider p : providers) {
                if (p.getClass().getName().startsWith("org.conscrypt.")) {
                    Security.removeProvider(p.getName());
                }
            }
            try {
                tls.createSSLEngine();
            } finally {
                for (int i = 0; i < providers.length; i++) {
                    if (Security.getProvider(providers[i].getName()) == null) {
                        Security.insertProviderAt(providers[i], i + 1);
                    }
                }
            }
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(tls));
            Gateway gateway = new Gateway();
            s.createContext("/", exchange -> {
                if (exchange.getRequestHeaders().containsKey("X-Amz-Target")) {
                    CognitoStandIn.handle(exchange);
                } else {
                    gateway.handle(exchange);
                }
            });
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in");
                t.setDaemon(true);
                return t;
            }));
            s.start();
            server = s;
            // The device's key store, which Android installs in each app process.
            Security.addProvider(new stubs.keystore.AndroidKeyStoreStandIn());
            System.setProperty("stubs.started", "127.0.0.1:443");
        } catch (Exception e) {
            throw new IllegalStateException("stand-ins: " + e, e);
        }
    }

}
