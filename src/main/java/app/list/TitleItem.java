/*
 * Data for a section title row, with styling fields that the holder reads.
 */
package app.list;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Section title row, bound by TitleHolder.
 */
public class TitleItem extends BaseItem {
    public String title;
    public boolean bold;
    /**
     * Defaults to black when the caller does not set a colour.
     */
    public int textColor = Color.BLACK;
    public Bitmap icon;

    public TitleItem() {
        // 10004 is the title view type.
        super(10004);
    }
}
