/*
 * Maps source keys to loader factories: the built-in factory is always registered, and a second
 * one is added only when its class can be loaded reflectively during class initialization.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册广告加载器工厂定义
 */
public class AdLoaderRegistry {

    public static Map<String, LoaderFactory> loaders = new HashMap<String, LoaderFactory>();

    static {
        // 注册内置loader
        loaders.put("\u7a7f\u5c71\u7532", new InternalLoaderFactory());

        // 尝试读取广点通加载器，如果没有则不支持广点通广告
        try {
            LoaderFactory loader = (LoaderFactory) Class.forName("com.cmgame.gdtfit.loader.GdtLoaderFactory").newInstance();
            loaders.put("\u4f18\u91cf\u6c47", loader);
        } catch (Exception e) {
        }
    }

}
