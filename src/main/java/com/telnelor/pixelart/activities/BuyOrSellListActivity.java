/*
 * Shows a list of records whose kind is set by the "type" extra, using one items list that a
 * DiscoverListLoader fills and ListAdapter reads. onCreate reads the extras, picks format strings
 * for the type, wires the loader to swipe-to-refresh and starts the first load. For type 519 the
 * adapter adds an extra row at position 0, so the adapter and holders step positions down by one
 * before reading items. A long-press stores the row's record in pendingItem and opens a "YES_NO"
 * dialog, whose positive button leads to deleteItem. Result code 129 sets needsRefresh, and
 * onResume then reloads.
 */
package com.telnelor.pixelart.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.telnelor.pixelart.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.telnelor.mcourse.activities.CLBaseActivity;
import com.telnelor.pixelart.ui.home.HomeDiscoverFragment;

import app.bank.BankExchangeFragment;
import app.discover.DiscoverListLoader;
import app.util.CommonUtils;
import app.util.ViewUtils;

import json.JsonUtils;

import app.decoration.SpaceDecoration;

import network.HttpClient2;
import account.UserManager;

import recycler.BaseRecyclerAdapter;

import threadutil.ThreadUtils;

import dialog.DialogUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyOrSellListActivity extends RecyclerViewActivity {

    public DiscoverListLoader presenter;
    public SwipeRefreshLayout refreshLayout;
    public ArrayList<HomeDiscoverFragment.PixelArtwork> items = new ArrayList<>();
    public ListAdapter listAdapter;
    /**
     * Record picked by the last long-press on a type 519 row. onDialogButton reads it once the
     * user confirms deletion.
     */
    public HomeDiscoverFragment.WithdrawRecord pendingItem;

    /**
     * Decides the holder class, the row layout, the format strings and the title. When actionType
     * is 1 on type 519, the list becomes a picker: pixelId holds the id of the currently chosen
     * record, and tapping a row returns that record.
     */
    public int listType;
    public int actionType;
    public int pixelId;
    public String priceFormat;
    public View emptyView;
    public String dateFormat, nameFormat;
    /**
     * Converted from 72 dp once, when the activity is constructed, and used as both sides of the
     * thumbnail request in DefaultViewHolder.
     */
    public int iconSize = ViewUtils.dpToPxInt(72);
    public String subtitleFormat;
    public String titleFormat;
    public String descFormat;
    public String noteFormat;
    public String amountFormat;

    /**
     * Set by onResult and cleared by refreshData. It lets a reload requested while the screen is
     * hidden run in onResume.
     */
    public boolean needsRefresh = false;

    /**
     * Passes pixelId 0 and actionType 0 down the start chain, so a plain list has no filter id and
     * no picker mode.
     */
    public static void start(Context context, int type) {
        startForPixel(context, type, 0);
    }

    public static void startForPixel(Context context, int type, int pixelId) {
        startWithAction(context, type, pixelId, 0);
    }

    /**
     * onCreate reads all three extras back with a default of 0.
     */
    public static void startWithAction(Context context, int type, int pixelId, int actionType) {
        Intent intent = new Intent(context, BuyOrSellListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("pixel_id", pixelId);
        intent.putExtra("action_type", actionType);
        context.startActivity(intent);
    }

    @Override
    public BaseRecyclerAdapter createAdapter() {
        listAdapter = new ListAdapter(this, items);
        return listAdapter;
    }

    /**
     * Only request code 129 matters here. It marks the list stale and does not reload at once, so
     * the reload happens in onResume.
     */
    @Override
    public void onResult(int requestCode, Object data) {
        super.onResult(requestCode, data);
        if (requestCode == 129) {
            needsRefresh = true;
        }
    }

    /**
     * Consumes every button of the "YES_NO" dialog by returning true. Only the positive button
     * deletes, and only when a long-press has set pendingItem. Other tags go to the superclass.
     */
    @Override
    public boolean onDialogButton(@NonNull String tag, int which, @NonNull Bundle extras) {
        if ("YES_NO".equals(tag)) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (pendingItem == null) {
                    return true;
                }
                deleteItem(pendingItem);
            }
            return true;
        }
        return super.onDialogButton(tag, which, extras);
    }

    @Override
    public void setupRecycler(RecyclerView rv) {
        LinearLayoutManager llm = new LinearLayoutManager(rv.getContext());
        llm.setOrientation(RecyclerView.VERTICAL);
        // 分割线
        SpaceDecoration itemDecoration = new SpaceDecoration(this);
        itemDecoration.setDividerRes(R.dimen.list_divider);
        rv.addItemDecoration(itemDecoration);
        rv.setLayoutManager(llm);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_buy_or_sell_list;
    }

    @Override
    public int getRecyclerId() {
        return R.id.recycler_view;
    }

    /**
     * Stops the refresh spinner. When the list is empty it shows emptyView, hides its refresh
     * child, and picks the message from whether the loader's last load succeeded. The null check
     * covers a logged-out user: onCreate finishes early and never assigns refreshLayout.
     */
    public void refreshEmptyState() {
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        if (items.size() == 0) {
            ViewUtils.setVisible(emptyView, items.size() == 0);
            TextView emptyText = emptyView.findViewById(R.id.tip);
            View bannerContainer = emptyView.findViewById(R.id.refresh);
            ViewUtils.setVisibility(bannerContainer, View.GONE);
            emptyText.setText(
                    presenter.isLoadSucceeded() ? R.string.list_empty : R.string.list_load_failed);
        }
    }

    /**
     * Shows progress and posts a request with "type", "c_type" and the record id on a background
     * thread. onSuccess runs with the reply and always shows a toast: deleted on success, failed
     * otherwise. A JSONException is only printed, so the request still goes out with whatever
     * fields were set.
     */
    public void deleteItem(final HomeDiscoverFragment.WithdrawRecord item) {
        showProgress();
        ThreadUtils.execute(new ThreadUtils.BackgroundTask<JSONObject>() {
            @Override
            public JSONObject doInBackground() {
                JSONObject input = new JSONObject();
                try {
                    input.put("type", 0x34); // 52
                    input.put("c_type", 0x0a);
                    input.put("id", item.id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return HttpClient2.post(input);
            }

            @Override
            public void onSuccess(JSONObject data) {
                BuyOrSellListActivity.this.hideProgress();
                int messageId = R.string.bank_deleted;
                if (JsonUtils.isSuccess(data)) {
                    // items is the same list object the loader holds, so removing the record here
                    // also drops it from the loader's data.
                    BuyOrSellListActivity.this.items.remove(item);
                    BuyOrSellListActivity.this.adapter.notifyDataSetChanged();
                } else {
                    messageId = R.string.bank_delete_failed;
                }
                BuyOrSellListActivity.this.showToast(messageId);
            }
        });
    }

    /**
     * Used both for the first load and as the swipe-to-refresh listener. It clears needsRefresh so
     * onResume does not reload again.
     */
    public void refreshData() {
        Log.d("BaseActivity", "=======doRefreshData============" + needsRefresh);
        presenter.refresh();
        needsRefresh = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras read as 0, and type 0 falls through to the last format branch.
        listType = getIntent().getIntExtra("type", 0);
        actionType = getIntent().getIntExtra("action_type", 0);
        pixelId = getIntent().getIntExtra("pixel_id", 0);
        // A logged-out user gets finish() without the loader being set up, but the title switch
        // below still runs.
        if (!UserManager.isLoggedIn()) {
            finish();
        } else {
            // Type 519 sets five format strings and type 518 sets three. Every other type sets
            // subtitleFormat and dateFormat. Each holder only formats with the strings set for its
            // own type.
            if (listType == 519) {
                dateFormat = getString(R.string.bank_added_format);
                subtitleFormat = getString(R.string.bank_holder_format);
                titleFormat = getString(R.string.bank_name_format);
                descFormat = getString(R.string.bank_account_format);
                priceFormat = getString(R.string.bank_details_format);
            } else if (listType == 518) {
                dateFormat = getString(R.string.withdraw_date_format);
                amountFormat = getString(R.string.withdraw_amount_format);
                noteFormat = getString(R.string.withdraw_note_format);
            } else {
                subtitleFormat = getString(R.string.coins_user_format);
                dateFormat = getString(R.string.coins_date_format);
            }
            nameFormat = getString(R.string.coins_work_format);
            emptyView = findViewById(R.id.page_tip);
            // onDataChanged only redraws once the adapter exists. setLoading hides emptyView when
            // a load starts and, after a load that ends with result 1, updates the empty state.
            presenter = new DiscoverListLoader(new DiscoverListLoader.LoadListener() {
                @Override
                public void onDataChanged() {
                    if (listAdapter == null) {
                        // 还没初始化
                        return;
                    }
                    listAdapter.notifyDataSetChanged();
                }

                @Override
                public void setLoading(boolean loading, int result) {
                    if (loading) {
                        ViewUtils.setVisibility(emptyView, View.GONE);
                    } else {
                        if (result == 1) {
                            refreshEmptyState();
                        }
                    }
                }
            }).setListType(listType).setFilterId(pixelId);
            // 让列表使用同一份数据
            presenter.items = items;
            refreshLayout = findViewById(R.id.swipe_refresh_layout);
            // The spinner is turned on by hand because the first refreshData call below does not
            // come from the swipe gesture.
            refreshLayout.setRefreshing(true);
            refreshLayout.setOnRefreshListener(this::refreshData);
            refreshData();
        }
        // 设置标题
        int titleId;
        // Types 516 and 517 share a title. Any other type returns before setActionBarTitleRes,
        // which leaves the default title.
        switch (listType) {
            case 515:
                titleId = R.string.title_coins_spent;
                break;
            case 516:
            case 517:
                titleId = R.string.title_coins_earned;
                break;
            case 518:
                titleId = R.string.title_withdrawals;
                break;
            case 519:
                titleId = R.string.title_bank_accounts;
                break;
            default:
                return;
        }
        setActionBarTitleRes(titleId);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            refreshData();
        }
    }

    /**
     * Holder that ListAdapter creates for every type 519 row. The adapter passes the view type in
     * as position. Integer.MAX_VALUE marks the extra row at the top: only titleView is looked up,
     * long-press is removed, and the other views stay null.
     */
    public class ItemViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public TextView titleView;
        public TextView priceView;
        public TextView dateView;
        public TextView descView;
        public TextView subtitleView;
        public int position;
        public ImageView checkIcon;

        public ItemViewHolder(@NonNull View view, int position) {
            super(view);
            view.setOnClickListener(getItemClickListener());
            this.position = position;
            titleView = view.findViewById(R.id.title);
            if (position == Integer.MAX_VALUE) {
                titleView.setText(R.string.bank_add);
                clearLongClick();
                return;
            }
            checkIcon = view.findViewById(R.id.coins_flag);
            dateView = view.findViewById(R.id.buy_time);
            descView = view.findViewById(R.id.bank_card);
            subtitleView = view.findViewById(R.id.user_name);
            priceView = view.findViewById(R.id.bank_info);
            setLongClick();
        }

        private boolean onItemLongClick(View v) {
            // 选择对话框，是否确认删除
            pendingItem = (HomeDiscoverFragment.WithdrawRecord) items.get(boundPosition);
            DialogUtils.showConfirm(BuyOrSellListActivity.this,
                    getString(R.string.dialog_notice), getString(R.string.bank_delete_confirm), "YES_NO");
            return true;
        }

        /**
         * Adapter row 0 is the extra row and binds nothing. Other rows are shifted down one, so
         * adapter row 3 reads items[2], and that shifted index is what super.bindItem receives.
         */
        @Override
        public void bindItem(int position) {
            if (listType == 519) {
                if (position == 0) {
                    // 添加新银行
                    boundPosition = 0;
                    return;
                }
                position--;
            }
            super.bindItem(position);
            HomeDiscoverFragment.PixelArtwork item = items.get(position);
            String dateText = String.format(dateFormat, DiscoverListLoader.formatDate(item.time));
            dateView.setText(dateText);
            if (listType == 519) {
                HomeDiscoverFragment.WithdrawRecord record = (HomeDiscoverFragment.WithdrawRecord) items.get(position);
                titleView.setText(String.format(titleFormat, record.bankName));
                descView.setText(String.format(descFormat, record.account));
                subtitleView.setText(String.format(subtitleFormat, record.accountName));
                priceView.setText(String.format(priceFormat, record.info));
                // The radio mark shows only in picker mode and only on the record whose id equals
                // pixelId. Every other row hides it, so a reused view does not keep a stale mark.
                if (actionType == 1 && pixelId == record.id) {
                    ViewUtils.setVisible(checkIcon, true);
                    checkIcon.setImageResource(R.drawable.ic_radio_selected);
                } else {
                    ViewUtils.setVisible(checkIcon, false);
                }
            }
        }

        @Override
        public void onItemClick() {
            super.onItemClick();
            if (listType == 519 && position == Integer.MAX_VALUE) {
                BaseActivity.startActivity(BuyOrSellListActivity.this, BanksActivity.class);
                return;
            }
            if (listType == 519 && actionType == 1) {
                HomeDiscoverFragment.PixelArtwork record = (HomeDiscoverFragment.WithdrawRecord) items.get(boundPosition);
                Log.d("BaseActivity", "Click item:" + record.json);
                CLBaseActivity.dispatchResult(129, record);
                finish();
            }
        }

        public void setLongClick() {
            // rootView is the holder's root view from the base class. The listener is set per
            // holder in the constructor, not per bind.
            rootView.setOnLongClickListener(v -> ItemViewHolder.this.onItemLongClick(v));
        }

        public void clearLongClick() {
            rootView.setOnLongClickListener(null);
        }
    }

    /**
     * Holder built from item_coins_record. It formats dates with dateFormat, coin rows with
     * nameFormat and subtitleFormat, and loads an avatar and a thumbnail for purchase records.
     * Like ItemViewHolder, a view type of Integer.MAX_VALUE sets only the title.
     */
    public class DefaultViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public TextView titleView;
        public TextView valueView;
        public TextView amountView;
        public TextView subtitleView;
        public int position;
        public ImageView checkIcon;
        public ImageView iconView;
        public ImageView avatarView;

        public DefaultViewHolder(@NonNull View view, int position) {
            super(view);
            view.setOnClickListener(getItemClickListener());
            this.position = position;
            titleView = view.findViewById(R.id.title);
            if (position == Integer.MAX_VALUE) {
                titleView.setText(R.string.bank_add);
                clearLongClick();
                return;
            }
            iconView = view.findViewById(R.id.icon);
            avatarView = view.findViewById(R.id.user_icon);
            subtitleView = view.findViewById(R.id.buy_time);
            amountView = view.findViewById(R.id.from_user);
            valueView = view.findViewById(R.id.text_coins);
            // For types 518 and 519 it hides the head icons and sets a 12 dp left padding on the
            // contents. Type 518 also hides the coin panel. Type 519 keeps that panel only in
            // picker mode, where it holds the check icon.
            if (listType == 518 || listType == 519) {
                ViewUtils.setVisible(view.findViewById(R.id.head_icons), false);
                view.findViewById(R.id.contents).setPadding(ViewUtils.dpToPxInt(12), 0, 0, 0);
                if (listType == 518) {
                    ViewUtils.setVisible(view.findViewById(R.id.coins_panel), false);
                    clearLongClick();
                } else if (listType == 519) {
                    if (actionType == 1) {
                        checkIcon = view.findViewById(R.id.coins_flag);
                    } else {
                        ViewUtils.setVisible(view.findViewById(R.id.coins_panel), false);
                    }
                    setLongClick();
                }
            }
        }

        private boolean onItemLongClick(View v) {
            // 选择对话框，是否确认删除
            pendingItem = (HomeDiscoverFragment.WithdrawRecord) items.get(boundPosition);
            DialogUtils.showConfirm(BuyOrSellListActivity.this,
                    getString(R.string.dialog_notice), getString(R.string.bank_delete_confirm), "YES_NO");
            return true;
        }

        @Override
        public void bindItem(int position) {
            if (listType == 519) {
                if (position == 0) {
                    // 添加新银行
                    boundPosition = 0;
                    return;
                }
                position--;
            }
            super.bindItem(position);
            HomeDiscoverFragment.PixelArtwork item = items.get(position);
            String dateText = String.format(dateFormat, DiscoverListLoader.formatDate(item.time));
            subtitleView.setText(dateText);
            if (listType == 519) {
                HomeDiscoverFragment.WithdrawRecord record = (HomeDiscoverFragment.WithdrawRecord) items.get(position);
                titleView.setText(record.bankName);
                amountView.setText(record.account);
                if (actionType == 1) {
                    if (pixelId == record.id) {
                        ViewUtils.setVisible(itemView.findViewById(R.id.coins_panel), true);
                        checkIcon.setImageResource(R.drawable.ic_radio_selected);
                    } else {
                        ViewUtils.setVisible(itemView.findViewById(R.id.coins_panel), false);
                    }
                }
                return;
            }
            // Types 515 and 518 get a minus sign and all other types a plus. For example, 30 coins
            // shows "-30" for type 515 and "+30" for type 516.
            String value = (listType == 515 || listType == 518 ? "-" : "+") + item.coins;
            valueView.setText(value);

            if (listType == 518) {
                HomeDiscoverFragment.WithdrawOrder order = (HomeDiscoverFragment.WithdrawOrder) items.get(position);
                String statusText;
                // Statuses 1 to 3 have their own text. Any other value, including 0, shows the
                // waiting text.
                switch (order.orderStatus) {
                    case 1:
                        statusText = getString(R.string.withdraw_status_processing);
                        break;
                    case 2:
                        statusText = getString(R.string.withdraw_status_paid);
                        break;
                    case 3:
                        statusText = getString(R.string.withdraw_status_refused);
                        break;
                    default:
                        statusText = getString(R.string.withdraw_status_waiting);
                        break;
                }
                titleView.setText(statusText);
                amountView.setText(order.remarks);
                return;
            }
            // Any type other than 519 and 518 is expected to hold PixelPurchase records.
            HomeDiscoverFragment.PixelPurchase purchase = (HomeDiscoverFragment.PixelPurchase) item;
            if (purchase.buyerTitle == null) {
                // 修复昵称为空时显示null
                purchase.buyerTitle = "";
            }
            titleView.setText(String.format(nameFormat, purchase.title));
            amountView.setText(String.format(subtitleFormat, purchase.buyerTitle));
            // Both images are cleared before loading because holders are reused. Without this, a
            // row whose buyerLogo is empty would keep the previous row's avatar.
            avatarView.setImageDrawable(null);
            if (!TextUtils.isEmpty(purchase.buyerLogo)) {
                Glide.with(BuyOrSellListActivity.this).load(purchase.buyerLogo).transform(new CircleCrop()).into(avatarView);
            }
            iconView.setImageDrawable(null);
            // 加载作品缩略图
            HomeDiscoverFragment.loadImage(iconView, purchase.md5, iconSize, iconSize);
        }

        @Override
        public void onItemClick() {
            super.onItemClick();
            if (listType == 519 && position == Integer.MAX_VALUE) {
                BaseActivity.startActivity(BuyOrSellListActivity.this, BanksActivity.class);
                return;
            }
            if (listType == 519 && actionType == 1) {
                HomeDiscoverFragment.PixelArtwork record = (HomeDiscoverFragment.WithdrawRecord) items.get(boundPosition);
                Log.d("BaseActivity", "Click item:" + record.json);
                CLBaseActivity.dispatchResult(129, record);
                finish();
            }
        }

        public void setLongClick() {
            rootView.setOnLongClickListener(v -> DefaultViewHolder.this.onItemLongClick(v));
        }

        public void clearLongClick() {
        }
    }

    /**
     * Holder that ListAdapter creates for type 518. Rows are not shifted, so the adapter position
     * is the index into items.
     */
    public class RecordViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public TextView titleView;
        public TextView timeView;
        public TextView noteView;
        public TextView statusView;

        public RecordViewHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            timeView = view.findViewById(R.id.time);
            noteView = view.findViewById(R.id.withdrawal_remarks);
            statusView = view.findViewById(R.id.withdrawal_status);
            view.setOnClickListener(getItemClickListener());
        }

        @Override
        public void bindItem(int position) {
            super.bindItem(position);
            HomeDiscoverFragment.WithdrawOrder order = (HomeDiscoverFragment.WithdrawOrder) items.get(position);
            String dateText = String.format(dateFormat, DiscoverListLoader.formatDate(order.time));
            timeView.setText(dateText);
            // The amount is order.coins times the rate that BankExchangeFragment.toRate gives for
            // free_type, then formatted. For example, 100 coins at a rate of 0.1 give 10.0 before
            // formatting. The title shows both the coin count and this amount.
            String rmbAmount = CommonUtils.formatFloat(order.coins * BankExchangeFragment.toRate(order.free_type));
            titleView.setText(String.format(amountFormat, String.valueOf(order.coins), rmbAmount));
            // The note line is hidden when remarks are empty or null and shown otherwise, so a
            // reused view always has its visibility set.
            if (TextUtils.isEmpty(order.remarks)) {
                ViewUtils.setVisible(noteView, false);
            } else {
                ViewUtils.setVisible(noteView, true);
                noteView.setText(String.format(noteFormat, order.remarks));
            }
            statusView.setText(BankExchangeFragment.getTypeTitle(order.orderStatus));
            // The status text comes from BankExchangeFragment. Statuses for which isSpecialType is
            // true are drawn in orange, all others in black.
            statusView.setTextColor(BankExchangeFragment.isSpecialType(order.orderStatus) ?
                    ViewUtils.getColor(R.color.ddark_orange) : ViewUtils.getColor(R.color.black));
        }

        @Override
        public void onItemClick() {
            super.onItemClick();
            // Opens WithdrawalActivity in mode 1 with the tapped order serialized as JSON.
            HomeDiscoverFragment.PixelArtwork record = (HomeDiscoverFragment.WithdrawOrder) items.get(boundPosition);
            WithdrawalActivity.launchWithData(BuyOrSellListActivity.this, 1, record.toJsonString());
        }
    }

    /**
     * Adapter over the shared items list. Type 519 decides the holder, the layout, the row count
     * and the view types, and its extra row sits at position 0.
     */
    public class ListAdapter extends BaseRecyclerAdapter {

        public ListAdapter(Context context, ArrayList<?> items) {
            super(context, items);
        }

        @Override
        public BaseViewHolder createViewHolder(View view, int viewType) {
            if (listType == 519) {
                return new ItemViewHolder(view, viewType);
            }
            if (listType == 518) {
                return new RecordViewHolder(view);
            }
            return new DefaultViewHolder(view, viewType);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            if (listType == 519) {
                // Only the extra row, view type Integer.MAX_VALUE, uses item_work_add. Every
                // record row uses item_bank.
                return viewType == Integer.MAX_VALUE ? R.layout.item_work_add : R.layout.item_bank;
            }
            if (listType == 518) {
                return R.layout.item_withdrawal_order;
            }
            return R.layout.item_coins_record;
        }

        @Override
        public int getItemCount() {
            if (listType == 519) {
                // For example, 3 records give 4 rows. An empty bank list still shows one row.
                return super.getItemCount() + 1; // 额外的一个添加选项
            }
            return super.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Row 0 always returns Integer.MAX_VALUE. Row 1 asks the superclass about items[0],
            // and so on.
            if (listType == 519) {
                if (position == 0) {
                    return Integer.MAX_VALUE;
                }
                position--; // 获取实际位置
            }
            return super.getItemViewType(position);
        }
    }
}
