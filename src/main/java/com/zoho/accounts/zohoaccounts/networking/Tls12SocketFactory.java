/*
 * Wraps the runtime's default SSLSocketFactory and limits every socket it creates to TLSv1.2,
 * while cipher suite queries are forwarded unchanged. Because it reuses the default factory
 * instead of initializing a new SSLContext, its construction throws no checked exceptions.
 */
package com.zoho.accounts.zohoaccounts.networking;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class Tls12SocketFactory extends SSLSocketFactory {
    /**
     * This same array is passed to every socket the factory configures.
     */
    private static final String[] enabledProtocols = new String[] { "TLSv1.2" };

    /**
     * Resolved once per instance, when the object is constructed.
     */
    private SSLSocketFactory delegate = (SSLSocketFactory) SSLSocketFactory.getDefault();

    /**
     * instanceof is false for null, so a null socket is returned as-is, and any non-SSL socket
     * also passes through unchanged.
     */
    private Socket enableTls12(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket)socket).setEnabledProtocols(enabledProtocols);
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
