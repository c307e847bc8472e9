// Stands in for the game SDK's saved-request record, which no registry serves.
package unnamed;

import org.json.JSONObject;

/** A request saved to a file for a later retry. */
public class DumpedRequest {
    public String url;
    public JSONObject body;
    public boolean encrypt;
}
