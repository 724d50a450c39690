/*
 * SSL socket factory that wraps a factory from a TLS SSLContext and restricts every socket it
 * creates to TLS 1.2. Each createSocket overload forwards its arguments to the wrapped factory and
 * passes the result through enableTls12. Cipher suite queries are returned unchanged from the
 * wrapped factory. An optional trust manager replaces the platform default when one is given.
 */
package app.tls;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.TlsVersion;

public final class TlsSocketFactory extends SSLSocketFactory {
    /**
     * Factory from the SSLContext built in the constructor; all sockets and cipher lists come from
     * it.
     */
    private final SSLSocketFactory delegate;

    public TlsSocketFactory(TrustManager trustManager) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sSLContext = SSLContext.getInstance("TLS");
        // No key managers and no random source are given. A null trust manager array lets the
        // context fall back to the default trust managers.
        sSLContext.init(null, trustManager != null ? new TrustManager[]{trustManager} : null, null);
        SSLSocketFactory socketFactory = sSLContext.getSocketFactory();
        Intrinsics.checkNotNullExpressionValue(socketFactory, "getSocketFactory(...)");
        this.delegate = socketFactory;
    }

    public /* synthetic */ TlsSocketFactory(TrustManager trustManager, int mask, DefaultConstructorMarker marker) throws KeyManagementException, NoSuchAlgorithmException {
        // Default-argument bridge: when bit 1 of the mask is set, the passed trust manager is
        // ignored and null is used. For example, mask 1 gives the default trust managers.
        this((mask & 1) != 0 ? null : trustManager);
    }

    // Restricts SSL sockets to TLS 1.2.
    private final Socket enableTls12(Socket socket) {
        // Plain sockets and null pass through unchanged. For an SSL socket every other protocol is
        // disabled, so a peer that does not support TLS 1.2 fails the handshake.
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{TlsVersion.TLS_1_2.javaName()});
        }
        return socket;
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket() throws IOException {
        // An unconnected socket is restricted too, before any connection is made.
        return enableTls12(this.delegate.createSocket());
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public String[] getDefaultCipherSuites() {
        String[] defaultCipherSuites = this.delegate.getDefaultCipherSuites();
        Intrinsics.checkNotNullExpressionValue(defaultCipherSuites, "getDefaultCipherSuites(...)");
        return defaultCipherSuites;
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public String[] getSupportedCipherSuites() {
        String[] supportedCipherSuites = this.delegate.getSupportedCipherSuites();
        Intrinsics.checkNotNullExpressionValue(supportedCipherSuites, "getSupportedCipherSuites(...)");
        return supportedCipherSuites;
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        Intrinsics.checkNotNullParameter(socket, "s");
        Intrinsics.checkNotNullParameter(host, "host");
        // Layers TLS over an existing connected socket; autoClose decides whether closing the SSL
        // socket also closes the underlying one.
        return enableTls12(this.delegate.createSocket(socket, host, port, autoClose));
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket(String host, int port) throws IOException {
        Intrinsics.checkNotNullParameter(host, "host");
        return enableTls12(this.delegate.createSocket(host, port));
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(localHost, "localHost");
        return enableTls12(this.delegate.createSocket(host, port, localHost, localPort));
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Intrinsics.checkNotNullParameter(host, "host");
        return enableTls12(this.delegate.createSocket(host, port));
    }

    @Override // javax.net.ssl.SSLSocketFactory
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(localAddress, "localAddress");
        return enableTls12(this.delegate.createSocket(address, port, localAddress, localPort));
    }
}
