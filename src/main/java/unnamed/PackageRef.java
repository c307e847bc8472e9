/*
 * Single-field holder for one offered app's package name, set by callers.
 */
package unnamed;

/**
 * A package name the own ad network (zlhd) offers.
 */
public class PackageRef {
    public String packageName;
}
