package app.list;

public class IconTextItem extends TextItem {
    public int iconRes = 0;

    public IconTextItem() {
        // 10002 is also the view type TextHolder checks for an icon.
        super(10002);
    }

    public IconTextItem setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }
}
