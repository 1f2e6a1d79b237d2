/*
 * Supplies the rows of the saved-works list. init fills items from the pixel manager and sorts
 * them. Each PreviewHolder sets the name at once and requests the thumbnail asynchronously. The
 * view tag records which header a row shows, so a thumbnail that arrives after the row was reused
 * for another work is dropped.
 */
package preview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelor.pixelart.R;

import java.util.ArrayList;

import app.pixel.PixelHeader;
import app.tilecache.PixelManager;
import recycler.BaseRecyclerAdapter;

/**
 * Rows of the pixel-art preview list: each saved work, newest first, with its name and thumbnail.
 */
public class PreviewHelper {
    public Context context;
    public ArrayList<PixelHeader> items = new ArrayList<>();

    public PreviewHelper(Context context) {
        this.context = context;
    }

    /**
     * Must run before the list binds, and again to pick up new works; it refills the same list
     * object in place.
     */
    public void init() {
        items.clear();
        items.addAll(PixelManager.listPixelFiles());
        PixelManager.sortByTimestamp(items);
    }

    public BaseRecyclerAdapter.BaseViewHolder createViewHolder(View view, int viewType) {
        return new PreviewHolder(view);
    }

    public int getItemLayoutRes(int viewType) {
        return R.layout.item_work;
    }

    public class PreviewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public ImageView thumbnail;
        public TextView nameView;

        public PreviewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.title);
        }

        @Override
        public void bindItem(int position) {
            super.bindItem(position);
            PixelHeader header = items.get(position);
            nameView.setText(header.getDisplayName());
            // Cleared first so a recycled row never shows the previous work's picture while the
            // new one loads.
            thumbnail.setImageBitmap(null);
            thumbnail.setTag(header);
            PixelManager.requestThumbnail(header, (loaded, bitmap) -> {
                // A reference comparison: only the header the row was last bound to may set the
                // image.
                if (thumbnail.getTag() == header) {
                    thumbnail.setImageBitmap(bitmap);
                }
            });
        }
    }
}
