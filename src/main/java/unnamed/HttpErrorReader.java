/*
 * Wraps an HttpURLConnection. getErrorMessage returns null for a 2xx status and otherwise a
 * message with the URL, status code and error body; close disconnects the connection.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * http 请求错误内容读取器.
 *
 */
public class HttpErrorReader implements Closeable {

    @NonNull
    public final HttpURLConnection connection;

    public HttpErrorReader(@NonNull HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * Reads data from error stream of a HttpUrlConnection and returns it as a string.
     */
    public final String readErrorStream(HttpURLConnection connection) throws IOException {
        // getErrorStream gives null when the server sent no error body, and an empty string is
        // returned then.
        InputStream errorStream = connection.getErrorStream();
        if (errorStream == null) {
            return "";
        }
        // The reader uses the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
        String line;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets '\n' again and the result always
                // ends with a newline when not empty.
                stringBuilder.append(line).append('\n');
            }
        } catch (Exception e) {
            // A read failure is rethrown after the finally block closes the reader.
            throw e;
        } finally {
            try {
                // A failure while closing is ignored so that it cannot hide the result or the
                // rethrown error.
                reader.close();
            } catch (Exception e) {
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public void close() {
        // Disconnecting releases the connection, so the error message must be read before close.
        connection.disconnect();
    }

    /**
     * Reads data from error stream of a HttpUrlConnection.
     */
    @Nullable
    public String getErrorMessage() {
        boolean isSuccessResponseCode = false;
        try {
            // Integer division keeps only the status class: 204 / 100 is 2 (success) and 404 / 100
            // is 4. An IOException leaves the flag false.
            isSuccessResponseCode = connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            // treated as not successful
        }

        try {
            // The status code is read again here, so a connection that failed above usually throws
            // again and goes to the handler below.
            return isSuccessResponseCode ? null : "Unable to fetch " + connection.getURL() +
                    ". Failed with " + connection.getResponseCode() + "\n" +
                    readErrorStream(connection);
        } catch (IOException e) {
            com.airbnb.lottie.utils.Logger.warning("get error failed ", e);
            // The returned exception message may itself be null.
            return e.getMessage();
        }
    }
}
