/*
 * Implemented by pages; callers query full-screen and banner choices through it.
 */
package unnamed;

/**
 * A page that sets its own window and banner options.
 */
public interface PageConfig {
    boolean isFullScreen();

    boolean isAdEnabled();
}
