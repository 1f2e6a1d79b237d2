/*
 * Binds an ad row by looking up its panel once and, on each bind, handing that panel to the
 * activity held by the AdItem.
 */
package app.list;

import android.view.View;
import android.widget.RelativeLayout;

import com.gallaza.service.R;

import app.adapter.ItemAdapter;

public class AdHolder extends BaseHolder {
    public RelativeLayout panel;

    public AdHolder(ItemAdapter adapter, View itemView, int viewType) {
        super(adapter, itemView, viewType);

        panel = itemView.findViewById(R.id.m_ad_img_text_panel);
    }

    @Override
    public void bind(BaseItem item, int position) {
        super.bind(item, position);
        // The cast is unchecked, so an item that is not an AdItem fails here.
        AdItem adItem = item.asSelf();
        adItem.activity.bindAdPanel(panel);
    }
}
