// Stand-in for the Klevin ad SDK (ImageLoader, its image loader): decodes a local image file into an ImageView.
package com.tencent.klevin.engine.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.tencent.klevin.utils.RoundCornerTransform;

import java.io.File;

/** Loads images into views. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public Request load(File file) {
        return new Request(file);
    }

    /** One image load. */
    public static class Request {
        private final File file;
        private RoundCornerTransform transform;

        Request(File file) {
            this.file = file;
        }

        public Request transform(RoundCornerTransform transform) {
            this.transform = transform;
            return this;
        }

        /** Shows the image in view; a file that does not decode leaves the view as it is. */
        public void into(ImageView view) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                return;
            }
            view.setImageBitmap(transform == null ? bitmap : transform.transform(bitmap));
        }
    }
}
