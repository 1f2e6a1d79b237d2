/*
 * List adapter for PickerItem rows, as used by PickerDialog: each row shows the item's text and,
 * when iconRes is non-zero, its icon, in one of two layouts picked by viewType. Views are recycled
 * through a ViewHolder stored in the row's tag.
 */
package app.pixelart.panels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import com.telnelor.pixelart.R;

public class PickerAdapter
        extends BaseAdapter {
    /**
     * Has no initializer, so it is 0, which selects the normal layout; only largeViewType (1)
     * selects the large one.
     */
    public static int defaultViewType;
    public static int largeViewType = 1;
    public int viewType = 0;
    /**
     * Held by reference, not copied here, so a caller that changes the list sees the change after
     * notifyDataSetChanged.
     */
    public List<PickerItem> items;
    public LayoutInflater inflater;

    public PickerAdapter(Context context, List<PickerItem> data, int viewType) {
        this.items = data;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.viewType = viewType;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView icon;
        TextView label;
        // viewType is fixed per adapter, so a recycled row always has the layout this adapter
        // inflates, and its tag holds a ViewHolder.
        if (convertView == null) {
            convertView = this.viewType == largeViewType ? this.inflater.inflate(R.layout.popup_menu_item_large, null)
                    : this.inflater.inflate(R.layout.popup_menu_item, null);
            icon = convertView.findViewById(R.id.popup_menu_icon);
            label = convertView.findViewById(R.id.popup_menu_title);
            ViewHolder holder = new ViewHolder();
            holder.icon = icon;
            holder.label = label;
            convertView.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            icon = holder.icon;
            label = holder.label;
        }
        PickerItem item = this.items.get(position);
        // iconRes 0 means no icon, so the view is hidden.
        if (item.iconRes != 0) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(item.iconRes);
        } else {
            icon.setVisibility(View.GONE);
        }
        label.setText(item.text);
        return convertView;
    }

    public final class ViewHolder {
        public ImageView icon;
        public TextView label;

        public ViewHolder() {
        }

    }

}
