package unnamed;

/**
 * The string helper under the name some files use: {@link StringUtils} itself.
 */
public class Strings extends StringUtils {
}
