/*
 * Shows the current user's published pixel arts in a vertical list loaded from a remote endpoint,
 * with pull-to-refresh and an empty-state tip that opens the editor. loadArts runs the request on
 * a background executor. When it returns, the callback replaces pixelArts, stops the refresh
 * spinner, notifies the adapter and toggles the tip. pixelArts is the list the adapter reads, so
 * each change to it is followed by notifyDataSetChanged. Bus events 33 and 34 only set
 * needsReload, and the reload itself happens on the next onResume.
 */
package app.gallery3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.telnelor.pixelart.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import recycler.BaseRecyclerAdapter;
import app.bank.BaseFragment;
import app.decoration.SpaceDecoration;
import app.rennotix.BitmapPreviewItem;
import app.tilecache.PixelBitmap;
import app.util.CommonUtils;
import app.util.ViewUtils;

import json.JsonParams;
import json.JsonUtils;
import json.TypeReference;

import com.telnelor.pcanvas.ElroTraView;
import com.telnelor.pixelart.activities.BaseActivity;
import com.telnelor.pixelart.activities.PixelEditActivity;
import com.telnelor.pixelart.ui.home.HomeDiscoverFragment;
import com.telnelor.pixelart2.edit.ArtPublishActivity;
import com.telnelor.pixelart2.jsondata.PixelArtInfo;

import parser.JsonParser;

import core.HttpClient;

import java.util.ArrayList;
import java.util.List;

import threadutil.ThreadUtils;

public class PublishedArtsFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    public ArtAdapter adapter;
    /**
     * The adapter gets this same instance and the view holder reads it directly, so it is only
     * changed in place and always alongside an adapter notification.
     */
    public ArrayList<PixelArtInfo> pixelArts = new ArrayList<>();

    /**
     * 0 means idle and 1 means a request is in flight; only these two values are ever assigned, so
     * isLoading and isRefreshing always agree.
     */
    public int loadState = 0;
    public View emptyView;

    /**
     * Set by bus events and consumed in onResume, so a reload waits until the fragment is resumed
     * instead of running immediately.
     */
    public boolean needsReload = false;

    @Override
    public void onEvent(int what, Object data) {
        super.onEvent(what, data);
        if (what == 33 || what == 34) {
            needsReload = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_published_arts, container, false);

        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = rootView.findViewById(R.id.recycler_view);

        emptyView = rootView.findViewById(R.id.tip_create_art_pixel);
        // btnEdit below is this same view, looked up again by the same id, so the underlined tip
        // text is also the button that opens the editor.
        emptyView.setOnClickListener((v) -> openEditor(v));
        TextView btnEdit = rootView.findViewById(R.id.tip_create_art_pixel);
        ViewUtils.setUnderlinedHtml(btnEdit, getString(R.string.published_empty_tip));

        // setupRecycler must run before loadArts because onSuccess calls
        // adapter.notifyDataSetChanged without a null check.
        setupRecycler();
        loadArts();
        updateEmptyState();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared even when a load is already running; in that case the running load's
        // result is kept and no second request starts.
        if (needsReload) {
            needsReload = false;
            if (!isLoading()) {
                if (adapter != null) {
                    // Emptying the list and notifying first removes stale rows from the screen
                    // while the new request runs.
                    pixelArts.clear();
                    adapter.notifyDataSetChanged();
                }
                loadArts();
            }
        }
    }

    private void openEditor(View v) {
        BaseActivity.startActivity(getBaseActivity(), PixelEditActivity.class);
    }

    public void replaceArts(List<PixelArtInfo> arts) {
        pixelArts.clear();
        // The list is already cleared at this point, so a null or empty result leaves no arts and
        // the empty tip becomes visible.
        if (arts == null || arts.size() == 0) {
            return;
        }

        pixelArts.addAll(arts);
    }

    public void stopRefreshing() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
    }

    public void onRefresh() {
        loadArts();
    }

    public boolean isLoading() {
        return loadState != 0;
    }

    public boolean isRefreshing() {
        return loadState == 1;
    }

    public void loadArts() {
        // Prevents overlapping requests, for example a swipe refresh arriving while the initial
        // load or a resume reload is still running.
        if (isLoading()) {
            return;
        }
        loadState = 1;

        showProgress();

        ThreadUtils.getSecondaryExecutor().execute(new ThreadUtils.BackgroundTask<JsonParams>() {
            @Override
            public JsonParams doInBackground() {
                return HttpClient.request(new JsonParams(), "https://203.0.113.10:9443/app/user/published/arts");
            }

            @Override
            public void onSuccess(JsonParams params) {
                super.onSuccess(params);

                loadState = 0;
                hideProgress();

                // If the response is not a success, replaceArts is skipped and the previous arts
                // stay, but the spinner, adapter and empty tip are still updated.
                if (JsonParser.isSuccess(params)) {
                    List<PixelArtInfo> artList = JsonParser.parseData(params,
                            new TypeReference<List<PixelArtInfo>>() {
                            });
                    replaceArts(artList);
                }

                stopRefreshing();

                adapter.notifyDataSetChanged();

                updateEmptyState();
            }
        });
    }

    public void updateEmptyState() {
        ViewUtils.setVisible(emptyView, pixelArts.size() == 0);
    }

    public void setupRecycler() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        SpaceDecoration itemDecoration = new SpaceDecoration(getActivity());
        itemDecoration.setSpaceRes(R.dimen.list_divider);
        recyclerView.addItemDecoration(itemDecoration);

        // The adapter receives pixelArts itself rather than a copy, which is why replaceArts
        // clears and refills it instead of reassigning the field.
        adapter = new ArtAdapter(getContext(), pixelArts);

        recyclerView.setAdapter(adapter);

        // Shows the spinner if a load is already running when the view is rebuilt, since loadState
        // lives on the fragment rather than on the view.
        refreshLayout.setRefreshing(isRefreshing());
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    public class ArtAdapter extends BaseRecyclerAdapter {

        public ArtAdapter(Context context, ArrayList list) {
            super(context, list);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_published_art;
        }

        @Override
        public BaseRecyclerAdapter.Holder onCreateHolder(View view, int viewType) {
            return new ArtViewHolder(view);
        }
    }

    public class ArtViewHolder extends BaseRecyclerAdapter.Holder {

        public ElroTraView icon;
        public TextView titleView;
        public TextView timeView;
        public TextView statusView;

        public ArtViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
            statusView = itemView.findViewById(R.id.flag_publish);
            itemView.setOnClickListener(getClickListener());
        }

        @Override
        public void bind(int position) {
            super.bind(position);

            // position indexes pixelArts directly, so the list and the adapter's notion of it must
            // be in sync whenever a row binds.
            final PixelArtInfo info = pixelArts.get(position);

            titleView.setText(info._title);

            String timeText = CommonUtils.formatTime(info._time, "yyyy-MM-dd HH:mm:ss");
            timeView.setText(timeText);

            // Drops the previous item's preview layers from a recycled holder before the new
            // bitmap is added.
            icon.clearLayers();
            icon.setBackgroundColor(info._bg_color);

            // Status 2 fills the format string with _msg when a message is present and uses a
            // plain label otherwise; any code other than 0, 2 or 3 gets the generic label.
            switch (info._status) {
                case 0:
                    statusView.setText(R.string.published_status_0);
                    break;
                case 2:
                    if (!TextUtils.isEmpty(info._msg)) {
                        String text = getString(R.string.published_status_2_format);
                        statusView.setText(String.format(text, info._msg));
                    } else {
                        statusView.setText(R.string.published_status_2);
                    }
                    break;
                case 3:
                    statusView.setText(R.string.published_status_3);
                    break;
                default:
                    statusView.setText(R.string.published_status_other);
                    break;
            }

            // Ties this holder to the art's md5. The callback checks the key, so a bitmap that
            // arrives after the holder was rebound to another item is dropped.
            setBindKey(info._md5);
            HomeDiscoverFragment.loadBitmap(info._md5, new HomeDiscoverFragment.BitmapCallback() {
                @Override
                public void onBitmapReady(PixelBitmap bitmap) {
                    if (!isBoundTo(info._md5)) {
                        return;
                    }

                    icon.addLayer(new BitmapPreviewItem(bitmap));
                }
            });
        }

        @Override
        public void onItemClick() {
            super.onItemClick();

            // position comes from the base holder; the art is serialized to JSON so the publish
            // screen can open it for editing.
            PixelArtInfo pixelArt = pixelArts.get(position);

            ArtPublishActivity.startEdit(getBaseActivity(), JsonUtils.toJson(pixelArt));
        }
    }
}
