/*
 * Shows a HintItem by setting its hint text on the input view each time the row is bound. The view
 * is looked up once, in the constructor.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import com.gallaza.service.R;

import app.adapter.ItemAdapter;

public class HintHolder extends BaseHolder {
    public TextView inputView;


    public HintHolder(ItemAdapter adapter, View itemView, int viewType) {
        super(adapter, itemView, viewType);

        inputView = itemView.findViewById(R.id.m_search_input);
    }

    @Override
    public void bind(BaseItem item, int position) {
        super.bind(item, position);

        HintItem hintItem = item.asSelf();

        inputView.setHint(hintItem.hint);
    }
}
