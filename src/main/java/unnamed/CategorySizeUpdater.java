/*
 * Copies size updates into the owner's category map: the entry keyed by category and subcategory
 * gets size in e and selectedSize in f, and unknown keys are ignored.
 */
package unnamed;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

public class CategorySizeUpdater implements CategoryListener2 {
    public final BaseCacheCleaner owner;

    public CategorySizeUpdater(BaseCacheCleaner owner) {
        this.owner = owner;
    }

    @Override
    public void onSizeUpdate(int category, int subCategory, long size, long selectedSize) {
        CategoryInfo categoryInfo = this.owner.categories.get(AbiPathResolver.buildKey(category, subCategory));
        if (categoryInfo != null) {
            categoryInfo.e = size;
            categoryInfo.f = selectedSize;
        }
    }
}
