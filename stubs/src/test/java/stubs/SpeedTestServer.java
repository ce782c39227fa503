// Stand-in for the speed-test host (not part of the app), which can't be had here: a small HTTP
// server on 127.0.0.1 that tests start. A GET answers 200 with a body of bytes (the download); a
// POST is read whole, kept, and answered 200 (the upload). Each connection has its own thread and
// is closed after its answer.
package stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class SpeedTestServer implements Closeable {
    private final ServerSocket server;
    private final int bodySize;
    private final AtomicInteger downloads = new AtomicInteger();
    private final List<byte[]> uploads = new CopyOnWriteArrayList<>();

    public SpeedTestServer(int bodySize) throws IOException {
        this.bodySize = bodySize;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "speed-test-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getLocalPort() + path;
    }

    /** The GETs whose body was written whole. */
    public int downloads() {
        return downloads.get();
    }

    /** The bodies of the POSTs received, in order. */
    public List<byte[]> uploads() {
        return uploads;
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                final Socket socket = server.accept();
                Thread worker = new Thread(() -> serve(socket));
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            // With a small send buffer, a body well beyond the client's receive window is written
            // whole only to a client that reads it.
            s.setSendBufferSize(4096);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null) {
                return;
            }
            int length = 0;
            for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            byte[] answer;
            if (requestLine.startsWith("POST")) {
                uploads.add(in.readNBytes(length));
                answer = "OK".getBytes(StandardCharsets.US_ASCII);
            } else {
                answer = new byte[bodySize];
            }
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                    + answer.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(answer);
            out.flush();
            if (!requestLine.startsWith("POST")) {
                downloads.incrementAndGet();
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b == -1) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.US_ASCII);
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.US_ASCII);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
