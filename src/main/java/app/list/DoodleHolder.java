/*
 * Shows one artwork in a list row: bind fills the texts, the background and an optional avatar,
 * and resets one image node attached to the render view. The bitmap is fetched lazily: the first
 * render frame after a bind calls loadArtwork at the laid-out size, which uses BitmapCache by md5
 * or else asks DoodleArtLoader. Results are cached, and they are shown only while the holder still
 * holds art with that md5.
 */
package app.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gallaza.service.R;
import com.gallaza.service.activities.MBaseActivity;
import com.gallaza.service.jsondata.DoodleArtInfo;

import app.adapter.ItemAdapter;
import app.doodle.BitmapCache;
import app.doodle.DoodleArtLoader;
import node.FilterEffect;
import app.layout.LayoutBounds;
import style.ViewStyler;
import app.gallery.ScreenSizes;
import app.util.LogUtils;
import app.util.BitmapUtils;
import app.util.ViewUtils;

public class DoodleHolder extends RenderHolder {
    public TextView titleView;
    public TextView userNameView;
    public ImageView avatarView;
    public View userPanel;

    public FilterEffect imageNode;

    public DoodleArtInfo artInfo;
    /**
     * Reset on every bind, so each binding starts at most one load, from its first render frame.
     */
    public boolean bitmapRequested = false;

    public DoodleHolder(ItemAdapter adapter, View itemView, int viewType) {
        super(adapter, itemView, viewType);

        titleView = itemView.findViewById(R.id.m_title);

        userNameView = itemView.findViewById(R.id.m_user_name);
        avatarView = itemView.findViewById(R.id.m_user_portrait);
        userPanel = itemView.findViewById(R.id.m_user_panel);

        imageNode = new FilterEffect(null);
    }

    @Override
    public void bind(BaseItem item, int position) {
        super.bind(item, position);

        renderView.setInteractive(false);

        bitmapRequested = false;
        DoodleItem doodleItem = item.asSelf();
        DoodleArtInfo artInfo = doodleItem.artInfo;
        this.artInfo = artInfo;
        titleView.setText(artInfo.title());
        userNameView.setText(artInfo.userName());

        int backgroundColor = artInfo._bg_color;
        // A colour of 0, which is fully transparent black, falls back to white for the render
        // background.
        if (backgroundColor == 0) {
            backgroundColor = Color.WHITE;
        }
        setBackgroundColor(backgroundColor);

        if (!artInfo.isEmptyUser() && doodleItem.showUser) {
            ViewUtils.setVisible(userPanel, true);
            Glide.with(renderView.getContext())
                    .load(Uri.parse(artInfo._user_logo_url))
                    .placeholder(R.drawable.m_ic_portrait)
                    .circleCrop()
                    .into(avatarView);
        } else {
            ViewUtils.setVisible(userPanel, false);
        }

        // The node gets the raw colour, zero included, unlike the white fallback above. Its bitmap
        // from the previous binding is cleared until the new art arrives.
        ViewStyler.setBgColor(imageNode, artInfo._bg_color);
        imageNode.setBitmap(null);

        attachNode(imageNode);
    }

    @Override
    public boolean usesCustomRender(BaseItem item, int position) {
        // Returning true makes RenderHolder install its own render listener and index mapper, so
        // frames reach onRenderFrame here instead of the item.
        return true;
    }

    @Override
    public int mapRenderIndex(int index) {
        return index;
    }

    @Override
    public void onRenderFrame(LayoutBounds layout) {
        super.onRenderFrame(layout);

        // Only the first frame requests art, and it uses that frame's layout width and height as
        // the target size.
        if (!bitmapRequested) {
            bitmapRequested = true;
            loadArtwork(layout.width, layout.height);
        }
    }

    /**
     * 显示正式作品
     * */
    public void loadArtwork(int scaleWidth, int scaleHeight) {
        if (artInfo == null) {
            return;
        }

        Bitmap bitmap = BitmapCache.get(artInfo._md5);
        if (bitmap != null) {
            imageNode.setBitmap(bitmap);
        } else {
            Context context = titleView.getContext();
            // The loader needs an MBaseActivity; with any other context the node stays without
            // art.
            if (context instanceof MBaseActivity) {
                // Type 0 art is shrunk to thumbnail size before caching. The type is the loaded
                // art's, since the holder may be rebound to other art while this one loads.
                final int type = artInfo._type;
                DoodleArtLoader.loadDoodleArt((MBaseActivity) context, artInfo,  scaleWidth, scaleHeight, 0,
                        (md5, art) -> bitmapListener.onArtReady(md5,
                                type == 0 ? BitmapUtils.resize(art, ScreenSizes.getThumbnailSize()) : art));
            }
        }
    }

    /**
     * Each non-null bitmap is cached under its md5 even if the holder has since moved on, so a
     * later bind of that art hits the cache.
     */
    public DoodleArtLoader.DoodleArtCallback bitmapListener = new DoodleArtLoader.DoodleArtCallback() {
        @Override
        public void onArtReady(String md5, Bitmap bitmap) {
            if (bitmap != null) {
                BitmapCache.put(md5, bitmap);
            }
            if (bitmap != null) {
                // The md5 check drops results for art this holder no longer shows, for example
                // after it was rebound to another item.
                if (artInfo != null && md5.equals(artInfo._md5)) {
                    LogUtils.debug("onDoodleArtLoaded===========IMAGE OK");
                    imageNode.setBitmap(bitmap).invalidate();
                }
            }
        }
    };

}
