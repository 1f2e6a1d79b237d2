/*
 * Binds a TextItem: the title, subtitle and tip texts, plus an arrow shown only for clickable
 * items. Items of view type 10002 are IconTextItems, so for them the holder also sets or clears
 * the left icon.
 */
package app.list;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.gallaza.service.R;

import app.adapter.ItemAdapter;
import app.util.ViewUtils;

public class TextHolder extends BaseHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView tipView;
    public View arrowView;


    public TextHolder(ItemAdapter adapter, View itemView, int viewType) {
        super(adapter, itemView, viewType);

        titleView = itemView.findViewById(R.id.m_title);
        subtitleView = itemView.findViewById(R.id.m_subtitle);
        tipView = itemView.findViewById(R.id.m_tip);
        arrowView = itemView.findViewById(R.id.m_arrow);
    }

    @Override
    public void bind(BaseItem item, int position) {
        super.bind(item, position);

        TextItem textItem = item.asSelf();
        titleView.setText(textItem.title);
        // 10002: icon text item
        if (item.viewType == 10002) {
            IconTextItem iconItem = item.asSelf();
            // Same icon rule as IconTextHolder: a 24 dp square drawable when iconRes is set,
            // cleared otherwise. For other view types the compound drawables are left untouched.
            if (iconItem.iconRes != 0) {
                Drawable drawable = titleView.getResources().getDrawable(iconItem.iconRes);
                int width = ViewUtils.dpToPxInt(24.0F);
                drawable.setBounds(0, 0, width, width);
                titleView.setCompoundDrawables(drawable, null, null, null);
            } else {
                titleView.setCompoundDrawables(null, null, null, null);
            }
        }
        ViewUtils.setTextOrHide(subtitleView, textItem.subtitle);
        ViewUtils.setTextOrHide(tipView, textItem.tip);
        // The arrow follows clickable, the same flag that decides whether BaseHolder installs the
        // click listener.
        ViewUtils.setVisible(arrowView, textItem.clickable);
    }
}
