// Stands in for com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo of the 360 WeChat/QQ clean SDK
// (closed, no public registry serves it): one scanned category, handed to a page as an Intent extra.
package com.qihoo.cleandroid.cleanwx.sdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * A WeChat/QQ clean category: title, description, size, file count and sub-categories.
 */
public class CategoryInfo implements Serializable {
    /** Title. */
    public String c;
    /** Description. */
    public String d;
    /** Size in bytes. */
    public long e;
    /** Number of files. */
    public long f;
    /** Sub-categories, or null. */
    public List<CategoryInfo> i;
}
