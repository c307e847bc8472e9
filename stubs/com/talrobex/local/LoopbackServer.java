// Shared HTTP plumbing of the local stand-in servers (cn.jiguang.local.LocalServer for the Jiguang servers, AppServer for the app's own server): listens on 127.0.0.1, reads one request per connection, writes one answer.
package com.talrobex.local;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** A small HTTP/1.1 server on the loopback address; subclasses answer each request in handle. */
public abstract class LoopbackServer {
    private ServerSocket socket;

    /** One request as read: method, path (with query), headers by lower-case name and the body text. */
    protected static class Request {
        public String method;
        public String path;
        public final Map<String, String> headers = new HashMap<>();
        public String body;
    }

    /** Answers one request; the connection is closed afterwards. */
    protected abstract void handle(Request request, OutputStream out) throws IOException;

    /** Listens on 127.0.0.1 on a free port, serving on a daemon thread of that name. */
    protected void listen(String threadName) throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        Socket client = socket.accept();
                        try {
                            handle(readRequest(client.getInputStream()), client.getOutputStream());
                        } finally {
                            client.close();
                        }
                    } catch (IOException e) {
                        // Closed by stop(), or one broken connection; the loop checks which.
                    }
                }
            }
        }, threadName);
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** "http://host:port" of the listening socket. */
    protected String origin() {
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort();
    }

    private static Request readRequest(InputStream in) throws IOException {
        String[] lines = readHead(in).split("\r\n");
        String[] requestLine = lines[0].split(" ");
        Request request = new Request();
        request.method = requestLine[0];
        request.path = requestLine.length > 1 ? requestLine[1] : "/";
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon >= 0) {
                request.headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.ROOT), lines[i].substring(colon + 1).trim());
            }
        }
        String lengthHeader = request.headers.get("content-length");
        int length = lengthHeader == null ? 0 : Integer.parseInt(lengthHeader);
        byte[] body = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(body, read, length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        request.body = new String(body, 0, read, StandardCharsets.UTF_8);
        return request;
    }

    /** Reads up to and including the blank line that ends the request head. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last4 = 0;
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            last4 = (last4 << 8) | b;
            if (last4 == 0x0D0A0D0A) {
                break;
            }
        }
        return head.toString("UTF-8");
    }

    /** Writes a complete answer with the status line "status reason". */
    protected static void respond(OutputStream out, int status, String reason, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + " " + reason + "\r\n"
                + "Content-Type: " + contentType + "\r\n"
                + "Content-Length: " + bytes.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }
}
