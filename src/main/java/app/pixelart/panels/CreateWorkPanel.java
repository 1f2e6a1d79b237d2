/*
 * Publishes the pixel document open in the host export activity as a new work. onInit turns the
 * shared export layout into a title form, and startExport sends the export button to submit.
 * submit checks login and the title, renders the loaded document to a bitmap and passes it to
 * ArtPublisher.upload, whose callback ends in onCreateResult. The mode field comes from getMode
 * during onInit and decides both the button label and whether submit uploads or calls saveTag, so
 * subclasses change behaviour by overriding getMode and saveTag.
 */
package app.pixelart.panels;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.pixel.PixelDataEditor;
import app.tilecache.PixelManager;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.ViewUtils;

import com.telnelor.mcourse.activities.CLBaseActivity;
import com.telnelor.pixelart.activities.ExportPixelActivity;

import account.UserManager;

import publish.ArtPublisher;
import com.telnelor.pixelart.R;

public class CreateWorkPanel extends ExportPixelPresenter {
    public EditText titleInput;
    public EditText coinsInput;
    public TextView coinsPreview;
    public TextView titleLabel;
    public View formView;
    public View extraView;
    /**
     * Set from getMode() in onInit and read by submit, so submit relies on onInit having run
     * first.
     */
    public int mode;

    public CreateWorkPanel(ExportPixelActivity exportPixelActivity) {
        super(exportPixelActivity);
    }

    /**
     * Hides the loading indicator that submit started. On success it shows the publish message,
     * broadcasts 33 and closes the host; on failure it shows the message passed back by the
     * uploader. Both paths end in onResumed, which hides the keyboard for the title field.
     */
    private void onCreateResult(boolean success, String message) {
        this.host.hideLoading();
        int res = success ? R.string.publish_success : 0;
        String msg = null;

        if (success) {
            msg = this.host.getString(res);
            this.host.showToastText(msg, true);
            CLBaseActivity.broadcast(33);
            this.host.finish();
        } else {
            msg = message;
            this.host.showToastText(msg, true);
        }
        this.onResumed();
    }

    @Override
    public void applyTemplate(PixelDataEditor editor) {
        super.applyTemplate(editor);
        titleInput.setText(editor.header.name);
    }

    /**
     * The base panel reports 1, and any value other than 3 makes submit upload.
     */
    public int getMode() {
        return 1;
    }

    public void submit() {
        if (!UserManager.isLoggedIn()) {
            this.host.checkLoginWithDefaultMessage();
            return;
        }

        String title = this.titleInput.getText().toString();
        if (TextUtils.isEmpty(title)) {
            this.host.showToast(R.string.publish_title_hint);
            return;
        }

        // The limit counts UTF-16 chars through String.length: a 21-character title is refused
        // with a toast formatted with 20, while a 20-character title passes.
        if (title.length() > 20) {
            this.host.showFormattedToast(R.string.publish_title_length_format, String.valueOf(20));
            return;
        }

        // mode 3 edits the tag of an existing work instead of uploading
        if (mode == 3) {
            saveTag();
            return;
        }

        short w = this.host.loader.header.width;
        short h = this.host.loader.header.height;

        Bitmap bitmap = PixelManager.renderBitmap(h, w, w, h, this.host.loader);
        // Stops with an error toast before showLoading, so no loading indicator is left to hide.
        if (bitmap == null) {
            this.host.showToastText("创建图片失败", true);
            return;
        }

        this.host.showLoading();

        // Coins are read from the hidden coins field, which onInit sets to "0".
        int coins = CommonUtils.parseInt(this.coinsInput.getText().toString());

        ArtPublisher.upload(this.host, bitmap, this.host.loader.getLastHistoryColor(), title, coins, (success, msg) -> this.onCreateResult(success, msg));
    }

    /**
     * Empty here; submit only reaches it when mode is 3.
     */
    public void saveTag() {
    }

    @Override
    public void onInit() {
        super.onInit();
        mode = this.getMode();
        View disableView = this.findView(R.id.label_export_size_panel);
        disableView.setVisibility(View.GONE);
        ViewUtils.setVisibility(this.pathText, View.GONE);

        formView = findView(R.id.panel_publish_name);
        formView.setVisibility(View.VISIBLE);
        extraView = formView.findViewById(R.id.flag_free);
        extraView.setVisibility(View.GONE);
        coinsInput = formView.findViewById(R.id.edit_publish_coins);
        // The watcher is attached after this setText, so the initial "0" does not reach the
        // preview, and the preview is set to the same value separately.
        coinsInput.setText("0");
        titleInput = this.findView(R.id.edit_publish_name);

        final View coinContainer = this.host.findViewById(R.id.coins_panel);
        coinsPreview = coinContainer.findViewById(R.id.text_coins);
        coinsPreview.setText("0");
        ViewUtils.setVisibility(this.findView(R.id.pay_coins_panel), View.GONE);

        ViewUtils.setVisibility(this.coinsInput, View.GONE);

        ViewUtils.setVisibility(coinContainer, View.GONE);

        this.titleLabel = findView(R.id.btn_export);
        this.titleLabel.setText(mode == 3 ? R.string.publish_edit_label : R.string.publish_new_label);

        // Keeps coinsPreview mirroring the coins field's text after each edit.
        this.coinsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable edit) {
                CreateWorkPanel.this.coinsPreview.setText(edit.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    @Override
    public void startExport() {
        // The export button publishes the work instead of writing a file.
        this.submit();
    }

    @Override
    public void onResumed() {
        super.onResumed();
        AppUtils.hideKeyboard(this.titleInput);
    }
}
