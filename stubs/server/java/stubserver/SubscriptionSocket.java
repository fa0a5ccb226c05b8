package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the server's GraphQL subscription endpoint: a small WebSocket server (RFC 6455 text
 * frames) speaking the graphql-ws protocol that Apollo's WebSocketSubscriptionTransport uses:
 * connection_init -> connection_ack, start -> data (the operation's current result), stop -> complete.
 */
final class SubscriptionSocket {

    /** Runs a registered GraphQL operation by name. */
    interface Operations {
        JsonObject run(String name, JsonObject variables) throws Exception;
    }

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket server;
    private final Operations operations;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    SubscriptionSocket(int port, Operations operations) throws IOException {
        this.server = new ServerSocket(port, 0, InetAddress.getByName("127.0.0.1"));
        this.operations = operations;
        Thread accept = new Thread(this::accept, "stub-subscriptions");
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        try {
            server.close();
            for (Socket client : clients) {
                client.close();
            }
        } catch (IOException ignored) {
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                clients.add(client);
                Thread connection = new Thread(() -> serve(client), "stub-subscription");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket socket = client) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String key = "";
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            String accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.UTF_8)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\nSec-WebSocket-Protocol: graphql-ws\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.flush();
            for (String text = readText(in, out); text != null; text = readText(in, out)) {
                answer(JsonParser.parseString(text).getAsJsonObject(), out);
            }
        } catch (Exception closed) {
            // the app went away
        } finally {
            clients.remove(client);
        }
    }

    private void answer(JsonObject message, OutputStream out) throws IOException {
        String type = message.has("type") ? message.get("type").getAsString() : "";
        JsonObject reply = new JsonObject();
        if (message.has("id")) {
            reply.add("id", message.get("id"));
        }
        if (type.equals("connection_init")) {
            reply.addProperty("type", "connection_ack");
        } else if (type.equals("start")) {
            JsonObject payload = message.getAsJsonObject("payload");
            JsonElement variables = payload.get("variables");
            JsonObject result = new JsonObject();
            try {
                result.add("data", operations.run(payload.get("operationName").getAsString(),
                        variables != null && variables.isJsonObject() ? variables.getAsJsonObject() : new JsonObject()));
                reply.addProperty("type", "data");
            } catch (Exception e) {
                result.addProperty("message", String.valueOf(e.getMessage()));
                reply.addProperty("type", "error");
            }
            reply.add("payload", result);
        } else if (type.equals("stop")) {
            reply.addProperty("type", "complete");
        } else {
            return;
        }
        send(out, 0x1, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The next text message; answers pings, and returns null when the app closes the connection. */
    private static String readText(DataInputStream in, OutputStream out) throws IOException {
        while (true) {
            int head = in.readUnsignedByte();
            int second = in.readUnsignedByte();
            long length = second & 0x7F;
            if (length == 126) {
                length = in.readUnsignedShort();
            } else if (length == 127) {
                length = in.readLong();
            }
            byte[] mask = new byte[4];
            // Unmasked client frames are read as they come, whereas RFC 6455 has the server close
            // the connection when a client frame is unmasked.
            if ((second & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] data = new byte[(int) length];
            in.readFully(data);
            for (int i = 0; i < data.length; i++) {
                data[i] ^= mask[i % 4];
            }
            int opcode = head & 0x0F;
            if (opcode == 0x8) {
                // A close frame ends reading without sending the close frame back, which RFC 6455
                // asks the server to do.
                return null;
            } else if (opcode == 0x9) {
                send(out, 0xA, data);
            } else if (opcode == 0x1) {
                return new String(data, StandardCharsets.UTF_8);
            }
        }
    }

    private static synchronized void send(OutputStream out, int opcode, byte[] data) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (data.length < 126) {
            frame.write(data.length);
        } else {
            frame.write(126);
            frame.write(data.length >>> 8);
            frame.write(data.length & 0xFF);
        }
        frame.write(data);
        out.write(frame.toByteArray());
        out.flush();
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}
