/*
 * Inherits every StringUtils helper and adds create, another name for newBuilder.
 */
package unnamed;

/**
 * The string helper under the name some pages use: {@link StringUtils} itself.
 */
public class TextFormatter extends StringUtils {

    public static StringBuilder create(String prefix) {
        return newBuilder(prefix);
    }
}
