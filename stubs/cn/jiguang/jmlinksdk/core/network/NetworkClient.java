// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.core.network) NetworkClient, which no registry serves.
package cn.jiguang.jmlinksdk.core.network;

import cn.jiguang.jmlinksdk.api.exceptions.JMLinkException;
import cn.jiguang.jmlinksdk.config.JMLinkConfig;
import cn.jiguang.jmlinksdk.core.network.request.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/** Sends queued requests one at a time on a worker thread, by priority then order, retrying network errors. */
public class NetworkClient {

    private static final NetworkClient INSTANCE = new NetworkClient();

    private final PriorityBlockingQueue<Request> queue = new PriorityBlockingQueue<>();
    private final AtomicInteger sequence = new AtomicInteger();
    private Thread worker;

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    /** Without a server set, the request fails through its own error path, unsent. */
    public void enqueue(Request request) {
        if (JMLinkConfig.getInstance().getServerUrl() == null || JMLinkConfig.getInstance().getServerPublicKey() == null) {
            request.handleError(new JMLinkException("no JMLink server set"));
            return;
        }
        request.setSequence(sequence.incrementAndGet());
        queue.add(request);
        startWorker();
    }

    private synchronized void startWorker() {
        if (worker != null) {
            return;
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        execute(queue.take());
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "jmlink-network");
        worker.setDaemon(true);
        worker.start();
    }

    private void execute(Request request) {
        IOException lastError = null;
        for (int attempt = 0; attempt <= request.getMaxRetries(); attempt++) {
            try {
                byte[] answer = perform(request);
                request.handleResponse(answer);
                return;
            } catch (HttpStatusException e) {
                request.handleError(e);
                return;
            } catch (IOException e) {
                lastError = e;
            } catch (Exception e) {
                request.handleError(e);
                return;
            }
        }
        JMLinkConfig.getInstance().warn("NetworkClient", "request failed: " + request.getUrl(), lastError);
        request.handleError(lastError);
    }

    @SuppressWarnings("unchecked")
    private byte[] perform(Request request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            connection.setRequestMethod(request.getMethod().toString());
            connection.setRequestProperty("Content-Type", request.getBodyContentType());
            for (Map.Entry<String, String> header : ((Map<String, String>) request.getHeaders()).entrySet()) {
                // The connection sets Content-Length itself from the body.
                if (!"Content-Length".equalsIgnoreCase(header.getKey())) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            byte[] body = request.getBodyBytes();
            if (body != null && request.getMethod() == Request.HttpMethod.POST) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpStatusException("http status " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /** A server answer other than 200; not retried. */
    private static final class HttpStatusException extends IOException {
        HttpStatusException(String message) {
            super(message);
        }
    }
}
