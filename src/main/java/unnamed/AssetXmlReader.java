/*
 * Looks up one attribute value in a compiled XML file read from the app's assets at
 * res/xml/<cfgXml>.xml, scanning start tags in document order.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;

/**
 * 解析assets下xml文件封装类
 * 
 *
 */
public class AssetXmlReader {
    /**
     * Returns the second attribute of the first elemName element whose first attribute equals
     * valueCompare; e.g. for <item name="a" value="b"/> with elemName "item" and valueCompare "a"
     * the result is "b". It returns null when nothing matches or when any exception occurs while
     * reading, including a null valueCompare once an elemName element is reached.
     */
    public static String findXmlAttribute(final Context context, String cfgXml, String elemName,
                                          String valueCompare) {

        String result = null;
        final AssetManager assetManager = context.getAssets();
        XmlResourceParser parser = null;
        try {
            parser = assetManager.openXmlResourceParser("res/xml/" + cfgXml + ".xml");
            while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlResourceParser.START_TAG) {
                    String name = parser.getName();
                    if (name.equals(elemName)) {
                        // 参数 0 为attribute索引号
                        String value = parser.getAttributeValue(0);
                        if (valueCompare.equals(value)) {
                            // attr1对应的值字串
                            result = parser.getAttributeValue(1);
                            break;
                        }
                    }
                }
                parser.next();
            }
        } catch (final Exception e) {
            return result;
        }
        finally {
            // Runs on every path, so the parser is closed even after the early return from the
            // catch block.
            if (parser != null)
                parser.close();
        }
        return result;
    }
}
