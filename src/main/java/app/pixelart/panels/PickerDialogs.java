/*
 * Builds and handles a logo picker for UserInfoActivity. buildItems fills a DialogItemAdapter with
 * up to three entries, shown in a three-column DialogPlus grid; the adapter marks type 2 or 3 as
 * checked from UserManager.current.isLogoEnabled() and loads URLs with Glide as circles. Tapping
 * type 2 or 3 calls applyLogoType, which sends the change on a secondary thread and, on success,
 * stores the returned logo_type and posts event 32; type 4 opens the avatar dialog.
 */
package app.pixelart.panels;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.telnelor.mcourse.activities.CLBaseActivity;
import com.telnelor.pixelart.activities.UserInfoActivity;

import account.AdManager;
import network.HttpClient2;
import account.UserManager;
import json.JsonUtils;
import app.util.ViewUtils;

import threadutil.ThreadUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.telnelor.pixelart.R;

public class PickerDialogs {
    /**
     * Appends to and returns the given list: type 2 with user.pageUrl first, type 3 with the logo
     * display URL only when logoUrl is non-empty, then type 4 with an icon. An empty logoUrl gives
     * two items, types 2 and 4.
     */
    public static ArrayList<DialogItem> buildItems(Activity context, ArrayList<DialogItem> list) {
        AdManager user = UserManager.current;
        list.add(new DialogItem(2).withUrl(user.pageUrl));
        if (!TextUtils.isEmpty(user.logoUrl)) {
            list.add(new DialogItem(3).withUrl(user.getLogoDisplayUrl()));
        }
        list.add(new DialogItem(4).withIcon(R.drawable.ic_color_add));
        return list;
    }

    public static void showLogoDialog(final UserInfoActivity activity) {
        // Without a login no dialog is shown.
        if (!UserManager.isLoggedIn()) {
            return;
        }
        final DialogItemAdapter adapter = new DialogItemAdapter(activity);
        PickerDialogs.buildItems(activity, adapter.items);
        DialogPlus.newDialog(activity).setAdapter(adapter).setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                // position indexes adapter.items because the grid shows that list. Type 2 switches
                // to logoType 0 only from 1, and type 3 switches to 1 only from another value; the
                // dialog is dismissed after every tap, including ones that change nothing.
                DialogItem dialogItem = adapter.items.get(position);
                switch (dialogItem.type) {
                    case 2: {
                        if (UserManager.current.logoType != 1) break;
                        PickerDialogs.applyLogoType(activity, dialog, 0);
                        break;
                    }
                    case 3: {
                        if (UserManager.current.logoType == 1) break;
                        PickerDialogs.applyLogoType(activity, dialog, 1);
                        break;
                    }
                    case 4: {
                        activity.showAvatarDialog();
                    }
                }
                dialog.dismiss();
            }
        }).setContentHolder(new GridHolder(3)).create().show();
    }

    /**
     * Returns at once when logoType is already the current one. Otherwise it shows loading and
     * builds the request on a secondary thread.
     */
    public static void applyLogoType(final UserInfoActivity activity, final DialogPlus dialog, final int logoType) {
        if (UserManager.current.logoType == logoType) {
            return;
        }
        activity.showLoading();
        ThreadUtils.executeOnSecondary(new ThreadUtils.BackgroundTask<JSONObject>() {

            @Override
            public JSONObject doInBackground() {
                // Request fields are type 55, c_type 2 and the wanted logo_type; a JSONException
                // is only printed. The object HttpClient2.addCommonParams returns is what
                // onSuccess receives and checks.
                JSONObject param = new JSONObject();
                try {
                    param.put("type", 55);
                    param.put("c_type", 2);
                    param.put("logo_type", logoType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return HttpClient2.addCommonParams(param);
            }

            @Override
            public void onSuccess(JSONObject result) {
                // Loading is hidden in both outcomes. On success, logo_type is read back from the
                // result, where optInt gives 0 if it is absent; it is then saved, event 32 is
                // posted and the activity is told to refresh.
                activity.hideLoading();
                if (!JsonUtils.isSuccess(result)) {
                    activity.showToast(R.string.user_upload_failed);
                    return;
                }
                activity.showToast(R.string.user_upload_success);
                AdManager user = UserManager.current;
                user.logoType = result.optInt("logo_type");
                user.save();
                CLBaseActivity.postEvent(32);
                activity.notifyDataChanged();
            }
        });
    }

    /**
     * One grid cell; type is 2, 3 or 4 as set by buildItems, and checked is recomputed on every
     * bind.
     */
    public static class DialogItem {
        public String url;
        public int iconRes = 0;
        public boolean checked = false;
        public int type;

        public DialogItem(int type) {
            this.type = type;
        }

        public DialogItem withIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public DialogItem withUrl(String url) {
            this.url = url;
            return this;
        }
    }

    public static class DialogItemAdapter
            extends BaseAdapter {
        /**
         * Filled by buildItems before the dialog is created.
         */
        public ArrayList<DialogItem> items = new ArrayList<>();
        public Activity context;

        public DialogItemAdapter(Activity a) {
            this.context = a;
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
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.user_dialog_logo_item, parent, false);
            }
            // A view inflated here has no tag yet, so the holder is made once and stored; recycled
            // views reuse it.
            ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ItemViewHolder();
                holder.iconView = convertView.findViewById(R.id.image_view);
                holder.checkIcon = convertView.findViewById(R.id.selected_flag);
                convertView.setTag(holder);
            }
            DialogItem item = this.items.get(position);
            holder.iconView.setImageResource(item.iconRes);
            // checked is reset first, so type 4 is never checked; when both types 2 and 3 are
            // present exactly one of them is, since one takes isLogoEnabled() and the other its
            // negation.
            item.checked = false;
            switch (item.type) {
                case 2: {
                    item.checked = !UserManager.current.isLogoEnabled();
                    break;
                }
                case 3: {
                    item.checked = UserManager.current.isLogoEnabled();
                }
            }
            if (item.checked) {
                holder.checkIcon.setImageResource(R.drawable.ic_flag_selected);
                ViewUtils.setVisibility(holder.checkIcon, View.VISIBLE);
            } else {
                ViewUtils.setVisibility(holder.checkIcon, View.GONE);
            }
            // The icon resource is set first; a non-empty url replaces it with a circle-cropped
            // Glide load into the same view.
            if (TextUtils.isEmpty(item.url)) {
                holder.iconView.setImageResource(item.iconRes);
            } else {
                Glide.with(this.context).load(item.url).transform(new CircleCrop()).into(holder.iconView);
            }
            return convertView;
        }

        public class ItemViewHolder {
            public ImageView checkIcon;
            public ImageView iconView;
        }

    }

}
