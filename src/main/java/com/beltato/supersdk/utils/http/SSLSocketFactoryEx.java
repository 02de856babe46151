package com.beltato.supersdk.utils.http;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

/**
 * 校验证书与主机名的 https 套接字工厂, 及使用它的 HttpClient
 */
public class SSLSocketFactoryEx implements SchemeLayeredSocketFactory {
    private final javax.net.ssl.SSLSocketFactory factory;
    private static final X509HostnameVerifier HOSTNAME_VERIFIER = new BrowserCompatHostnameVerifier();

    public SSLSocketFactoryEx(SSLContext sslContext) {
        factory = sslContext.getSocketFactory();
    }

    public static HttpClient getNewHttpClient() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            final X509TrustManager defaultTm = (X509TrustManager) tmf.getTrustManagers()[0];
            sslContext.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    defaultTm.checkClientTrusted(chain, authType);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    defaultTm.checkServerTrusted(chain, authType);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return defaultTm.getAcceptedIssuers();
                }
            }}, null);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
            registry.register(new Scheme("https", 443, new SSLSocketFactoryEx(sslContext)));
            return new DefaultHttpClient(new PoolingClientConnectionManager(registry));
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }

    @Override
    public Socket createSocket(HttpParams params) throws IOException {
        return factory.createSocket();
    }

    @Override
    public Socket connectSocket(Socket socket, InetSocketAddress remoteAddress, InetSocketAddress localAddress,
                                HttpParams params) throws IOException {
        Socket sock = socket != null ? socket : createSocket(params);
        if (localAddress != null) {
            sock.bind(localAddress);
        }
        sock.connect(remoteAddress, params.getIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 0));
        sock.setSoTimeout(params.getIntParameter(CoreConnectionPNames.SO_TIMEOUT, 0));
        if (sock instanceof SSLSocket) {
            HOSTNAME_VERIFIER.verify(remoteAddress.getHostName(), (SSLSocket) sock);
        }
        return sock;
    }

    @Override
    public boolean isSecure(Socket sock) {
        return true;
    }

    @Override
    public Socket createLayeredSocket(Socket socket, String target, int port, HttpParams params) throws IOException {
        SSLSocket sslSocket = (SSLSocket) factory.createSocket(socket, target, port, true);
        HOSTNAME_VERIFIER.verify(target, sslSocket);
        return sslSocket;
    }
}
