/*
 * A TextItem whose title comes from a string resource, with a colour and an icon. The setters
 * chain.
 */
package listitems;

import android.graphics.Bitmap;

import app.list.BaseHolder;
import app.list.TextItem;

/**
 * A header row: a title string resource in a colour, with an icon.
 */
public class ImageItem extends TextItem {
    public int titleId;
    public int color;
    public Bitmap icon;

    public ImageItem setTitle(int titleId) {
        this.titleId = titleId;
        return this;
    }

    public ImageItem setColor(int color) {
        this.color = color;
        return this;
    }

    @Override
    public ImageItem setClickable(boolean clickable) {
        // Overridden so chaining keeps the ImageItem type.
        this.clickable = clickable;
        return this;
    }

    public ImageItem setIcon(Bitmap icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public void onBind(BaseHolder holder) {
        // The title is resolved on every bind, so it follows the context's locale; titleId must be
        // a valid resource id.
        title = holder.itemView.getContext().getString(titleId);
    }
}
