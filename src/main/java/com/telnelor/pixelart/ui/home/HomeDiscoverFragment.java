/*
 * Fragment that shows pixel artworks in a two-column staggered grid, fed by a DiscoverListLoader.
 * The loader's items list is shared as works, which both the adapter and the holders read.
 * onCreate builds the loader with a listener that updates the adapter and ends the refresh
 * indicator, then starts the first load before any view exists. onCreateView inflates the layout,
 * and setupList wires the grid, paging on scroll and pull-to-refresh. Nested model classes turn
 * server JSON into artwork, purchase, withdrawal-order and withdrawal-record items. Previews come
 * from ImageCache when possible and from PixelDataStore otherwise, and are checked for staleness
 * before they are drawn.
 */
package com.telnelor.pixelart.ui.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.bank.BaseFragment;
import app.discover.DiscoverListLoader;
import app.pixelart.panels.ImageCache;
import app.rennotix.BitmapPreviewItem;
import app.tilecache.PixelBitmap;
import app.tilecache.PixelDataStore;
import app.tilecache.PixelManager;
import app.util.CommonUtils;
import app.util.ViewUtils;

import com.telnelor.pcanvas.ElroTraView;
import com.telnelor.pixelart.R;
import com.telnelor.pixelart.activities.BaseActivity;
import com.telnelor.pixelart.activities.ExportPixelActivity;
import com.telnelor.pixelart.activities.UserInfoActivity;
import com.telnelor.pixelart.activities.WithdrawalActivity;
import com.telnelor.pixelart.ui.widgets.PixelRefreshLayout;

import app.decoration.SpaceDecoration;

import recycler.BaseRecyclerAdapter;

import threadutil.ThreadUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeDiscoverFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public DiscoverListLoader pager;
    public View emptyView;
    public ArtworkAdapter adapter;
    /**
     * Same list object as pager.items, so whatever the loader puts there is what bind reads by
     * position.
     */
    public ArrayList<PixelArtwork> works;
    public View headerView;
    public PixelRefreshLayout refreshLayout;
    /**
     * 0 shows the cash view with the withdraw click; 1 hides it, shows the footer container and
     * puts dates instead of names in rows. Any other value takes neither branch in onCreateView.
     */
    public int layoutMode=0;
    /**
     * Fallback preview background, used when an artwork's bgColor is 0 or opaque white.
     */
    public int backgroundColor;

    public void onContentViewCreated(View view) {

    }

    public HomeDiscoverFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callbacks may arrive before onCreateView runs, so both paths guard against missing
        // views: the adapter null check here and the refreshLayout check in refreshFinished.
        DiscoverListLoader.LoadListener listener = new DiscoverListLoader.LoadListener() {
            @Override
            public void onDataChanged() {
                if (adapter != null) {

                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void setLoading(boolean loading, int type) {
                if (loading) {

                    ViewUtils.setVisibility(emptyView, View.GONE);
                } else {
                    // Only a type-1 load ends the refresh indicator; loadMore starts type 2, which
                    // never does.
                    if (type == 1) {
                        refreshFinished();
                    }

                }
            }
        };
        pager = new DiscoverListLoader(listener);
        works = pager.items;
        backgroundColor = 0xFFF9F9F9;
        // Starts loading in onCreate, so setupList later sets the spinner from pager.isRefreshing.
        loadFirstPage();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_art,
                container, false);
        emptyView = rootView.findViewById(R.id.empty_container);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        View toolView = rootView.findViewById(R.id.toolbar_layout);
        // Same view as emptyView; the hint text and hidden retry button are set up inside it.
        headerView = rootView.findViewById(R.id.empty_container);
        TextView tipView = headerView.findViewById(R.id.message);
        tipView.setText(getString(R.string.fragment_my_art_empty_hint));
        View retryView = headerView.findViewById(R.id.retry);
        ViewUtils.setVisibility(retryView, View.GONE);
        refreshLayout = rootView.findViewById(R.id.pkr);

        setupList();

        if (layoutMode == 1) {
            View footerContainer = rootView.findViewById(R.id.footerContainer);
            ViewUtils.setVisible(footerContainer, true);
            LoadingViewHolder holder = new LoadingViewHolder(footerContainer);
            // Runs the footer hook once for the static footer; LoadingViewHolder.bind runs the
            // same hook for adapter footer rows.
            onFooterBound(holder);
            View cashView = rootView.findViewById(R.id.cash_view);
            ViewUtils.setVisible(cashView, false);
        }else if(layoutMode == 0){
            View cashView = rootView.findViewById(R.id.cash_view);
            ViewUtils.setVisible(cashView, true);
            cashView.setOnClickListener(this::onWithdrawClick);
        }
        onContentViewCreated(rootView);
        return rootView;
    }

    public void onFooterBound(LoadingViewHolder holder) {

    }

    public void onWithdrawClick(View v) {

        // Opens withdrawal with mode 3, while the item action button opens it with mode 2.
        WithdrawalActivity.launch(getBaseActivity(),3);

    }

    /**
     * List item model built from a JSON object; it passes 0 as the item type to the adapter base.
     */
    public static class PixelArtwork extends BaseRecyclerAdapter.ItemModel{
        public String title;
        public int id;
        public int bgColor;
        public JSONObject json;
        public String md5;
        public String artworkName;
        public int zans = 0;
        public int coins = 0;
        public int uid;
        public long time;
        public String logoUrl;

        public PixelArtwork() {
            super(0);
        }

        /**
         * Returns null both for null input and for text that is not valid JSON.
         */
        public static PixelArtwork fromString(String strData) {
            if(strData==null){
                return null;
            }
            try {
                JSONObject o = new JSONObject(strData);
                PixelArtwork w = new PixelArtwork();
                w.initFrom(o);
                return w;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Returns null when no JSON was stored, as for WithdrawRecord and for a PixelPurchase
         * without a "pixel" object.
         */
        public String toJsonString() {
            if(json==null){
                return null;
            }
            return json.toString();
        }

        public String displayName() {
            if(TextUtils.isEmpty(artworkName)){
                return ViewUtils.getString(R.string.untitled);
            }
            return artworkName;
        }

        /**
         * Parses with type 512; none of the parseJson versions here read the type.
         */
        public void initFrom(JSONObject o) {
            parseJson(o, 512);
        }

        /**
         * Keeps the source object in json for later export and sharing. Missing keys give org.json
         * defaults: "" for strings and the stated 0 for numbers.
         */
        public void parseJson(JSONObject o, int type) {
            json = o;
            title = o.optString("title");
            md5 = o.optString("md5");
            bgColor = o.optInt("bg_color", 0);
            id = o.optInt("id", 0);
            uid = o.optInt("uid", 0);
            time= o.optLong("time",0);
            zans=o.optInt("zans",0);
            coins=o.optInt("coins",0);
            logoUrl=o.optString("logo_url");
            artworkName=o.optString("name");
        }
    }


    /**
     * Purchase entry whose artwork fields come from a nested "pixel" object and whose buyer fields
     * come from "user". In this class, json holds the inner pixel object, not the whole response.
     */
    public static class PixelPurchase extends PixelArtwork {
        public String buyerTitle;
        public String buyerLogo;

        @Override

        public void parseJson(JSONObject json, int type) {
            JSONObject o = json.optJSONObject("pixel");
            if (o != null) {
                super.parseJson(o, type);
            }
            o = json.optJSONObject("user");
            if (o != null) {
                buyerTitle = o.optString("title");
                buyerLogo = o.optString("logo_url");
            }
        }
    }

    /**
     * Withdrawal order item that reuses the artwork fields id, time, coins and title.
     */
    public static class WithdrawOrder extends PixelArtwork{
        public int free_type;
        public int orderStatus;
        public String remarks;
        public int bankId;
        public static WithdrawOrder parseOrder(String json){
            if(json==null){
                return null;
            }
            try {
                JSONObject o = new JSONObject(json);
                WithdrawOrder w = new WithdrawOrder();
                w.parseJson(o,518);
                return w;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void parseJson(JSONObject json, int type) {
            this.json=json;
            // optInt without a default yields 0 when "id" is missing.
            id = json.optInt("id");
            orderStatus = json.optInt("status");
            remarks=json.optString("remarks");
            time=json.optLong("time",0);
            coins = json.optInt("coins", 0);
            free_type = json.optInt("free_type",0);
            title=json.optString("title");
            bankId=json.optInt("bank_id");
        }
    }

    /**
     * Withdrawal account record; its parseJson does not call super and never sets json.
     */
    public static class WithdrawRecord extends PixelArtwork {
        public String bankName;
        public String account;
        public String info;
        public String accountName;

        public static WithdrawRecord parseRecord(JSONObject json) {
            if(json==null){
                return null;
            }
            // Catches any exception, not only JSONException, and returns null.
            try {
                WithdrawRecord r = new WithdrawRecord();
                r.parseJson(json,519);
                return r;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void parseJson(JSONObject json, int type) {
            id=json.optInt("id");
            uid=json.optInt("uid");
            time=json.optLong("time",0);
            accountName=json.optString("name");
            bankName=json.optString("bank_name");
            account=json.optString("account");
            info=json.optString("info");
        }
    }

    /**
     * Does nothing before the view exists. The empty view is shown only when works has no items,
     * for example after a refresh that returns nothing.
     */
    public void refreshFinished() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        boolean empty = works.size() == 0;
        ViewUtils.setVisible(emptyView, empty);
    }

    /**
     * Footer row; bind hands it to onFooterBound so subclasses can fill its icon and text.
     */
    public class LoadingViewHolder extends BaseRecyclerAdapter.ItemHolder {
        public TextView loadingText;
        public ImageView loadingIcon;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            loadingIcon = itemView.findViewById(R.id.menu_icon);
            loadingText = itemView.findViewById(R.id.menu_text);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            onFooterBound(this);
        }
    }

    public class ArtworkViewHolder extends BaseRecyclerAdapter.ItemHolder {
        public ElroTraView artPreview;
        public TextView titleView;
        public View likeBox;
        public TextView likeCount;
        public View coinBox;
        public TextView coinCount;
        public View menuBox;
        public ImageView menuIcon;
        public TextView menuText;

        /**
         * Taps on the row open the artwork, and taps on the menu box run the withdrawal action.
         */
        public ArtworkViewHolder(@NonNull View itemView) {
            super(itemView);
            artPreview = itemView.findViewById(R.id.icon);
            // A non-clickable preview does not consume touches, so taps fall through to the row's
            // click listener.
            artPreview.setClickable(false);
            titleView = itemView.findViewById(R.id.title);
            likeBox = itemView.findViewById(R.id.like_layout);
            likeCount = likeBox.findViewById(R.id.like_count);
            coinBox = itemView.findViewById(R.id.coins_layout);
            coinCount = coinBox.findViewById(R.id.coins_count);
            itemView.setOnClickListener(createClickListener());
            menuBox=  itemView.findViewById(R.id.menu_box);
            menuIcon = menuBox.findViewById(R.id.menu_icon);
            menuText= menuBox.findViewById(R.id.menu_text);
            menuBox.setOnClickListener(v->{
                onMenuClick(v);
            });
            // Layout 1 removes the padding on the menu text, since that mode shows a date and
            // hides the icon.
            if(layoutMode==1){
                menuText.setPadding(0,0,0,0);
            }
        }

        private void onMenuClick(View v) {
            onItemActionClick();
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            PixelArtwork w = works.get(position);
            titleView.setText(w.title);
            // Layout 1 shows the formatted time and hides the icon; otherwise the display name and
            // the author's avatar are shown.
            if(layoutMode==1){
                menuText.setText(DiscoverListLoader.formatDate(w.time));
                ViewUtils.setVisible(menuIcon,false);
            }else {
                menuText.setText(w.displayName());
                UserInfoActivity.loadAvatarUrl(menuIcon,w.logoUrl);
            }

            if (w.zans > 0) {
                ViewUtils.setVisibility(likeBox, View.VISIBLE);
                likeCount.setText(String.valueOf(w.zans));
            } else {
                ViewUtils.setVisibility(likeBox, View.GONE);
            }
            // An example is 0xFF000000, used as is, while 0 or 0xFFFFFFFF falls back to
            // 0xFFF9F9F9.
            if (w.bgColor != 0 && w.bgColor != 0xffffffff) {
                artPreview.setBackgroundColor(w.bgColor);
            } else {
                artPreview.setBackgroundColor(backgroundColor);
            }
            if (w.coins > 0) {
                coinCount.setText(String.valueOf(w.coins));
                ViewUtils.setVisibility(coinBox, View.VISIBLE);
            } else {
                ViewUtils.setVisibility(coinBox, View.GONE);
            }
            loadPreview(w.md5);
            // Old layers are cleared before the new load, because this holder may have shown
            // another artwork.
            artPreview.clearLayers();
            artPreview.setAspectRatio(1,1);
            // On a cache hit the callback runs inside bind. On a miss it runs later, by which time
            // the holder may be bound elsewhere, so the layer is added only while isCurrent(w.md5)
            // holds.
            loadBitmap(w.md5, new BitmapCallback() {
                @Override
                public void onBitmapReady(PixelBitmap bitmap) {
                    if(!isCurrent(w.md5)){
                        return;
                    }
                    artPreview.addLayer(new BitmapPreviewItem(bitmap));
                }
            });

        }

        @Override

        public void onItemClick() {
            super.onItemClick();
            PixelArtwork w = works.get(position);
            // The author's own work opens its tag and price panel (type 3); any other its details.
            int type = String.valueOf(w.uid).equals(CommonUtils.getUserId()) ? 3 : 2;
            // Passes the stored JSON; the type follows the rule stated above.
            ExportPixelActivity.startWithType(getExportHost(HomeDiscoverFragment.this), w.json.toString(), type);
        }

        public void onItemActionClick() {
            PixelArtwork w = works.get(position);
            // Sends the artwork's JSON, which may be null, with mode 2.
            WithdrawalActivity.launchWithData(getWithdrawHost(HomeDiscoverFragment.this),2,w.toJsonString());
        }
    }

    public static BaseActivity getWithdrawHost(HomeDiscoverFragment homeDiscoverFragment) {
        return homeDiscoverFragment.getBaseActivity();
    }

    public static BaseActivity getExportHost(HomeDiscoverFragment homeDiscoverFragment) {
        return homeDiscoverFragment.getBaseActivity();
    }

    public static int getBackgroundColor(HomeDiscoverFragment homeDiscoverFragment) {
        return homeDiscoverFragment.backgroundColor;
    }

    public interface BitmapCallback {
        void onBitmapReady(PixelBitmap bitmap);
    }

    /**
     * A cache hit calls back at once on the caller's thread. On a miss the bitmap is loaded
     * through PixelDataStore, wrapped, cached and then delivered. If the loaded bitmap or its
     * wrapper is null, the callback is never called.
     */
    public static void loadBitmap(String md5, BitmapCallback callback) {
        PixelBitmap b = ImageCache.get(md5);
        if (b != null) {
            callback.onBitmapReady(b);
        } else {
            ThreadUtils.ChainedCallback<Bitmap> onLoaded = new ThreadUtils.ChainedCallback<Bitmap>() {
                @Override
                public void onResult(Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    PixelBitmap b = PixelManager.createBitmapHolder(bitmap, md5);
                    if(b==null){
                        return;
                    }
                    // Caching before the callback lets later binds of the same md5 take the
                    // immediate path.
                    ImageCache.put(md5, b);
                    callback.onBitmapReady(b);
                }
            };
            PixelDataStore.loadBitmap(md5, onLoaded);
        }
    }

    public class ArtworkAdapter extends BaseRecyclerAdapter {

        public ArtworkAdapter(Context context, ArrayList items) {
            super(context, items);
            // Enables the footer row; its view type, 65537, is handled in createViewHolder and
            // getLayoutRes.
            footerEnabled=true;
        }

        @Override
        public BaseRecyclerAdapter.ItemHolder createViewHolder(View v, int type) {
            // 65537: footer view type
            if (type == 65537) {
                return new LoadingViewHolder(v);
            }
            return new ArtworkViewHolder(v);
        }

        @Override
        public boolean isLoadMoreEnabled() {
            // Ties the footer's load-more state to whether the loader is fetching the next page.
            return pager.isLoadingMore();
        }

        @Override
        public int getLayoutRes(int type) {
            if (type == 65537) {
                return R.layout.adapter_footer_layout;
            } else if (type == 65536) {
                // 65536 gives the empty-list layout; every other type is an artwork card.
                return R.layout.empty_list_layout;
            } else {
                return R.layout.fragment_pixel_art_item;
            }
        }

        @Override
        public int getItemType(int position) {
            return super.getItemType(position);
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }
    }


    public void loadMore() {
        // Type 2 marks a next-page load, which setLoading does not treat as the end of a refresh.
        pager.startLoad(2);

    }

    /**
     * Kept in a field so setupList can remove the same instance before adding it.
     */
    public RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            checkLastVisible(recyclerView);
        }
    };
    /**
     * Two slots, one per span of the two-column grid that setupList creates.
     */
    public int[] lastPositions = new int[2];

    public void onRefresh() {
        if (!isRefreshEnabled()) {
            // With refresh disabled, the spinner started by the gesture is stopped at once.
            refreshLayout.setRefreshing(false);
            return;
        }
        pager.refresh();
    }

    public void checkLastVisible(RecyclerView recyclerView) {
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Each span reports its own last visible position, and the larger one is taken; for
        // example, [7, 8] gives 8.
        layoutManager.findLastVisibleItemPositions(lastPositions);
        int lastVisibleItem = Math.max(lastPositions[0], lastPositions[1]);
        // Positions of 0 or -1 (an empty or nearly empty grid) never trigger paging.
        if(lastVisibleItem<=0){
            return;
        }
        checkLoadMore(lastVisibleItem);
    }

    public final void checkLoadMore(int lastVisibleItem) {
        // Pages only when the last adapter position is visible. For example, with 21 items, last
        // visible 20 calls loadMore and 19 does not. This check runs on every scroll event while
        // the bottom is visible.
        if (lastVisibleItem != adapter.getItemCount() - 1) {
            return;
        }
        loadMore();

    }

    public void setupList() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new ArtworkAdapter(getContext(), works);
        adapter.setViewMode(0);
        SpaceDecoration decoration = new SpaceDecoration(getActivity());
        decoration.setHorizontalSpacing(R.dimen.fragment_padding_huge);
        decoration.setVerticalSpacing(R.dimen.fragment_padding_large);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        // Removing first keeps the listener from being added twice when setupList runs again on
        // the same RecyclerView.
        try {
            recyclerView.removeOnScrollListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.addOnScrollListener(listener);
        // Always true here; a subclass returning false gets a hidden, idle refresh indicator.
        if(isRefreshEnabled()){
            refreshLayout.setRefreshing(pager.isRefreshing());
        }else{
            refreshLayout.setRefreshing(false);
            refreshLayout.setRefreshVisible(false);
        }
        refreshLayout.setOnRefreshListener(() -> {

            onRefresh();
        });
    }

    /**
     * Hook for subclasses; it is checked both in setupList and on each pull.
     */
    public boolean isRefreshEnabled() {
        return true;
    }

    public void loadFirstPage() {
        pager.refresh();
    }

    /**
     * The url is used as the cache key for loadBitmap, and it is stored as the view's tag so a
     * late result can be checked against it. An empty url or a null view does nothing.
     */
    public static void loadImage(ImageView target, String url, int width, int height) {
        if (TextUtils.isEmpty(url) || target == null) {
            return;
        }
        target.setTag(url);
        ImageTarget imageTarget = new ImageTarget(width, height, url, target);
        loadBitmap(url, imageTarget);
    }

    /**
     * Renders a cached pixel bitmap to the target's size, then sets it on the view unless that
     * view has since been tagged with another url.
     */
    static class BitmapDecodeTask extends ThreadUtils.BackgroundTask<Bitmap> {
        final ImageTarget target;
        final PixelBitmap source;

        public BitmapDecodeTask(ImageTarget target, PixelBitmap bitmap) {

            this.target = target;
            source = bitmap;
        }

        @Override
        public Bitmap doInBackground() {
            // Runs off the caller's path; the rendered size comes from the width and height
            // requested in loadImage.
            return PixelManager.renderBitmapForSize(source, target.width, target.height);
        }

        @Override
        public void onSuccess(Bitmap result) {
            if (result == null) {
                return;
            }
            // The view may have been reused for another url while rendering, so a result whose url
            // no longer matches the tag is dropped.
            if (!target.url.equals(target.view.getTag())) {
                return;
            }
            target.view.setImageBitmap(result);
        }
    }

    /**
     * Carries a requested size, url and view, and starts a sized render once the source bitmap
     * arrives.
     */
    static class ImageTarget implements BitmapCallback {
        final int width;
        final int height;
        final String url;
        final ImageView view;

        public ImageTarget(int width, int height, String url, ImageView view) {

            this.width = width;
            this.height = height;
            this.url = url;
            this.view = view;
        }

        @Override
        public void onBitmapReady(PixelBitmap bitmap) {
            if (bitmap == null) {
                return;
            }
            BitmapDecodeTask task = new BitmapDecodeTask(this, bitmap);
            ThreadUtils.executeOnPrimary(task);
        }
    }
}
