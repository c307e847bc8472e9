// Stands in for the game SDK's image loader, which no registry serves; it loads through Glide.
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads a picture from a URL into an ImageView. */
public class GameImageLoader {

    /** placeholderRes 0 shows nothing while loading. */
    public void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        if (placeholderRes != 0) {
            Glide.with(context).load(url).placeholder(placeholderRes).into(imageView);
        } else {
            Glide.with(context).load(url).into(imageView);
        }
    }
}
