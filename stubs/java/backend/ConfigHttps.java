/*
 * Stand-in for the config-file host that CommonJsonApi names (https://oss.app-config.example/):
 * an HTTPS server on 127.0.0.1 (port 443, or system property backend.https.port) with a
 * certificate for that name made at start with keytool and written into the JVM's trust store.
 * The JVM reaches it through its own settings (jdk.net.hosts.file, javax.net.ssl.trustStore).
 * It answers the config of the last BackendServer that asked for it.
 */
package backend;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class ConfigHttps {

    static final String HOST = "oss.app-config.example";
    private static final String PASS = "changeit";
    private static HttpsServer https;
    private static volatile BackendServer target;

    private ConfigHttps() {
    }

    static synchronized void serve(BackendServer server) {
        target = server;
        if (https != null) return;
        try {
            Path ks = makeCertificate();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(ks)) {
                store.load(in, PASS.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, PASS.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.https.port", 443)), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ctx));
            https.createContext("/", ex -> {
                try {
                    BackendServer t = target;
                    if (t == null) {
                        BackendServer.send(ex, 503, "text/plain", "no backend stand-in running".getBytes(StandardCharsets.UTF_8));
                    } else if (ex.getRequestURI().getPath().equals("/init_android_test.json")) {
                        BackendServer.send(ex, 200, "application/json",
                                BackendServer.GSON.toJson(t.configJson()).getBytes(StandardCharsets.UTF_8));
                    } else {
                        BackendServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    }
                } finally {
                    ex.close();
                }
            });
            https.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread th = new Thread(r, "backend-config-https");
                th.setDaemon(true);
                return th;
            }));
            BackendServer.startDaemon(https::start);
            System.out.println("[backend] config host https://" + HOST + " served on 127.0.0.1:" + https.getAddress().getPort()
                    + ", trust store " + System.getProperty("javax.net.ssl.trustStore"));
        } catch (Exception e) {
            throw new IllegalStateException("config https stand-in could not start: " + e, e);
        }
    }

    /**
     * Makes the certificate for the config host and the trust store holding it, once (then kept). A JVM whose HTTP client
     * is built before they exist does not trust the host, so tests make them before the app starts.
     */
    static synchronized Path makeCertificate() throws Exception {
        Path dir = Paths.get(System.getProperty("backend.tls.dir", System.getProperty("java.io.tmpdir") + "/backend-tls"));
        Files.createDirectories(dir);
        Path ks = dir.resolve("server.p12"), cer = dir.resolve("server.cer");
        String trustProp = System.getProperty("javax.net.ssl.trustStore");
        Path ts = trustProp != null ? Paths.get(trustProp).toAbsolutePath() : dir.resolve("truststore.p12");
        String tsPass = System.getProperty("javax.net.ssl.trustStorePassword", PASS);
        if (ts.getParent() != null) Files.createDirectories(ts.getParent());
        if (!Files.exists(ks) || !Files.exists(ts)) {    // made once, then kept: a client built earlier still trusts it
            for (Path p : new Path[]{ks, cer, ts}) Files.deleteIfExists(p);
            keytool("-genkeypair", "-alias", "backend", "-keyalg", "EC", "-groupname", "secp256r1", "-validity", "3650",
                    "-dname", "CN=" + HOST, "-ext", "san=dns:" + HOST, "-keystore", ks.toString(), "-storetype", "PKCS12",
                    "-storepass", PASS, "-keypass", PASS);
            keytool("-exportcert", "-alias", "backend", "-keystore", ks.toString(), "-storepass", PASS, "-file", cer.toString());
            keytool("-J-Dkeystore.pkcs12.certProtectionAlgorithm=NONE", "-J-Dkeystore.pkcs12.macAlgorithm=NONE", // readable without a password
                    "-importcert", "-noprompt", "-alias", HOST, "-file", cer.toString(), "-keystore", ts.toString(),
                    "-storetype", "PKCS12", "-storepass", tsPass);
        }
        if (trustProp == null) {
            System.setProperty("javax.net.ssl.trustStore", ts.toString());
            System.setProperty("javax.net.ssl.trustStorePassword", tsPass);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return ks;
    }

    static synchronized void forget(BackendServer server) {
        if (target == server) target = null;
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("keytool " + String.join(" ", args) + " failed: " + out);
    }
}
