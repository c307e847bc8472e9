/*
 * Receives named events, each carrying a string of content.
 */
package unnamed;

public interface StringEventListener {
    void onEvent(String name, String content);
}
