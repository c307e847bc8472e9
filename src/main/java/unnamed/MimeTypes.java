/*
 * Looks the type up in Android's shared MimeTypeMap, which expects the extension without its
 * leading dot.
 */
package unnamed;

import android.webkit.MimeTypeMap;

/**
 * MIME types by file extension.
 */
public class MimeTypes {

    /** The MIME type of a lower-case extension, or null when unknown. */
    public static String getMimeType(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
