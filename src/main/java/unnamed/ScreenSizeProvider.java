/*
 * Returns the real screen resolution as "width*height", for example "1080*2340". The pixel sizes
 * are stored in ErrorPlugins.screenWidth and screenHeight, and the method's arguments are not
 * used.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * 获取手机屏幕分辨率
 */
public final class ScreenSizeProvider extends ms.bd.c.b.a {

    @Override
    public Object a(int siteId, long bodyId, String dataKey, Object dataValue)
            throws Throwable {
        Context context = ms.bd.c.a.b.a;
        // If this lookup throws, the values already stored in ErrorPlugins are formatted instead.
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Point realOutSize = new Point();
            display.getRealSize(realOutSize);
            ErrorPlugins.screenWidth = realOutSize.x;
            ErrorPlugins.screenHeight = realOutSize.y;
        } catch (Throwable e) {
        }
        StringBuilder builder = new StringBuilder(20);
        builder.append(ErrorPlugins.screenWidth).append("*").append(ErrorPlugins.screenHeight);
        return builder.toString();
    }
}
