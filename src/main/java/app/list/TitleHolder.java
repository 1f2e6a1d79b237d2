/*
 * Binds a TitleItem: its title text, its bold flag applied as fake bold on the paint, its text
 * colour, and an icon bitmap set through ViewUtils.setIconBitmap. All four are set on every bind.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import com.gallaza.service.R;

import app.adapter.ItemAdapter;
import app.util.ViewUtils;

public class TitleHolder extends BaseHolder {
    public TextView titleView;

    public TitleHolder(ItemAdapter adapter, View itemView, int viewType) {
        super(adapter, itemView, viewType);

        titleView  = itemView.findViewById(R.id.m_title);
    }

    @Override
    public void bind(BaseItem item, int position) {
        super.bind(item, position);

        TitleItem titleItem = item.asSelf();
        titleView.setText(titleItem.title);

        titleView.getPaint().setFakeBoldText(titleItem.bold);
        titleView.setTextColor(titleItem.textColor);

        ViewUtils.setIconBitmap(titleView, titleItem.icon);
    }
}
