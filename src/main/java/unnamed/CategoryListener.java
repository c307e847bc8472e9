/*
 * Receives two notifications about a CategoryInfo: a progress value as a long, and a signal once
 * it is scanned.
 */
package unnamed;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

public abstract interface CategoryListener
{
  public abstract void onCategoryProgress(CategoryInfo categoryInfo, long progress);

  public abstract void onCategoryScanned(CategoryInfo categoryInfo);
}
