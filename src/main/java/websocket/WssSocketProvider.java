/*
 * Builds Paho MQTT network modules for the single URI scheme "wss", opening a secure WebSocket to
 * the URI's host and port. The SSL socket factory either comes from the connect options, where it
 * must be an SSLSocketFactory, or is created from the options' SSL properties. Only a factory
 * created here has the builder's enabled cipher suites pushed onto the module. The handshake
 * timeout, hostname verifier and hostname-verification flag are copied from the options before the
 * module is returned.
 */
package websocket;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

import org.eclipse.paho.client.mqttv3.internal.NetworkModule;
import org.eclipse.paho.client.mqttv3.internal.SSLNetworkModule;
import org.eclipse.paho.client.mqttv3.internal.ExceptionHelper;
import org.eclipse.paho.client.mqttv3.internal.websocket.WebSocketSecureNetworkModule;

import org.eclipse.paho.client.mqttv3.internal.security.SSLSocketFactoryFactory;

import org.eclipse.paho.client.mqttv3.spi.NetworkModuleFactory;

/**
 * Creates SSL-secured connections for the "wss" scheme.
 */
public class WssSocketProvider implements NetworkModuleFactory {

    @Override
    public Set<String> getSupportedUriSchemes() {
        return Collections.unmodifiableSet(new HashSet<>(Arrays.asList("wss")));
    }

    @Override
    public void validateURI(URI uri) throws IllegalArgumentException {

    }

    @Override
    public NetworkModule createNetworkModule(URI uri, MqttConnectOptions config, String clientId)
            throws MqttException {

        // getPort() returns -1 when the URI names no port, so a URI without one connects on 443,
        // while a URI giving 8884 keeps 8884.
        int port = uri.getPort();
        if (port == -1) {
            port = 443;
        }

        SSLNetworkModule client;
        String host = uri.getHost();
        SocketFactory socketFactory = config.getSocketFactory();
        SSLSocketFactoryFactory socketFactoryBuilder = null;

        // With no factory in the options, one is built here, and the builder is kept in
        // socketFactoryBuilder so its cipher suites can be applied further down.
        if (socketFactory == null) {
            socketFactoryBuilder = new SSLSocketFactoryFactory();

            final Properties sslProperties = config.getSSLProperties();
            if (sslProperties != null) {
                // Use given properties.
                socketFactoryBuilder.initialize(sslProperties, null);
            }

            socketFactory = socketFactoryBuilder.createSocketFactory(null);
        } else {
            if (socketFactory instanceof SSLSocketFactory) {
                // Use the given SSLSocketFactory instance.
            } else {
                // A caller-supplied factory that is not an SSLSocketFactory is rejected with
                // REASON_CODE_SOCKET_FACTORY_MISMATCH, because the module constructed below takes
                // only that type.
                throw ExceptionHelper.createMqttException(MqttException.REASON_CODE_SOCKET_FACTORY_MISMATCH);
            }
        }

        client = new WebSocketSecureNetworkModule(
                (SSLSocketFactory) socketFactory, uri.toString(), host, port, clientId, config.getCustomWebSocketHeaders());

        // The connection timeout from the connect options doubles as the SSL handshake timeout.
        client.setSSLhandshakeTimeout(config.getConnectionTimeout());
        client.setSSLHostnameVerifier(config.getSSLHostnameVerifier());
        client.setHttpsHostnameVerificationEnabled(config.isHttpsHostnameVerificationEnabled());

        // Only an internally built factory gets cipher suites here; a caller-supplied factory is
        // passed on without changes to its ciphers.
        if (socketFactoryBuilder != null) {
            // The socket factory was created internally, so apply its enabled cipher suites.
            final String[] enabledCipherSuites = socketFactoryBuilder.getEnabledCipherSuites(null);
            if (enabledCipherSuites != null) {
                client.setEnabledCiphers(enabledCipherSuites);
            }
        }

        return client;
    }
}
