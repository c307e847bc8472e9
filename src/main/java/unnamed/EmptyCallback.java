/*
 * Declares a callback type with no methods, plus one shared no-op instance.
 */
package unnamed;

public interface EmptyCallback {
    // 共享的空实现
    EmptyCallback INSTANCE = new EmptyCallback() { };
}
