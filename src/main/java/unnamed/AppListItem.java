/*
 * Carries one list row. The no-argument constructor leaves type 0, a header, while the info
 * constructor makes an app row of type 1.
 */
package unnamed;

/**
 * A row of the must-have apps list: type 0 a tag header (title, icon), 1 an app, 2 a banner app
 * (imageUrl). shown is set once the row's show was recorded.
 */
public class AppListItem {
    public int type;
    public String title;
    public int iconRes;
    public String imageUrl;
    public boolean featured;
    public boolean shown;
    public AdItemInfo info;

    public AppListItem() {
    }

    public AppListItem(AdItemInfo info) {
        this.type = 1;
        this.info = info;
    }
}
