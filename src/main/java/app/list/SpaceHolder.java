/*
 * Shows a SpaceItem as a gap view with the item's height and background colour.
 */
package app.list;

import android.view.View;
import android.view.ViewGroup;

import com.gallaza.service.R;

import app.adapter.ItemAdapter;

public class SpaceHolder extends BaseHolder {
    public View gapView;


    public SpaceHolder(ItemAdapter adapter, View itemView, int viewType) {
        super(adapter, itemView, viewType);

        gapView = itemView.findViewById(R.id.m_view_gap);
    }

    @Override
    public void bind(BaseItem item, int position) {
        super.bind(item, position);

        SpaceItem spaceItem = item.asSelf();
        ViewGroup.LayoutParams layoutParams = gapView.getLayoutParams();
        // The height goes only into existing params; with no params, the gap keeps its inflated
        // height.
        if (layoutParams != null) {
            layoutParams.height = spaceItem.height;
        }
        gapView.setBackgroundColor(spaceItem.color);
    }
}
