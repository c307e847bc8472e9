/*
 * Contract for a data source that takes a JSON result and reports sizes and a name.
 */
package unnamed;

import org.json.JSONObject;

public abstract class RemoteDataSource {
    public abstract void handleResult(JSONObject descriptor);

    public abstract int[] getSizes();

    public abstract String getName();
}
