/*
 * Item of view type 10003, or of a given type, for a coloured gap; the colour defaults to a
 * split-line colour resource. setHeight takes dp and stores the pixel value, so holders read
 * pixels.
 */
package app.list;

import com.gallaza.service.R;

import app.util.ViewUtils;

public class SpaceItem extends BaseItem {

    public int height;
    public int color = ViewUtils.getColor(R.color.m_color_split_line_efefef);

    public SpaceItem() {
        super(10003);
    }

    public SpaceItem(int viewType) {
        super(viewType);
    }

    public SpaceItem setColor(int color) {
        this.color = color;
        return this;
    }

    public SpaceItem setHeight(int height) {
        this.height = ViewUtils.dpToPxInt(height);
        return this;
    }
}
