/*
 * Contract of one sign-in request: the caller takes the form fields and URI from it, then hands
 * back the answer text and headers for it to parse.
 */
package unnamed;

import org.apache.http.NameValuePair;

import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * One request to the sign-in service: its signed form fields and address, plus how its answer
 * text and answer headers are read.
 */
public interface RequestSpec {
    List<NameValuePair> getParams();

    URI getUri();

    String parseResponse(String response);

    String parseHeaders(Map<String, String> headers);
}
