/*
 * Single-method callback that receives a source name string.
 */
package unnamed;

/**
 * Told which page opened the one-key permission page (see {@link MemoryInfoUtil#callback}).
 */
public interface PermissionCallback2 {
    void reportSource(String source);
}
