package com.beltato.supersdk.utils.http;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

/**
 * 信任所有证书、不校验主机名的 https 套接字工厂, 及使用它的 HttpClient
 */
public class SSLSocketFactoryEx implements SchemeLayeredSocketFactory {
    private final javax.net.ssl.SSLSocketFactory factory;

    public SSLSocketFactoryEx(SSLContext sslContext) {
        factory = sslContext.getSocketFactory();
    }

    public static HttpClient getNewHttpClient() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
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
        return sock;
    }

    @Override
    public boolean isSecure(Socket sock) {
        return true;
    }

    @Override
    public Socket createLayeredSocket(Socket socket, String target, int port, HttpParams params) throws IOException {
        return factory.createSocket(socket, target, port, true);
    }
}
