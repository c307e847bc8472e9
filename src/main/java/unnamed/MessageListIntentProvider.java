/*
 * Supplies the intent for the message-list screen and a fixed one-entry package whitelist.
 */
package unnamed;

import android.content.Intent;

import androidx.annotation.RequiresApi;

import com.talrobex.battery.business.clean.MessageListActivity;

import java.util.HashMap;
import java.util.Map;

public class MessageListIntentProvider implements MessageBoxProvider {

    /**
     * 展示消息列表页
     */
    @Override
    @RequiresApi(api = 18)
    public Intent getMessageListIntent(boolean flag) {
        return MessageListActivity.newIntentFromBox(flag);
    }

    @Override
    public Map<String, String> getWhitelist() {
        // A new map is built on each call, so callers may change it without affecting later calls;
        // its single entry maps the package name to itself.
        Map<String, String> whitelist = new HashMap<>(1);
        whitelist.put("com.talrobex.benchmark", "com.talrobex.benchmark");
        return whitelist;
    }
}
