/*
 * An SSLSocketFactory that wraps the factory of a newly initialized TLS SSLContext and limits
 * every socket it creates to TLSv1.2. Each createSocket overload delegates to the wrapped factory
 * and passes the result through enableTls12, while cipher suite queries are forwarded unchanged.
 */
package com.zoho.accounts.zohoaccounts.networking;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class CustomSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;

    /**
     * With null key managers, trust managers and random source, SSLContext.init uses the platform
     * defaults. The constructor throws if the TLS algorithm is unavailable.
     */
    public CustomSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    /**
     * Replaces the enabled protocol list with TLSv1.2 alone, so a handshake with a server that
     * offers only other versions fails. Null or non-SSL sockets pass through untouched.
     */
    private Socket enableTls12(Socket socket) {
        if (socket != null && socket instanceof SSLSocket) {
            ((SSLSocket)socket).setEnabledProtocols(new String[]{"TLSv1.2"});
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return enableTls12(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
    }

}
