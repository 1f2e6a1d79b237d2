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

        TitleItem item2 = item.asSelf();
        titleView.setText(item2.title);

        // Bold, color and icon are set on every bind, so a reused view carries no style from its
        // previous item.
        titleView.getPaint().setFakeBoldText(item2.bold);
        titleView.setTextColor(item2.textColor);

        ViewUtils.setIconBitmap(titleView, item2.icon);
    }
}
