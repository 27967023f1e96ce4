/*
 * Presents a datagram socket as a java.net.Socket by handing Socket's protected SocketImpl
 * constructor a custom implementation. That implementation copies only the datagram socket's local
 * port and a given file descriptor into the inherited localport and fd fields. Every socket
 * operation it overrides throws UnsupportedOperationException, so the resulting Socket holds that
 * port and descriptor but cannot be read, written, bound or connected through.
 */
package alrotec.droste.effect.photoeditor.Utils;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketImpl;

public class DatagramSocketAdapter extends Socket {

    /**
     * Connecting, binding, streams, options and close all throw here, so any Socket call that
     * reaches the implementation for one of them fails with an unchecked exception rather than an
     * IOException.
     */
    public static class DatagramSocketImpl extends SocketImpl {
        public DatagramSocketImpl(DatagramSocket datagramSocket, FileDescriptor fileDescriptor) {
            this.localport = datagramSocket.getLocalPort();
            this.fd = fileDescriptor;
        }

        @Override
        public void accept(SocketImpl socketImpl) throws IOException {
            throw new UnsupportedOperationException();
        }

        @Override
        public int available() throws IOException {
            throw new UnsupportedOperationException();
        }

        @Override
        public void bind(InetAddress inetAddress, int port) throws IOException {
            throw new UnsupportedOperationException();
        }

        @Override
        public void close() throws IOException {
            throw new UnsupportedOperationException();
        }

        @Override
        public void connect(String host, int port) throws IOException {
            throw new UnsupportedOperationException();
        }

        @Override
        public void connect(InetAddress inetAddress, int port) throws IOException {
            throw new UnsupportedOperationException();
        }

        @Override
        public void connect(SocketAddress socketAddress, int timeout) throws IOException {
            throw new UnsupportedOperationException();
        }

        @Override
        public void create(boolean stream) throws IOException {
            throw new UnsupportedOperationException();
        }

        @Override
        public InputStream getInputStream() throws IOException {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object getOption(int optionId) throws SocketException {
            throw new UnsupportedOperationException();
        }

        @Override
        public OutputStream getOutputStream() throws IOException {
            throw new UnsupportedOperationException();
        }

        @Override
        public void listen(int backlog) throws IOException {
            throw new UnsupportedOperationException();
        }

        @Override
        public void sendUrgentData(int data) throws IOException {
            throw new UnsupportedOperationException();
        }

        @Override
        public void setOption(int optionId, Object value) throws SocketException {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * The datagram socket is read once, for its local port, at construction; later changes to it
     * are not reflected in this object.
     */
    public DatagramSocketAdapter(DatagramSocket datagramSocket, FileDescriptor fileDescriptor) throws SocketException {
        super(new DatagramSocketImpl(datagramSocket, fileDescriptor));
    }
}
