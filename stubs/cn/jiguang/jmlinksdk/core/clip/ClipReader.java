// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.core.clip) ClipReader, which no registry serves.
package cn.jiguang.jmlinksdk.core.clip;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

/** Reads the clipboard once per stay in the foreground: a link with JMLink parameters (mw_) or a "jmlink:" code. */
public class ClipReader {

    private static boolean read;

    public static synchronized void read(Context context, ClipCallback callback) {
        ClipData data = null;
        if (!read) {
            read = true;
            data = parse(context);
        }
        callback.onResult(data);
    }

    /** The app left the foreground: the next read looks at the clipboard again. */
    public static synchronized void reset() {
        read = false;
    }

    private static ClipData parse(Context context) {
        try {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = manager == null ? null : manager.getPrimaryClip();
            if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                return null;
            }
            String text = clip.getItemAt(0).getText().toString().trim();
            if (text.startsWith(ClipData.CODE_PREFIX)) {
                return new ClipData(text.substring(ClipData.CODE_PREFIX.length()), true);
            }
            Uri uri = Uri.parse(text);
            if (uri.isHierarchical() && uri.getScheme() != null && uri.getQueryParameter("mw_mk") != null) {
                return new ClipData(text, false);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
