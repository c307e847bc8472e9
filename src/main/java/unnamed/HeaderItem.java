/*
 * A list row for a group header, always reported as TYPE_HEADER. Title and group kind are set at
 * creation, and the check state starts as none.
 */
package unnamed;

/**
 * Group header of the installation-package list (installed or not installed). checkState is 112
 * (none selected), 113 (all selected) or 114 (some selected).
 */
public class HeaderItem extends PkgInfo {
    public static final int CHECK_NONE = 112;
    public static final int CHECK_ALL = 113;
    public static final int CHECK_SOME = 114;

    public String title;
    public boolean isInstalledGroup;
    public int checkState = CHECK_NONE;
    /**
     * isChecked is separate from checkState, and nothing here keeps the two in step.
     */
    public boolean isChecked;

    public HeaderItem(String title, boolean isInstalledGroup) {
        this.title = title;
        this.isInstalledGroup = isInstalledGroup;
    }

    @Override
    public int getItemType() {
        return TYPE_HEADER;
    }
}
