/*
 * Fills the inherited iconMap with drawable resource ids keyed by trash category code, for codes 0
 * to 12 and 25. Any other code has no entry here, and SparseIntArray.get returns 0 for an absent
 * key unless a default is passed.
 */
package unnamed;

import android.util.SparseIntArray;

import com.ralrobex.sdk.R;

public class TrashIconMap extends TrashIconBase {
    public TrashIconMap() {
        this.iconMap = new SparseIntArray();
        this.iconMap.put(0, R.drawable.vq_ic_cat_trash_file);
        this.iconMap.put(1, R.drawable.vq_ic_cat_sns_cache);
        this.iconMap.put(2, R.drawable.vq_ic_cat_favorite_cache);
        this.iconMap.put(3, R.drawable.vq_ic_cat_avatar_cache);
        this.iconMap.put(4, R.drawable.vq_ic_cat_bonus_image);
        this.iconMap.put(5, R.drawable.vq_ic_cat_temp_file);
        this.iconMap.put(6, R.drawable.vq_ic_cat_chat_image);
        this.iconMap.put(7, R.drawable.vq_ic_cat_chat_video);
        this.iconMap.put(8, R.drawable.vq_ic_cat_wx_small_app);
        this.iconMap.put(9, R.drawable.vq_ic_cat_chat_emoji);
        this.iconMap.put(10, R.drawable.vq_ic_cat_chat_audio);
        this.iconMap.put(11, R.drawable.vq_ic_cat_photo);
        this.iconMap.put(12, R.drawable.vq_ic_cat_download_file);
        this.iconMap.put(25, R.drawable.vq_ic_cat_wx_game_apk);
    }
}
