/*
 * Menu entry with a type, an icon resource (0 means none, which PickerAdapter hides) and text; the
 * shorter constructors chain to the three-argument one.
 */
package app.pixelart.panels;

public class PickerItem {
    public int type;
    public int iconRes;
    public String text;

    public PickerItem(int type) {
        this(type, null);
    }

    public PickerItem(int type, int iconRes, String text) {
        this.type = type;
        this.iconRes = iconRes;
        this.text = text;
    }

    public PickerItem(int type, String text) {
        this(type, 0, text);
    }

    public PickerItem withText(String title) {
        this.text = title;
        return this;
    }
}
