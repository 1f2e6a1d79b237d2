/*
 * Binds an IconTextItem: the title text, an optional left icon, and an arrow that shows only for
 * clickable items.
 */
package app.list;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.gallaza.service.R;

import app.adapter.ItemAdapter;
import app.util.ViewUtils;

public class IconTextHolder extends BaseHolder {
    public TextView titleView;
    public View arrowView;


    public IconTextHolder(ItemAdapter adapter, View itemView, int viewType) {
        super(adapter, itemView, viewType);

        titleView = itemView.findViewById(R.id.m_title);
        arrowView = itemView.findViewById(R.id.m_arrow);
    }

    @Override
    public void bind(BaseItem item, int position) {
        super.bind(item, position);

        IconTextItem iconTextItem = item.asSelf();
        titleView.setText(iconTextItem.title);
        // An iconRes of 0 means no icon. The else branch clears any drawable that a recycled view
        // still carries.
        if (iconTextItem.iconRes != 0) {
            Drawable drawable = titleView.getResources().getDrawable(iconTextItem.iconRes);
            // setCompoundDrawables uses the bounds the drawable already has, so they are set first
            // to a 24 dp square.
            int width = ViewUtils.dpToPxInt(24.0F);
            drawable.setBounds(0, 0, width, width);
            titleView.setCompoundDrawables(drawable, null, null, null);
        } else {
            titleView.setCompoundDrawables(null, null, null, null);
        }
        ViewUtils.setVisible(arrowView, iconTextItem.clickable);
    }
}
