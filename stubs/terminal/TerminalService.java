/*
 * Stand-in for the payment terminal's WebSocket service at ws://localhost:1372. The real service
 * runs on the terminal device and is not rebuilt here: this one answers each text message by
 * sending it back, and keeps the messages it got.
 */
package terminal;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class TerminalService extends WebSocketServer {
    public final List<String> received = new CopyOnWriteArrayList<>();
    public final CountDownLatch started = new CountDownLatch(1);

    public TerminalService(int port) {
        super(new InetSocketAddress("localhost", port));
        setReuseAddr(true);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        received.add(message);
        conn.send(message);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }
}
