/*
 * Shows a local file's thumbnail or type icon in an ImageView through one shared ImageLoader2
 * built on the application context. displayImage calls tryDisplayLocalFile and falls back to the
 * default icon when the file is absent or an exception escapes.
 */
package unnamed;

import android.widget.ImageView;

import com.ralrobex.sdk.R;

import java.io.File;

public class ThumbnailLoader {

    public ImageLoader2 loader;

    public static ThumbnailLoader instance;

    /**
     * A lazy double-checked singleton, created under a lock on ImageLoader2.class.
     */
    public static ThumbnailLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ThumbnailLoader();
                }
            }
        }
        return instance;
    }

    public ThumbnailLoader() {
        loader = new ImageLoader2(AppContext2.application);
    }

    /**
     * @param path      文件路径
     * @param imageView 显示imageView
     */
    public final boolean tryDisplayLocalFile(String path, ImageView imageView, int type) {
        // Returns false only when the file does not exist; every other path sets some image and
        // returns true.
        File thumbFile = new File(path);
        if (!thumbFile.exists()) {
            return false;
        }
        // 读取文件属性（结果未使用）
        boolean enabled = ThumbnailConfig.enabled;
        String filePath = thumbFile.getPath();
        thumbFile.canRead();
        thumbFile.canWrite();
        thumbFile.isHidden();
        thumbFile.getName();
        thumbFile.lastModified();
        if (!thumbFile.isDirectory()) {
            thumbFile.length();
        }
        ImageLoader2 imageLoader = ThumbnailLoader.getInstance().loader;
        if (type == -1) {
            // A type of -1 means the type is resolved from the path.
            type = FileTypeResolver.getFileType(filePath);
        }
        // The type's default icon shows at once, and the view is dropped from the worker's pending
        // set before any new load.
        imageView.setImageResource(ImageLoader2.getDefaultIcon(type));
        imageLoader.worker.pendingViews.remove(imageView);
        boolean loaded;
        if (type != 0 && type != 2) {
            // Type 3 is loaded but its result is ignored; types other than 0, 2 and 3 keep the
            // default icon.
            if (type == 3) {
                imageLoader.worker.load(imageView, filePath, 0L, type);
            }
            loaded = true;
        } else {
            loaded = imageLoader.worker.load(imageView, filePath, 0L, type);
            // If the load is refused, type 0 gets the picture icon and type 2 the video icon.
            if (!loaded) {
                imageView.setImageResource(type == 0 ? R.drawable.common_icon_picture : R.drawable.common_icon_video);
                loaded = true;
            }
        }
        if (!loaded) {
            imageView.setImageResource(R.drawable.common_icon_txt);
        }
        return true;
    }

    public void displayImage(String path, ImageView imageView, int type) {
        try {
            if (!tryDisplayLocalFile(path, imageView, type)) {
                imageView.setImageDrawable(AppContext2.application.getResources().getDrawable(R.drawable.common_icon_default));
            }
        } catch (Exception e) {
            imageView.setImageDrawable(AppContext2.application.getResources().getDrawable(R.drawable.common_icon_default));
        }
    }
}
