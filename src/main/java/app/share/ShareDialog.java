/*
 * Shows a four-column DialogPlus grid of share targets and routes a tap to WeChat friends, WeChat
 * moments, Weibo or the general share sheet. addShareItems fills the adapter's list, and
 * ShareAdapter renders each ShareItem as an icon plus a label. The click handler chooses the
 * action from the tapped item's id, not from its position. The optional ShareCallback is told the
 * id after WeChat and Weibo shares.
 */
package app.share;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import com.telnelor.pixelart.R;

import loaders.ShareHelper;

import wechat.WeChatHelper;

import analytics.Analytics;

import java.util.ArrayList;

public class ShareDialog {

    /**
     * One grid entry: id selects the action in showShareDialog, while iconRes and label are what
     * ShareAdapter shows.
     */
    public static class ShareItem {
        public ShareItem(int id, int iconRes) {
            this.id = id;
            this.iconRes = iconRes;
        }

        public int id;
        public String label;
        public int iconRes;

        /**
         * Returns this, so an item can be built and labelled in one expression, as addShareItems
         * does.
         */
        public ShareItem withLabel(String label) {
            this.label = label;
            return this;
        }
    }

    public static class ShareAdapter extends BaseAdapter {
        public ArrayList<ShareItem> items = new ArrayList<>();
        public Activity activity;

        public ShareAdapter(Activity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled view keeps its ViewHolder in its tag, so the findViewById lookups run once
         * per inflated view. A reused view without a holder gets one made here.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                view = inflater.inflate(R.layout.item_share, parent, false);
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.icon = view.findViewById(R.id.icon);
                holder.title = view.findViewById(R.id.title);
                view.setTag(holder);
            }
            ShareItem item = items.get(position);
            holder.icon.setImageResource(item.iconRes);
            holder.title.setText(item.label);
            return view;
        }

        public class ViewHolder {
            public ImageView icon;
            public TextView title;
        }
    }

    /**
     * Items 2, 3 and 5 report their id to the callback when it is non-null. Item 4 opens the
     * general share sheet and does not call back, and ids outside the switch do nothing.
     */
    public static void showShareDialog(final Activity activity, final String text, final ShareCallback callback) {
        final ShareAdapter adapter = new ShareAdapter(activity);
        addShareItems(activity, adapter.items);

        DialogPlus dialog = DialogPlus.newDialog(activity)
                .setAdapter(adapter)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // The position indexes adapter.items, the same list the grid shows, so the
                        // matching id is found whatever order the items are in.
                        ShareItem shareItem = adapter.items.get(position);
                        switch (shareItem.id) {
                            case 2:
                                WeChatHelper.getApi(activity, 2).shareText(activity, text);
                                Analytics.track("click", "WEIXIN_FRIENDS");
                                if (callback != null) {
                                    callback.onShared(2);
                                }
                                break;
                            case 3:
                                // Moments use the same API handle as friends and differ only in
                                // calling shareTextTimeline.
                                WeChatHelper.getApi(activity, 2).shareTextTimeline(activity, text);
                                Analytics.track("click", "WEIXIN_MOMENTS");
                                if (callback != null) {
                                    callback.onShared(3);
                                }
                                break;
                            case 4:
                                ShareHelper.shareMore(activity, text);
                                Analytics.track("click", "SHARE_MORE");
                                break;
                            case 5:
                                // Here the click is tracked before the share, and the callback
                                // runs whether or not the Weibo share went through.
                                Analytics.track("click", "SARE_WEIBO");
                                shareToWeibo(activity, text);
                                if (callback != null) {
                                    callback.onShared(5);
                                }
                                break;
                        }
                    }
                })
                .setContentHolder(new GridHolder(4))
                .create();
        dialog.show();
    }

    /**
     * Asks ShareHelper to send the text to the Weibo package; a false return shows the user a
     * short toast with the share_weibo_not_installed string.
     */
    public static void shareToWeibo(Activity activity, String text) {
        String sinaPackage = "com.sina.weibo";
        if (!ShareHelper.shareToPackage(activity, text, sinaPackage)) {
            Toast.makeText(activity, activity.getString(R.string.share_weibo_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends four targets in display order friends, moments, Weibo, more, which is not their id
     * order. It changes the given list and returns it.
     */
    public static ArrayList<ShareItem> addShareItems(Activity activity, ArrayList<ShareItem> list) {
        list.add(new ShareItem(2, R.drawable.main_login_weixin).withLabel(activity.getString(R.string.share_wechat_friends)));
        list.add(new ShareItem(3, R.drawable.share_weixin_moments).withLabel(activity.getString(R.string.share_wechat_moments)));
        list.add(new ShareItem(5, R.drawable.main_login_weibo).withLabel(activity.getString(R.string.share_weibo)));
        list.add(new ShareItem(4, R.drawable.ic_menu_more).withLabel(activity.getString(R.string.share_more)));
        return list;
    }

    /**
     * type is the id of the ShareItem that was shared: 2, 3 or 5.
     */
    public interface ShareCallback {
        void onShared(int type);
    }
}
