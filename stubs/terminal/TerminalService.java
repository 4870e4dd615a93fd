/*
 * Stand-in for the payment terminal's WebSocket service at ws://localhost:1372. The real service
 * runs on the terminal device and is not rebuilt here: this one answers each text message by
 * sending it back, keeps the messages it got and can send a message to every open connection.
 * MockWebServer reads each connection's frames in order, so a message that a client sends just
 * before it closes is still received.
 */
package terminal;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class TerminalService extends WebSocketListener {
    public final List<String> received = new CopyOnWriteArrayList<>();
    public final List<WebSocket> connections = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();
    private final int port;

    public TerminalService(int port) {
        this.port = port;
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(TerminalService.this);
            }
        });
    }

    public void start() throws IOException {
        server.start(port);
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public void broadcast(String text) {
        for (WebSocket webSocket : connections) {
            webSocket.send(text);
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        connections.add(webSocket);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        connections.remove(webSocket);
        webSocket.close(code, null);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        connections.remove(webSocket);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        received.add(text);
        webSocket.send(text);
    }
}
