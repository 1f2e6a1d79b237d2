/*
 * Binds an InfoItem by copying its five strings into the matching text views, which are looked up
 * once in the constructor.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import com.gallaza.service.R;

import app.adapter.ItemAdapter;

public class InfoHolder extends BaseHolder {
    public TextView typeTitleView;
    public TextView statusView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView timeView;

    public InfoHolder(ItemAdapter adapter, View itemView, int viewType) {
        super(adapter, itemView, viewType);

        typeTitleView = itemView.findViewById(R.id.m_type_title);
        statusView = itemView.findViewById(R.id.m_status);
        titleView = itemView.findViewById(R.id.m_title);
        subTitleView = itemView.findViewById(R.id.m_sub_title);
        timeView = itemView.findViewById(R.id.m_time);
    }

    @Override
    public void bind(BaseItem item, int position) {
        super.bind(item, position);

        // Every field is set on each bind, and a null field shows as empty text. No text from an
        // earlier item survives recycling.
        InfoItem infoItem = item.asSelf();
        typeTitleView.setText(infoItem.typeTitle);
        statusView.setText(infoItem.status);
        titleView.setText(infoItem.title);
        subTitleView.setText(infoItem.subtitle);
        timeView.setText(infoItem.time);
    }
}
