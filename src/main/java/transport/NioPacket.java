/*
 * Packet2 subtype that ReceiverThread queues for received data, passing bytes, length, peer
 * address and port.
 */
package transport;

import message.Packet2;

import java.net.InetAddress;

public class NioPacket extends Packet2 {
    public NioPacket(byte[] data, int len, InetAddress addr, int port) {
        super(data, len, addr, port);
    }
}
