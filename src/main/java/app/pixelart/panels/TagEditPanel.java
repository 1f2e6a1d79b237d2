/*
 * Reuses the publish form to edit the title and price of a work that is already published. getMode
 * returns 3, so CreateWorkPanel.onInit labels the button for editing, and submit calls saveTag
 * after its login and title checks instead of uploading. saveTag sends changed values to the
 * server and, on success, copies them into pixelInfo and re-runs onDataParsed so the form and list
 * button show them. A list button wired in onInit opens the buy/sell list for the work.
 */
package app.pixelart.panels;

import android.view.View;

import com.telnelor.pixelart.activities.BuyOrSellListActivity;
import com.telnelor.pixelart.activities.ExportPixelActivity;
import com.telnelor.pixelart.ui.home.HomeDiscoverFragment;

import app.tilecache.PixelBitmap;
import app.util.CommonUtils;
import app.util.ViewUtils;

import report.ExitReporter;

import network.HttpClient2;

import org.json.JSONException;
import org.json.JSONObject;

import threadutil.ThreadUtils;
import com.telnelor.pixelart.R;

public class TagEditPanel extends CreateWorkPanel {
    public View listButton;
    /**
     * Null until onDataParsed. saveTag, onListClick and getFilePrefix check for null;
     * onDocumentLoaded does not.
     */
    public HomeDiscoverFragment.PixelArtwork pixelInfo = null;

    public TagEditPanel(ExportPixelActivity exportPixelActivity) {
        super(exportPixelActivity);
    }

    @Override
    public void loadFromJson(String json) {
        super.loadFromJson(json);
    }

    @Override
    public void onDataParsed(HomeDiscoverFragment.PixelArtwork artwork) {
        super.onDataParsed(artwork);
        this.pixelInfo = artwork;
        // The list button is visible only for works with a price above zero.
        ViewUtils.setVisible(this.listButton, artwork.coins > 0);

        this.coinsInput.setText(String.valueOf(this.pixelInfo.coins));
        this.titleInput.setText(artwork.title);
        this.coinsPreview.setText(String.valueOf(this.pixelInfo.coins));
    }

    @Override
    public void onDocumentLoaded(PixelBitmap worker) {
        super.onDocumentLoaded(worker);
        setupBrush(this.pixelInfo.bgColor);
    }

    @Override
    public int getMode() {
        return 3;
    }

    @Override
    public void saveTag() {
        super.saveTag();
        if (this.pixelInfo == null) {
            return;
        }

        final int coins = CommonUtils.parseInt(this.coinsInput.getText().toString());
        final String title = this.titleInput.getText().toString();
        // Sends nothing when both values match the stored ones. Example: an unchanged title with
        // the coins field at "0" on a free work shows the unchanged toast and makes no request.
        if (title.equals(this.pixelInfo.title) && coins == this.pixelInfo.coins) {
            this.host.showToast(R.string.tag_unchanged);
            return;
        }
        // Hidden again in onSuccess before the result toast is shown.
        this.host.showLoading();

        ThreadUtils.executeOnSecondary(new ThreadUtils.BackgroundTask<JSONObject>() {
            @Override
            public JSONObject doInBackground() {
                JSONObject params = new JSONObject();
                try {
                    params.put("pixel_id", TagEditPanel.this.pixelInfo.id);
                    params.put("tag_title", title);
                    params.put("tag_coins", coins);
                    params.put("type", 52);
                    params.put("c_type", 7);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return HttpClient2.request(params);
            }

            @Override
            public void onSuccess(JSONObject json) {
                super.onSuccess(json);
                TagEditPanel.this.host.hideLoading();
                int res = R.string.tag_fail;
                if (HttpClient2.isSuccess(json)) {
                    res = R.string.tag_saved;
                    // The local copy is updated only after the server confirms, so a failed save
                    // keeps the old values and shows the failure toast.
                    TagEditPanel.this.pixelInfo.coins = coins;
                    TagEditPanel.this.pixelInfo.title = title;
                    TagEditPanel.this.onDataParsed(TagEditPanel.this.pixelInfo);
                    // Posts 34 only after a successful save.
                    ExitReporter.post(34);
                }

                TagEditPanel.this.host.showToast(res);
            }
        });
    }

    public void onListClick(View view) {
        if (this.pixelInfo == null) {
            return;
        }
        // Opens the list for this work's id, passing 517.
        BuyOrSellListActivity.startForPixel(this.host, 517, this.pixelInfo.id);
    }

    @Override
    public void onInit() {
        super.onInit();
        this.listButton = findView(R.id.buy_list);
        this.listButton.setOnClickListener(this::onListClick);
    }

    @Override
    public String getFilePrefix() {
        // Returns the title even when it is empty, unlike PixelDetailPanel, which falls back to
        // the inherited prefix.
        if (this.pixelInfo != null) {
            return this.pixelInfo.title;
        }
        return super.getFilePrefix();
    }
}
