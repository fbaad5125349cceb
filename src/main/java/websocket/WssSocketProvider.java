package websocket;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import core.ConnectConfig;
import core.WebSocketException;

import transport.WebSocketConnection;
import transport.WebSocketClient;
import transport.ErrorFactory;

import ssl.SocketFactoryBuilder;

import provider.WebSocketFactory;

/**
 * Creates SSL-secured connections for the "wss" scheme.
 */
public class WssSocketProvider implements WebSocketFactory {

    /**
     * Only the "wss" scheme is claimed, and callers cannot modify the returned set.
     */
    @Override
    public Set<String> getSchemes() {
        return Collections.unmodifiableSet(new HashSet<>(Arrays.asList("wss")));
    }

    @Override
    public void validateUri(URI uri) throws IllegalArgumentException {

    }

    @Override
    public WebSocketConnection createSocket(URI uri, ConnectConfig config, String proxyAuthHeaderValue)
            throws WebSocketException {

        int port = uri.getPort();
        if (port == -1) {
            port = 443;
        }

        WebSocketClient client;
        String host = uri.getHost();
        SocketFactory socketFactory = config.getSocketFactory();
        SocketFactoryBuilder socketFactoryBuilder = null;

        // With no caller-supplied factory, one is built here. SSL properties are applied only when
        // the config has them; otherwise the builder is used without initialize.
        if (socketFactory == null) {
            socketFactoryBuilder = new SocketFactoryBuilder();

            final Properties sslProperties = config.getSslProperties();
            if (sslProperties != null) {
                // Use given properties.
                socketFactoryBuilder.initialize(sslProperties, null);
            }

            socketFactory = socketFactoryBuilder.createSocketFactory(null);
        } else {
            // A caller-supplied factory must be an SSLSocketFactory. Any other type is rejected
            // here, because the cast below would otherwise throw ClassCastException.
            if (socketFactory instanceof SSLSocketFactory) {
                // Use the given SSLSocketFactory instance.
            } else {
                throw ErrorFactory.createException(32105);
            }
        }

        client = new SslWebSocketClient(
                (SSLSocketFactory) socketFactory, uri.toString(), host, port, proxyAuthHeaderValue, config.getCustomHeaders());

        client.setHandshakeTimeout(config.getConnectionTimeout());
        client.setHostnameVerifier(config.getHostnameVerifier());
        client.setHostnameVerificationEnabled(config.isHostnameVerificationEnabled());

        // A non-null builder means the factory was built here. A caller's factory keeps its own
        // cipher settings.
        if (socketFactoryBuilder != null) {
            // The socket factory was created internally, so apply its enabled cipher suites.
            final String[] enabledCipherSuites = socketFactoryBuilder.getEnabledCipherSuites(null);
            // A null list leaves the client's cipher suites untouched.
            if (enabledCipherSuites != null) {
                client.setEnabledCipherSuites(enabledCipherSuites);
            }
        }

        return client;
    }
}
