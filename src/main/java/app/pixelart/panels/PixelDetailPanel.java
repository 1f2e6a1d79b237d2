/*
 * Shows a published work's details in the export activity: its author, like score, price and the
 * actions the viewer may take. onDataParsed stores the artwork, then starts three steps:
 * loadDetails fetches the author and like state, refreshPanel lays out the price and buttons, and
 * checkOwnership asks the server about ownership and refreshes again when it answers. The liked,
 * busy and baseScore fields are shared by loadDetails, onLikeClick and refreshScore. A listener
 * registered in onInit refreshes the panel on event 32, and onPaused removes it.
 */
package app.pixelart.panels;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnelor.pixelart.R;

import app.pixel.PixelDataEditor;
import app.pixel.PixelHeader;
import app.rennotix.CrossItem;
import app.tilecache.PixelBitmap;
import app.tilecache.PixelDataStore;
import app.tilecache.PixelManager;
import app.util.BitmapUtils;
import app.util.ViewUtils;

import com.telnelor.pcanvas.ElroTraView;
import com.telnelor.pixelart.activities.ExportPixelActivity;
import com.telnelor.pixelart.activities.PixelEditActivity;
import com.telnelor.pixelart.activities.UserInfoActivity;
import com.telnelor.pixelart.ui.home.HomeDiscoverFragment;
import com.telnelor.pixelart.ui.works.WorksFragment;

import events.EventListener;
import report.ExitReporter;

import account.UserManager;
import network.HttpClient2;

import org.json.JSONException;
import org.json.JSONObject;

import threadutil.ThreadUtils;

import dialog.DialogUtils;

public class PixelDetailPanel extends ExportPixelPresenter {
    public ImageView avatarView;
    public ImageView likeButton;
    public View menuView;
    public EventListener refreshListener;
    public TextView scoreView;
    public TextView nicknameView;
    /**
     * Set by onDataParsed; most methods dereference it without a check, so they assume the data
     * has already been parsed.
     */
    public HomeDiscoverFragment.PixelArtwork pixelInfo;

    public boolean liked = false;
    /**
     * Starts true, so onLikeClick does nothing until loadDetails answers. It is cleared there
     * whatever the result, and again when a like request answers.
     */
    public boolean busy = true;
    /**
     * -1 means not loaded yet; refreshScore then falls back to the artwork's zans count.
     */
    public int baseScore = -1;
    /**
     * Once true it stays true, because checkOwnership returns early without resetting it.
     */
    public boolean owned = false;

    public PixelDetailPanel(ExportPixelActivity exportPixelActivity) {
        super(exportPixelActivity);
    }

    private void onSecondaryClick(View view) {
        checkPermissionAndExport();
    }

    private void onMoreClick(View view) {
        showOptions();
    }

    @Override
    public void loadFromJson(String json) {
        super.loadFromJson(json);
    }

    @Override
    public void setControlsVisible(boolean isVisible) {
        // Always passes false whatever the caller asks, so the inherited controls stay hidden,
        // even when showEmpty asks for true.
        super.setControlsVisible(false);
    }

    @Override
    public void onDataParsed(HomeDiscoverFragment.PixelArtwork artwork) {
        super.onDataParsed(artwork);
        this.pixelInfo = artwork;
        // Shows the zans count at once; loadDetails later replaces it with the server score.
        scoreView.setText(String.valueOf(artwork.zans));
        loadDetails();
        refreshPanel();
        checkOwnership();
    }

    @Override
    public void onDocumentLoaded(PixelBitmap worker) {
        super.onDocumentLoaded(worker);
        // Uses pixelInfo without a null check, so it relies on onDataParsed having run before the
        // document finishes loading.
        setupBrush(this.pixelInfo.bgColor);
    }

    /**
     * Layout for works that need no purchase: the buy button is hidden and the secondary menu is
     * shown.
     */
    public void showEmpty() {
        ViewUtils.setVisibility(this.exportButton, View.GONE);
        ViewUtils.setVisibility(this.menuView, View.VISIBLE);
        setControlsVisible(true);
    }

    /**
     * Chooses the layout from price and ownership. Example: coins 0 hides the price and calls
     * showEmpty. Coins 5, not owned and logged out shows the price, adds the mask overlay and
     * labels the button "login to buy" with exportAction 1.
     */
    public void refreshPanel() {
        View coinContainer = this.host.findViewById(R.id.coins_panel);
        ((TextView)coinContainer.findViewById(R.id.text_coins)).setText(String.valueOf(this.pixelInfo.coins));
        // Hides the price container when the price is zero or negative.
        if (this.pixelInfo.coins <= 0) {
            ViewUtils.setVisible(coinContainer, false);
        } else {
            coinContainer.setVisibility(View.VISIBLE);
        }
        if (this.owned) {
            showEmpty();
        } else if (this.pixelInfo.coins > 0) {
            ElroTraView view = this.host.findViewById(R.id.pixel_preview_mask);
            view.setVisibility(View.VISIBLE);
            // The mask holds only this overlay: a refresh replaces it instead of adding another.
            view.clearLayers();
            view.addLayer(new CrossItem());

            // startExport() branches on this mode
            if (UserManager.isLoggedIn()) {
                exportAction = 0;
                exportButton.setText(R.string.detail_buy);
            } else {
                exportAction = 1;
                exportButton.setText(R.string.detail_login_to_buy);
            }

            ViewUtils.setVisibility(this.exportButton, View.VISIBLE);
            ViewUtils.setVisibility(this.menuView, View.GONE);
            setControlsVisible(false);
        } else {
            showEmpty();
        }
    }

    @Override
    public void onInit() {
        super.onInit();

        View infoLayout = findView(R.id.panel_preview_user);
        infoLayout.setVisibility(View.VISIBLE);
        this.avatarView = infoLayout.findViewById(R.id.portrait);
        this.scoreView = infoLayout.findViewById(R.id.id_zan);
        this.likeButton = infoLayout.findViewById(R.id.id_zan_icon);
        this.nicknameView = infoLayout.findViewById(R.id.title);

        this.likeButton.setOnClickListener(this::onLikeClick);
        setControlsVisible(false);

        final PixelDetailPanel panel = this;
        this.menuView = infoLayout.findViewById(R.id.export_btns);
        this.menuView.findViewById(R.id.btn_buy_export).setOnClickListener(view -> panel.onSecondaryClick(view));
        this.menuView.findViewById(R.id.btn_buy_edit).setOnClickListener(view -> panel.onMoreClick(view));
        this.refreshListener = new EventListener() {
            @Override
            public void onEvent(final int message, final Object b) {
                // refreshPanel reads pixelInfo, so events that arrive before onDataParsed are
                // dropped.
                if (PixelDetailPanel.this.pixelInfo ==null) {
                    return;
                }
                if (message == 32) {
                    PixelDetailPanel.this.refreshPanel();
                }
            }
        };
        // Registered once per onInit; onPaused unregisters it.
        ExitReporter.register(this.refreshListener);
    }

    /**
     * Toggles optimistically: liked flips and the score is redrawn before the server replies, and
     * busy blocks further taps until onSuccess. The content of the response is not inspected.
     */
    public void onLikeClick(View view) {
        if (this.busy) {
            return;
        }
        if (!UserManager.isLoggedIn()) {
            this.host.showToast(R.string.detail_like_login);
            return;
        }
        this.liked = !this.liked;
        final boolean status = this.liked;
        this.busy = true;
        ThreadUtils.getSecondaryExecutor().execute(new ThreadUtils.BackgroundTask<JSONObject>() {
            @Override
            public JSONObject doInBackground() {
                JSONObject params = new JSONObject();
                try {
                    params.put("pixel_id", PixelDetailPanel.this.pixelInfo.id);
                    // Sends the new state, taken from the status copy so the background thread
                    // does not read the field.
                    params.put("ad_status", status);
                    params.put("type", 52);
                    params.put("c_type", 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return HttpClient2.request(params);
            }

            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                PixelDetailPanel.this.busy = false;
            }
        });
        // Runs on the calling thread right after the request is scheduled, so the displayed count
        // changes at once.
        refreshScore();
    }

    /**
     * Looks for a local copy that matches both id and md5; if none exists, openWork creates one.
     * If one exists, a picker offers editing the local file (type 1) or opening a fresh copy (type
     * 0).
     */
    public void showOptions() {
        final PixelHeader header = WorksFragment.findWork(this.pixelInfo.id, this.pixelInfo.md5);
        if (null == header) {
            this.openWork();
            return;
        }
        final PickerDialog dialog = new PickerDialog(this.host);
        dialog.clearItems().addItem(new PickerItem(1).withText(this.host.getString(R.string.detail_edit_local)));
        dialog.addItem(new PickerItem(0).withText(this.host.getString(R.string.detail_open_new)));

        dialog.setListener(new PickerDialog.OnPickListener() {
            @Override
            public void onPick(PickerItem item) {
                if (item.type == 0) {
                    PixelDetailPanel.this.openWork();
                } else if (item.type ==1) {
                    PixelEditActivity.start(PixelDetailPanel.this.host, header.getFilePath());
                }
            }
        });
        dialog.show();
    }

    public void checkOwnership() {
        ThreadUtils.executeOnSecondary(new ThreadUtils.BackgroundTask<JSONObject>() {
            @Override
            public JSONObject doInBackground() {
                JSONObject params = new JSONObject();
                try {
                    params.put("type", 54);
                    params.put("c_type", 10);
                    params.put("pixel_id", PixelDetailPanel.this.pixelInfo.id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return HttpClient2.request(params);
            }

            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                if (PixelDetailPanel.this.owned) {
                    return;
                }
                // optInt gives 0 when the key is missing, so the work counts as owned only when
                // the returned id equals this artwork's id.
                int pixelId = json.optInt("pixel_id");
                PixelDetailPanel.this.owned = pixelId == PixelDetailPanel.this.pixelInfo.id;

                PixelDetailPanel.this.refreshPanel();
            }
        });
    }

    public void loadDetails() {
        ThreadUtils.getSecondaryExecutor().execute(new ThreadUtils.BackgroundTask<JSONObject>() {
            @Override
            public JSONObject doInBackground() {
                JSONObject params = new JSONObject();
                try {
                    params.put("pixel_id", PixelDetailPanel.this.pixelInfo.id);
                    params.put("user_id2", PixelDetailPanel.this.pixelInfo.uid);
                    params.put("c_type", 10);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return HttpClient2.requestDetail(params);
            }

            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                // busy is cleared before the success test, so likes become possible even when the
                // details failed to load.
                PixelDetailPanel.this.busy = false;

                if (!HttpClient2.isSuccess(json)) {
                    PixelDetailPanel.this.host.showToast(R.string.detail_load_fail);
                    return;
                }
                String nickname = json.optString("sdk_nickname");
                String url = json.optString("sdk_logourl");

                UserInfoActivity.loadAvatarUrl(PixelDetailPanel.this.avatarView, url);
                PixelDetailPanel.this.nicknameView.setText(nickname);

                // The stored like state is used only when the user is logged in; a logged-out user
                // always counts as not liked.
                if (UserManager.isLoggedIn()) {
                    PixelDetailPanel.this.liked = json.optBoolean("ad_status", false);
                } else {
                    PixelDetailPanel.this.liked = false;
                }

                // Example: a server score of 5 with liked true stores baseScore 4, and
                // refreshScore shows 5 again; unliking then shows 4.
                int score = json.optInt("score", 0);

                // baseScore excludes the current user's own like
                if (PixelDetailPanel.this.liked && score > 0) {
                    score--;
                }
                PixelDetailPanel.this.baseScore = score;
                PixelDetailPanel.this.refreshScore();
            }
        });
    }

    public void openWork() {
        // Any work with a price shows the locked notice instead of opening.
        if (this.pixelInfo.coins > 0) {
            showAlert();
            return;
        }
        this.host.showLoading();
        PixelManager.ioExecutor.execute(new ThreadUtils.BackgroundTask<PixelHeader>() {
            @Override
            public PixelHeader doInBackground() {
                // Builds a new local document from the bitmap cached under the artwork's md5. Any
                // failure returns null, and onSuccess then shows an error toast.
                Bitmap bitmap = PixelDataStore.decodeLocalBitmap(PixelDetailPanel.this.pixelInfo.md5);
                if (bitmap == null) {
                    return null;
                }

                byte[] indexBytes = BitmapUtils.toBytes(bitmap);
                if (indexBytes == null) {
                    return null;
                }

                PixelHeader header = new PixelHeader();
                header.name = PixelDetailPanel.this.pixelInfo.title;
                header.width = (short) bitmap.getWidth();
                header.height = (short) bitmap.getHeight();
                header.createdTime = System.currentTimeMillis();
                HomeDiscoverFragment.PixelArtwork artwork = PixelDetailPanel.this.pixelInfo;
                // The artwork id and md5 are stored in the header's layerCount and note fields.
                header.layerCount = artwork.id;
                header.note = artwork.md5;

                // Must come before the editor is built, so that getFilePath is non-empty when
                // onSuccess checks it.
                header.ensureFileName();

                PixelDataEditor editor = new PixelDataEditor(header, true);
                editor.index.addEntry(indexBytes, false);

                // A zero bgColor adds no color.
                if (PixelDetailPanel.this.pixelInfo.bgColor != 0) {
                    new PixelDataStore(editor).addNormalColor(PixelDetailPanel.this.pixelInfo.bgColor);
                }
                return header;
            }

            @Override
            public void onSuccess(PixelHeader fileHeader) {
                PixelDetailPanel.this.host.hideLoading();

                if (fileHeader != null && !TextUtils.isEmpty(fileHeader.getFilePath())) {
                    // Registered as pending before the editor activity starts.
                    WorksFragment.addPendingWork(fileHeader);
                    PixelEditActivity.start(PixelDetailPanel.this.host, fileHeader.getFilePath());
                } else {
                    PixelDetailPanel.this.host.showToast(R.string.pixel_open_failed);
                }
            }
        });
    }

    public void showAlert() {
        DialogUtils.showMessage(this.host, this.host.getString(R.string.dialog_notice), this.host.getString(R.string.detail_locked));
    }

    /**
     * Shows baseScore, or zans while baseScore is still -1, clamped to at least 0, plus one when
     * liked. Example: zans 7, no details loaded yet and liked shows 8.
     */
    public void refreshScore() {
        if (this.baseScore < 0) {
            this.baseScore = this.pixelInfo.zans;
        }
        if (this.baseScore < 0) {
            this.baseScore = 0;
        }

        int score = this.baseScore;
        if (this.liked) {
            score ++;
        }
        this.scoreView.setText(String.valueOf(score));
    }

    @Override
    public void startExport() {
        // exportAction is set by refreshPanel according to login state.
        if (exportAction == 1) {
            // Value 1 sends a logged-out viewer to the user page; any other value shows the locked
            // notice.
            this.host.goToUserPage();
        } else {
            this.showAlert();
        }
    }

    @Override
    public void onPaused() {
        super.onPaused();
        // Guards against a pause that happens before onInit has created the listener.
        if (this.refreshListener == null) {
            return;
        }
        ExitReporter.unregister(this.refreshListener);
    }

    @Override
    public String getFilePrefix() {
        // Uses the work's title as the export file prefix when it is non-empty, otherwise the
        // inherited prefix.
        if (this.pixelInfo == null || TextUtils.isEmpty(pixelInfo.title)) {
            return super.getFilePrefix();
        }
        return this.pixelInfo.title;
    }
}
