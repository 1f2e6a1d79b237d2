/*
 * Binds a SwitchItem: the switch image shows the checked flag through its selected state, the
 * title is set, and the subtitle goes through setTextOrHide.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallaza.service.R;

import app.adapter.ItemAdapter;
import app.util.ViewUtils;

public class SwitchHolder extends BaseHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView switchView;

    public SwitchHolder(ItemAdapter adapter, View itemView, int viewType) {
        super(adapter, itemView, viewType);

        titleView = itemView.findViewById(R.id.m_title);
        subtitleView = itemView.findViewById(R.id.m_subtitle);
        switchView = itemView.findViewById(R.id.m_switch);
    }

    @Override
    public void bind(BaseItem item, int position) {
        super.bind(item, position);

        SwitchItem switchItem = item.asSelf();
        // Set on every bind, so a recycled row shows this item's state and not the previous one's.
        switchView.setSelected(switchItem.checked);
        titleView.setText(switchItem.title);
        ViewUtils.setTextOrHide(subtitleView, switchItem.subtitle);
    }
}
