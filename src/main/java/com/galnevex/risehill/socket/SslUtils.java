/*
 * Builds an SSL socket factory and a matching X509 trust manager from optional certificate streams
 * and an optional BKS client key store. When certificates load, createSslParams wraps their trust
 * manager in CompositeTrustManager, which accepts a server chain that passes either the system
 * trust store or the custom one. Without certificates it uses the system trust manager alone.
 * Errors while loading certificates or keys are only printed and count as absent; other setup
 * errors become an AssertionError.
 */
package com.galnevex.risehill.socket;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {
        /**
         * keyStore holds X.509 certificate streams, each closed once read. A client key is loaded
         * only when bksFile and password are both non-null.
         */
        public static SslParams createSslParams(final InputStream[] keyStore, final InputStream bksFile, final String password){
            SslParams params = new SslParams();
            try {
                TrustManager[] trustManagers = loadTrustManagers(keyStore);
                KeyManager[] keyManagers = loadKeyManagers(bksFile, password);
                SSLContext sslContext = SSLContext.getInstance("TLS");
                X509TrustManager trustManager;
                // trustManagers is null both when no certificates are given and when loading them
                // failed, and both cases fall back to the system trust store.
                if (trustManagers != null) {
                    trustManager = new CompositeTrustManager(findX509TrustManager(trustManagers));
                } else {
                    // without custom certificates, rely on the system trust store
                    TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    defaultFactory.init((KeyStore) null);
                    trustManager = findX509TrustManager(defaultFactory.getTrustManagers());
                }
                // Null keyManagers means no client certificate is offered; the null SecureRandom
                // makes SSLContext use its default source.
                sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
                params.socketFactory = sslContext.getSocketFactory();
                params.trustManager = trustManager;
                return params;
            } catch (Exception e){
                // Every checked exception is rethrown unchecked, so callers need not declare them.
                throw new AssertionError(e);
            }
        }


    private class AllowAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    /**
     * Result of createSslParams, in the form SocketConfig.Builder.setSsl takes: the factory
     * together with its trust manager.
     */
    public static class SslParams {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }


    private static class CompositeTrustManager implements X509TrustManager {

        private X509TrustManager defaultTrustManager;
        private X509TrustManager customTrustManager;

        public CompositeTrustManager(X509TrustManager customTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            // A TrustManagerFactory initialised with a null KeyStore uses the platform's default
            // trust anchors.
            TrustManagerFactory original = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            original.init((KeyStore) null);
            this.defaultTrustManager = findX509TrustManager(original.getTrustManagers());
            this.customTrustManager = customTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                // The system trust store is tried first. Only when it rejects the chain is the
                // custom manager asked, and its CertificateException propagates if it rejects too.
                defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException ce){
                customTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {

            return new X509Certificate[0];
        }
    }



    /**
     * Each stream is parsed as an X.509 certificate and stored under alias "0", "1" and so on in
     * an empty key store of the default type, from which trust managers are built. Returns null
     * when no streams are given, and also when any step throws, since the exception is only
     * printed.
     */
    private static TrustManager[] loadTrustManagers(InputStream... certificates) {
        if (certificates == null || certificates.length <= 0) return null;
        TrustManager[] trustManagers = null;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore KeyStore = java.security.KeyStore.getInstance(java.security.KeyStore.getDefaultType());
            // Loading with a null stream initialises an empty key store, which setCertificateEntry
            // needs.
            KeyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                KeyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificate));

                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                    }
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(KeyStore);
            trustManagers = trustManagerFactory.getTrustManagers();
        } catch (Exception e){
            e.printStackTrace();
        }

        return trustManagers;
    }

    /**
     * The same password opens the BKS store and its private keys. Returns null when either
     * argument is null or when loading fails.
     */
    private static KeyManager[] loadKeyManagers(InputStream bksFile, String password) {
        if (bksFile == null || password == null) return null;
        KeyManager[] keyManagers = null;

        try {
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(clientKeyStore, password.toCharArray());
            keyManagers = keyManagerFactory.getKeyManagers();
        } catch (Exception e){
            e.printStackTrace();
        }

        return keyManagers;
    }

    /**
     * Returns the first X509TrustManager in the array, or null if there is none.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }






}
