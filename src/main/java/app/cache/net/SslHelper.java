/*
 * Builds a matching SSLSocketFactory and X509TrustManager for an HTTPS client. The trust store
 * holds only the given certificates, and an optional BKS key store supplies a client certificate.
 * Both are returned together in SslConfig, taken from the same setup so they agree.
 */
package app.cache.net;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Https 证书配置
 */
public final class SslHelper {

    private SslHelper() {
    }

    /**
     * 证书配置：SSLSocketFactory 与其信任的 X509TrustManager
     */
    public static class SslConfig {
        public final SSLSocketFactory sslSocketFactory;
        public final X509TrustManager trustManager;

        SslConfig(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            this.sslSocketFactory = sslSocketFactory;
            this.trustManager = trustManager;
        }
    }

    /**
     * 信任 certificates 中的证书；bksFile 不为空时用它（密码 password）作为客户端证书
     */
    public static SslConfig createSslConfig(InputStream bksFile, String password, InputStream... certificates) {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty in-memory store, so only the certificates added
            // below are trusted, not the platform ones.
            trustStore.load(null, null);
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are the stream positions 0, 1, 2 and so on. Each certificate stream is
                // closed once parsed; bksFile is left open.
                trustStore.setCertificateEntry(Integer.toString(index++), factory.generateCertificate(certificate));
                certificate.close();
            }
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustFactory.init(trustStore);
            // The first manager from the default algorithm is cast to X509TrustManager. It is also
            // returned because OkHttp's sslSocketFactory call needs both the factory and the trust
            // manager.
            X509TrustManager trustManager = (X509TrustManager) trustFactory.getTrustManagers()[0];

            KeyManager[] keyManagers = null;
            if (bksFile != null) {
                // A null password is passed as null to both load and init.
                char[] pass = password == null ? null : password.toCharArray();
                KeyStore clientStore = KeyStore.getInstance("BKS");
                clientStore.load(bksFile, pass);
                KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyFactory.init(clientStore, pass);
                keyManagers = keyFactory.getKeyManagers();
            }
            SSLContext context = SSLContext.getInstance("TLS");
            // Null keyManagers means no client certificate is offered. The null SecureRandom lets
            // the provider choose its default.
            context.init(keyManagers, new X509TrustManager[]{trustManager}, null);
            return new SslConfig(context.getSocketFactory(), trustManager);
        } catch (Exception e) {
            // Every failure, from an unreadable certificate to a wrong key store password, comes
            // out as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
