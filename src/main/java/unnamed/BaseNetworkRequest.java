/*
 * Holds the shared state of a network request: a RequestInfo fixed at construction, a header map
 * and a value list that stay replaceable, and a response field the constructor leaves null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseNetworkRequest extends BaseRequest {

    public ResponseData response;
    public List<String> values;
    public final RequestInfo requestInfo;
    public Map<String, String> headers;

    public BaseNetworkRequest(Map headers, RequestInfo requestInfo, ArrayList values) {
        this.values = values;
        this.requestInfo = requestInfo;
        this.headers = headers;
    }

}
