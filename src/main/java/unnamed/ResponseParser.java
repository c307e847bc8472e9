/*
 * A contract for turning a RenewableItem into a response string using the runtime context, and for
 * then reporting whether handling that item succeeded.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.obrilor.toolkits.android.tksdk.common.entity.data.RenewableItem;

import org.json.JSONException;

public interface ResponseParser {

    @NonNull String parseResponse(RuntimeContext runtimeContext, @NonNull RenewableItem item) throws JSONException;

    void notifyFinished(@NonNull RenewableItem item, boolean success);
}
