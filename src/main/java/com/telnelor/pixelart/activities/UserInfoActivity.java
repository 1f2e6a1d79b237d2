/*
 * Account screen that lists the signed-in user's details as rows in a RecyclerView and lets them
 * rename, change the avatar, open scene management or log out. refreshItems rebuilds the shared
 * items list from UserManager.currentUser and notifies ItemAdapter, which maps each ListItem type
 * to a view type and layout; ItemViewHolder binds a row and routes its clicks by item type. The
 * avatar change runs as a chain of activity results: an image pick answered under request code 10
 * (showAvatarDialog starts one), then a square crop, then a size check, re-encode and
 * uploadAvatar. A successful upload updates and saves the cached user and broadcasts event 32, so
 * watchers, this screen included, rebuild.
 */
package com.telnelor.pixelart.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.telnelor.pixelart.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import scene.SceneManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.telnelor.mcourse.activities.CLBaseActivity;

import app.pixelart.panels.PickerDialogs;
import analytics.Analytics;
import app.util.AppUtils;
import app.util.BitmapUtils;
import app.util.StreamUtils;
import app.util.ViewUtils;

import app.data.EncodeUtils;
import json.JsonUtils;

import account.AdManager;
import network.HttpClient2;
import account.UserManager;

import recycler.BaseRecyclerAdapter;

import threadutil.ThreadUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity
{
    /**
     * The adapter, getItemViewType and ItemViewHolder.bind all index items by adapter position;
     * refreshItems clears and refills this same instance so the adapter keeps seeing it.
     */
    public ItemAdapter adapter;
    public RecyclerView recyclerView;
    public ArrayList<ListItem> items = new ArrayList<>();

    /**
     * Returns the same diamond drawable for every img tag whatever its source, bounded to a 20dp
     * square so it sits inline with the text.
     */
    public static Html.ImageGetter imageGetter = new Html.ImageGetter()
    {
        @Override
        public Drawable getDrawable(String source)
        {
            Drawable d = ViewUtils.getDrawable(R.drawable.ic_diamonds_s);
            int width = ViewUtils.dpToPxInt(20.0F);
            d.setBounds(0, 0, width, width);

            return d;
        }
    };
    /**
     * Format strings loaded lazily on first use and kept for later calls; the text is substituted
     * through String.format, so the resource's placeholder decides where it appears.
     */
    public static String linkFormat;
    public static String textFormat;

    public static void setFormattedText(TextView textView, String text){
        setFormattedTextWithFlag(textView, text, true);
    }

    /**
     * Wraps text in the link or the plain format, then parses the result as HTML through
     * imageGetter, so any img tag in the resource renders as the diamond icon.
     */
    public static void setFormattedTextWithFlag(TextView textView, String text, boolean hasLink){
        String htmlText;
        if (hasLink) {
            if (linkFormat == null) {
                linkFormat = ViewUtils.getString(R.string.user_explanation_link);
            }
            htmlText = String.format(linkFormat, text);
        } else {
            if (textFormat == null) {
                textFormat = ViewUtils.getString(R.string.user_explanation_text);
            }
            htmlText = String.format(textFormat, text);
        }

        Spanned spanned = Html.fromHtml(htmlText, imageGetter, null);
        textView.setText(spanned);
    }

    /**
     * Without a user the default portrait is set directly; with one, the logo URL is used when
     * hasLogo reports one, otherwise avatarUrl, loaded circle-cropped with the portrait as
     * placeholder.
     */
    public static void loadAvatar(Activity activity, ImageView imageView){
        if (!UserManager.hasUser()) {
            imageView.setImageResource(R.drawable.ic_portrait);
        } else {
            String url;
            if (UserManager.currentUser.hasLogo()) {
                url = UserManager.currentUser.getLogoUrl();
            } else {
                url = UserManager.currentUser.avatarUrl;
            }

            Glide.with(activity)
                    .load(url)
                    .transform(new CircleCrop())
                    .placeholder(R.drawable.ic_portrait)
                    .into(imageView)
            ;
        }
    }

    /**
     * Same circle-cropped load for any URL, taking the context from the view itself and using the
     * smaller 40 placeholder.
     */
    public static void loadAvatarUrl(ImageView imageView, String url){
        Glide.with(imageView.getContext())
                .load(url)
                .transform(new CircleCrop())
                .placeholder(R.drawable.ic_portrait_40)
                .into(imageView)
        ;
    }

    @Override
    public void onEvent(int what, Object data)
    {
        super.onEvent(what, data);

        Log.d("UserInfoActivity", "=======onWatch:" + what);
        // Events 32 and 49 rebuild the list. uploadAvatar broadcasts 32 after a successful
        // upload, so this screen refreshes itself too.
        if(what == 32 ||  what == 49 ){
            refreshItems();
        }
    }

    /**
     * Asks for a 144x144 output with a fixed aspect ratio, so the selection is forced square and
     * the result resized exactly; the result returns to onActivityResult under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE. Exceptions from building or starting the crop
     * are only printed.
     */
    public void startCrop(Uri uri){
        CropImage.ActivityBuilder builder = CropImage.activity(uri);
        try {
            builder.setRequestedSize(144, 144, CropImageView.RequestSizeOptions.RESIZE_EXACT);
            builder.setFixAspectRatio(true);
            builder.start(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the rows from scratch; if the user is not logged in the screen closes instead,
     * leaving the list empty. Order is nickname, avatar, an identity row only for userType 1, 2 or
     * 3, an amount row only for userType 10, scene management, a spacer and logout; for userType
     * 10 that gives six rows: nickname, avatar, amount, scene management, spacer, logout.
     */
    public void refreshItems(){
        items.clear();
        AdManager adManager = UserManager.currentUser;
        if(!adManager.isLoggedIn()){
            finish();
            return;
        }

        String nickFormat = getString(R.string.user_nickname_format);
        String nickName = String.format(nickFormat, adManager.getNickName());
        items.add(new ListItem(ListItem.TYPE_USER).setClickable(true).setText(nickName));
        items.add(new ListItem(ListItem.TYPE_AVATAR).setClickable(true).setText(getString(R.string.user_avatar)));
        String identity = getString(R.string.user_identity_format);

        if( adManager.userType == 1){
            items.add(new ListItem().setText(String.format(identity, getString(R.string.user_type_wechat))));
        }else if(adManager.userType == 3){
            items.add(new ListItem().setText(String.format(identity, getString(R.string.share_weibo))));
        }else if( adManager.userType == 2){
            items.add(new ListItem().setText(String.format(identity, getString(R.string.user_type_qq))));
        }
        if (adManager.userType == 10) {
            String amountText = String.format(getString(R.string.user_amount_format), adManager.amount);
            items.add(new ListItem().setText(amountText));
        }
        items.add(new ListItem(ListItem.TYPE_SCENE_MANAGE).setClickable(true).setTitleRes(R.string.user_scene_manage));
        // A blank informational row that separates the logout button from the rows above.
        items.add(new ListItem().setText(""));
        // Not marked clickable, yet it still responds: view type 2 binding attaches the click
        // listener regardless of clickable.
        items.add(new ListItem(ListItem.TYPE_LOGOUT).setTitleRes(R.string.user_logout));

        adapter.notifyDataSetChanged();
    }

    public void notifyDataChanged(){
        adapter.notifyDataSetChanged();
    }

    /**
     * Confirming logs the user out through UserManager, records the analytics event and closes the
     * screen; the negative button only calls the empty onLogoutCancelled.
     */
    public void showLogoutDialog(){
        new BottomDialog.Builder(this)
                .setTitle(getString(android.R.string.dialog_alert_title))
                .setContent(getString(R.string.user_logout_content))
                .setNegativeText(getString(R.string.user_logout_cancel))
                .setNegativeTextColorResource(R.color.user_dialog_text)
                .setNegativeBackgroundColorResource(R.color.user_dialog_negative_bg)
                .onNegative((dialog) -> {
                    onLogoutCancelled(dialog);
                })
                .setPositiveText(R.string.user_logout_confirm)
                .setPositiveBackgroundColorResource(R.color.user_dialog_positive_bg)
                .onPositive(new BottomDialog.ButtonCallback()
                {
                    @Override
                    public void onClick(BottomDialog dialog)
                    {
                        UserManager.currentUser.logout(UserInfoActivity.this);

                        // 记录操作
                        Analytics.log("activity", "user_login_out");

                        finish();
                    }
                })
                .show();
    }

    public static void onLogoutCancelled(BottomDialog dialog){
    }

    /**
     * Confirming starts an image pick with request code 10, which onActivityResult turns into a
     * crop.
     */
    public void showAvatarDialog(){
        new BottomDialog.Builder(this)
                .setTitle(getString(R.string.dialog_notice))
                .setContent(getString(R.string.user_avatar_content))
                .setNegativeText(getString(R.string.user_cancel))
                .setNegativeTextColorResource(R.color.user_dialog_text)
                .setNegativeBackgroundColorResource(R.color.user_dialog_cancel_bg)
                .onNegative((dialog) -> {
                    onAvatarDialogCancelled(dialog);
                })
                .setPositiveText(R.string.user_ok)
                .setPositiveBackgroundColorResource(R.color.user_dialog_positive_bg)
                .onPositive(new BottomDialog.ButtonCallback()
                {
                    @Override
                    public void onClick(BottomDialog dialog)
                    {
                        AppUtils.pickImage(UserInfoActivity.this, 10);
                    }
                })
                .show();
    }

    public static void onAvatarDialogCancelled(BottomDialog dialog){
    }

    /**
     * Null or empty data returns before showLoading, so no loading indicator is left to hide. The
     * request is built and posted on a background thread and its reply handled in onSuccess.
     */
    public void uploadAvatar(byte[] data){
        if (data == null || data.length == 0) {
            return;
        }

        showLoading();

        ThreadUtils.executeOnSecondary(new ThreadUtils.BackgroundTask<JSONObject>(){

            @Override
            public JSONObject doInBackground()
            {
                // A failed put is only printed, so a partly filled request is still posted.
                JSONObject json = new JSONObject();
                try{
                    json.put("type", 55);
                    json.put("c_type", 3);
                    json.put("logo_data", EncodeUtils.encode(data));
                    // size is the raw byte count of data, not the length of the encoded string.
                    json.put("size", data.length);
                }catch (Exception e){
                    e.printStackTrace();
                }

                return HttpClient2.post(json);
            }

            @Override
            public void onSuccess(JSONObject json)
            {
                super.onSuccess(json);

                // Hidden before the result is checked so the indicator clears on both success and
                // failure.
                UserInfoActivity.this.hideLoading();
                int msgRes;
                if(JsonUtils.isSuccess(json)){
                    // The cached user is updated only when one exists, but on success the list is
                    // still notified and event 32 broadcast either way.
                    int logoType = json.optInt("logo_type");
                    String logoName = json.optString("logo_name");

                    if (UserManager.hasUser()) {
                        AdManager adManager = UserManager.currentUser;
                        adManager.logoType = logoType;
                        adManager.logoName = logoName;
                        // and its address, which a login stores too: hasLogo needs it
                        adManager.logoUrl = json.optString("logo_url", adManager.logoUrl);

                        // 缓存用户信息
                        adManager.save();
                    }

                    notifyDataChanged();

                    // Watchers, including this screen through onEvent, rebuild with the new
                    // avatar.
                    CLBaseActivity.notifyWatchers(32);
                    msgRes = R.string.user_upload_success;
                }else{
                    msgRes = R.string.user_upload_failed;
                }
                UserInfoActivity.this.showToast(msgRes);
            }
        });
    }

    /**
     * Two stages share this method: request code 10 carries the picked image, whose Uri goes to
     * the cropper; the crop result is then read, limited to 1 MB, decoded, re-encoded and
     * uploaded. Crop errors are only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 10){
            boolean found = false;
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                Log.d("UserInfoActivity", "uri:" + uri);
                if (uri != null) {
                    found = true;
                    startCrop(uri);
                }
            }

            // A cancelled pick or one without a Uri is only logged; no toast is shown.
            if(!found){
                Log.d("UserInfoActivity", "data - uri:" + data);
            }
        }else if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            String msg = null;
            // Read before resultCode is checked; it is used only in the RESULT_OK and error-code
            // branches.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                Log.d("UserInfoActivity", "resultUri:" + resultUri);
                // set once the image was rejected with its own message or handed to the upload
                boolean handled = false;

                byte[] byteData = StreamUtils.readUri(UserInfoActivity.this, resultUri);
                try{
                    // 1 * 1024 * 1024 is 1,048,576 bytes. A 1.5 MB crop (1,572,864 bytes) is
                    // dropped here and marked handled, so the user sees only the too-large toast
                    // and not the generic failure toast as well.
                    if (byteData != null &&
                            byteData.length > 1 * 1024 * 1024) {
                        byteData = null;
                        handled = true;
                        showToast(R.string.user_avatar_too_large);
                    }

                    if (byteData != null) {
                        Log.d("UserInfoActivity", "byteData:" + byteData.length);
                        // Decoding checks the bytes form an image; BitmapUtils.toByteArray then
                        // produces the bytes actually sent, and the upload starts only when
                        // decoding gave a bitmap.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(byteData, 0, byteData.length);

                        byteData = BitmapUtils.toByteArray(bitmap);
                        if (bitmap != null) {
                            Log.d("UserInfoActivity", "bitmap:" + bitmap.getWidth() + ", " + bitmap.getHeight());
                            handled = true;
                            uploadAvatar(byteData);
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                // Reached when the Uri could not be read, the bytes did not decode, or an
                // exception was thrown above.
                if(!handled){
                    showToast(R.string.user_avatar_failed);
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                if (error != null) {
                    msg = "error:" + error.getMessage();
                } else {
                    msg = "error - null:";
                }
            }

            if (msg != null) {
                Log.d("UserInfoActivity", msg);
            }
        }
    }

    /**
     * One row's views; they are looked up once per view type in the constructor, while item is
     * reassigned on every bind so onClick acts on the row currently shown.
     */
    public class ItemViewHolder extends BaseRecyclerAdapter.BaseViewHolder{

        public ImageView iconView;
        public ImageView arrowView;
        public TextView titleView;
        public ListItem item;
        public int viewType;

        public ItemViewHolder(@NonNull View container, int viewType)
        {
            super(container);

            this.viewType = viewType;

            titleView = (TextView) findView(R.id.title);
            // Only the row and avatar layouts (view types 1 and 3) carry the arrow and portrait
            // views; for other types these fields stay null, and bind touches them only in those
            // cases.
            if (viewType == 1 || viewType == 3) {
                arrowView = (ImageView) findView(R.id.arrow);
                iconView = (ImageView) findView(R.id.portrait);
            }
        }

        @Override
        public void bind(int position)
        {
            super.bind(position);

            item = UserInfoActivity.this.items.get(position);
            ColorStateList colorStateList;

            switch (viewType){
                case 1:
                case 3:
                    // Clickability and arrow visibility are set on every bind because a recycled
                    // holder may still carry the state of a previous row.
                    if(!item.clickable){
                        titleView.setOnClickListener(null);
                        arrowView.setVisibility(View.GONE);
                    }else{
                        titleView.setOnClickListener(this::onClick);
                        arrowView.setVisibility(View.VISIBLE);
                    }

                    titleView.setTextColor(item.highlighted ? ViewUtils.getColor(R.color.ddark_orange)
                            : ViewUtils.getColor(R.color.user_item_text));

                    if(viewType == 3){
                        if (UserManager.hasUser()) {
                            loadAvatar(UserInfoActivity.this, iconView);
                        }
                    }

                    break;


                // View type 2 is the logout button; it always gets the click listener and the red
                // selector background.
                case 2:
                    titleView.setBackgroundResource(R.drawable.btn_red_selector);
                    titleView.setOnClickListener(this::onClick);
                    break;
                case 4:
                    colorStateList = ViewUtils.getColorStateList(R.color.user_logout_text);
                    titleView.setTextColor(colorStateList);
                    titleView.setGravity(Gravity.CENTER);
                    titleView.setOnClickListener(this::onClick);
                    break;
            }

            // Explanation rows go through setFormattedText for HTML with the icon; all others get
            // plain text from getText, which prefers titleRes over text.
            if (item.type == ListItem.TYPE_EXPLANATION) {
                setFormattedText(titleView, item.getText());
            } else {
                titleView.setText(item.getText());
            }
        }

        /**
         * Branches that open a dialog or another screen return early. Logout and scene management
         * fall through to finish() when the user is no longer logged in, and an unlisted type does
         * nothing.
         */
        public void onClick(View view)
        {
            switch (item.type) {
                case ListItem.TYPE_LOGOUT:
                    if (UserManager.currentUser.isLoggedIn()) {
                        showLogoutDialog();
                        return;
                    }
                    break;

                case ListItem.TYPE_AVATAR:
                    PickerDialogs.showLogoDialog(UserInfoActivity.this);
                    return;

                case ListItem.TYPE_USER:
                    ModifyInfoActivity.start(UserInfoActivity.this, 1);
                    return;

                // 场景管理
                case ListItem.TYPE_SCENE_MANAGE:
                    if (UserManager.currentUser.isLoggedIn()) {
                        SceneManager.open(UserInfoActivity.this);
                        return;
                    }
                    break;

                case ListItem.TYPE_MY_BOUNTY:
                    BuyOrSellListActivity.start(UserInfoActivity.this, 519);
                    return;

                default:
                    return;
            }

            UserInfoActivity.this.finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_info);
        recyclerView = findViewById(R.id.recycle_view);
        adapter = new ItemAdapter(this, items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshItems();
        setActionBarTitleRes(R.string.user_info_title);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        AppUtils.hideSoftInput(recyclerView);
    }

    public class ItemAdapter extends BaseRecyclerAdapter{

        public ItemAdapter(Context context, ArrayList listData)
        {
            super(context, listData);
        }

        @Override
        public BaseRecyclerAdapter.BaseViewHolder createHolder(View itemView, int viewType)
        {
            return new ItemViewHolder(itemView, viewType);
        }

        /**
         * Logout maps to view type 2 and avatar to 3; every other type, including user, info and
         * scene management, uses the plain row type 1.
         */
        @Override
        public int getItemViewType(int position)
        {
            ListItem listItem = items.get(position);
            int viewType;
            switch (listItem.type) {
                case ListItem.TYPE_LOGOUT:
                    viewType = 2;
                    break;

                case ListItem.TYPE_AVATAR:
                    viewType = 3;
                    break;

                default:
                    viewType = 1;
                    break;
            }

            return viewType;
        }

        /**
         * Layout for each view type from getItemViewType; an unrecognised view type yields 0.
         */
        @Override
        public int getLayoutRes(int viewType)
        {
            switch (viewType) {
                case 1:
                    return R.layout.user_item_row;

                case 2:
                    return R.layout.user_item_button;

                case 3:
                    return R.layout.user_item_avatar;

                case 4:
                    return R.layout.user_item_center;

            }

            return 0;
        }
    }

    /**
     * Row model with chaining setters; getText returns the titleRes string when titleRes is
     * non-zero, otherwise text. As an inner class it resolves strings through the enclosing
     * activity.
     */
    public class ListItem{
        public String text;
        /**
         * A new item defaults to an informational, non-clickable, non-highlighted row.
         */
        public int type = TYPE_INFO;
        public int titleRes = 0;
        public boolean highlighted = false;
        public boolean clickable = false;

        public static final int TYPE_INFO = 0;
        public static final int TYPE_LOGOUT = 1;
        public static final int TYPE_USER = 2;
        public static final int TYPE_AVATAR = 4;
        private static final int TYPE_EXPLANATION = 5;
        private static final int TYPE_SCENE_MANAGE = 6;
        private static final int TYPE_MY_BOUNTY = 7;

        public ListItem(){ }

        public ListItem(int type){
            this.type = type;
        }

        public String getText(){
            if(this.titleRes != 0){
                return getString(this.titleRes);
            }else{
                return this.text;
            }
        }

        public ListItem setClickable(boolean clickable)
        {
            this.clickable = clickable;
            return this;
        }

        public ListItem setText(String text)
        {
            this.text = text;
            return this;
        }

        public ListItem setTitleRes(int titleRes)
        {
            this.titleRes = titleRes;
            return this;
        }
    }
}
