/*
 * A base for list rows that fixes the two view-type codes: 1001 for a header and 1002 for a
 * package.
 */
package unnamed;

/**
 * A row of the installation-package list: a group header or a package.
 */
public abstract class PkgInfo implements ListItem {
    public static final int TYPE_HEADER = 1001;
    public static final int TYPE_PACKAGE = 1002;
}
