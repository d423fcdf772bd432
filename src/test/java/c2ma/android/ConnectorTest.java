/*
 * Runs a JDK HttpServer on a free loopback port that echoes the method, request URI and body, then
 * opens GET connections with one and with three arguments and a POST through HttpConnection,
 * comparing the echoed text. Also checks that the accelerometer URL yields an
 * AndroidAccelerometer.
 */
package c2ma.android;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.microedition.sensor.AndroidAccelerometer;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Connector: http GET (BoxALApplication), http POST (BoxConnect) and the accelerometer URL. */
@RunWith(J2meRunner.class)
public class ConnectorTest {

    @Test
    public void httpGetAndPostReturnTheBody() throws Exception {
        // Port 0 asks for any free port, read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            byte[] in = x.getRequestBody().readAllBytes();
            // Echo format: method, space, URI with query, space, body; a GET has an empty body, so
            // its text ends in a space.
            byte[] out = (x.getRequestMethod() + " " + x.getRequestURI() + " " + new String(in)).getBytes();
            x.sendResponseHeaders(200, out.length);
            x.getResponseBody().write(out);
            // close ends the exchange after the fixed-length body is written.
            x.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/s";

            InputConnection get = (InputConnection) Connector.open(url + "?id=NEW");
            assertEquals("GET /s?id=NEW ", read(get.openInputStream()));
            get.close();

            // The three-argument form, READ mode with timeouts requested, must behave like the
            // one-argument GET.
            get = (InputConnection) Connector.open(url + "?a=1", Connector.READ, true);
            assertEquals("GET /s?a=1 ", read(get.openInputStream()));
            get.close();

            HttpConnection post = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
            // Method and headers are set before the output stream opens, as HttpConnection only
            // accepts them before the request is sent.
            post.setRequestMethod(HttpConnection.POST);
            post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = post.openOutputStream();
            os.write("x=1".getBytes());
            // The expected echo shows the body reaches the server though os is still open when the
            // response is read; os is closed only afterwards.
            DataInputStream in = post.openDataInputStream();
            assertEquals("POST /s x=1", read(in));
            os.close();
            post.close();
        } finally {
            // Stop delay 0 frees the port at once, even when an assertion failed.
            server.stop(0);
        }
    }

    @Test
    public void accelerometerUrlGivesTheAndroidAccelerometer() throws Exception {
        Connection c = Connector.open(AndroidAccelerometer.URL);
        assertTrue(c instanceof AndroidAccelerometer);
        c.close();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        // Reads byte by byte up to -1, then closes the stream; toString uses the default charset,
        // which suits the ASCII echoes.
        for (int ch; (ch = in.read()) != -1; )
            b.write(ch);
        in.close();
        return b.toString();
    }
}
