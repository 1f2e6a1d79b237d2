/*
 * Shows one withdraw order and the record linked to it, and lets the user choose another record
 * and submit the change. onCreate parses the order from the String argument and registers for
 * events. onCreateView binds the order and fetches its record with a c_type 11 request, unless a
 * record is already held. A pick from the buy list comes back through onResult as a WithdrawRecord
 * and replaces orderItem. The sell button posts a c_type 12 request and, on success, swaps in the
 * returned order and rebinds the screen; each network callback checks destroyed before touching
 * views.
 */
package app.bank;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnelor.pixelart.R;
import com.telnelor.pixelart.activities.BuyOrSellListActivity;
import com.telnelor.pixelart.ui.home.HomeDiscoverFragment;

import app.discover.DiscoverListLoader;

import network.HttpClient2;

import org.json.JSONException;
import org.json.JSONObject;

import threadutil.ThreadUtils;

import app.util.CommonUtils;
import app.util.ViewUtils;

// 兑换订单详情界面
public class OrderDetailFragment extends BaseFragment {
    /**
     * Null when parseOrder gives nothing for the argument; most actions then return early.
     */
    public HomeDiscoverFragment.WithdrawOrder order;
    /**
     * Record shown in the summary. It is filled by the fetch in loadOrderItem or by a pick
     * delivered to onResult, and a submit requires it.
     */
    public HomeDiscoverFragment.WithdrawRecord orderItem;

    public View rootView;
    public View buyButton;
    public View sellButton;

    public TextView summaryText;

    @Override
    public void onResult(int requestCode, Object tag) {
        super.onResult(requestCode, tag);
        // a buy or sell item was chosen
        if (requestCode == 129 && tag instanceof HomeDiscoverFragment.WithdrawRecord) {
            showSummary(orderItem = (HomeDiscoverFragment.WithdrawRecord) tag);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // argument must already hold a String or null at this point, so setArgument has to run
        // before the fragment is created.
        this.order = HomeDiscoverFragment.WithdrawOrder.parseOrder((String) argument);
        this.orderItem = null;
        // Needed for onResult to receive picks. BaseFragment.onDestroy unregisters it.
        this.registerBus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_detail, container, false);

        buyButton = rootView.findViewById(R.id.buy);
        sellButton = rootView.findViewById(R.id.sell);

        buyButton.setOnClickListener(this::onActionClicked);
        sellButton.setOnClickListener(this::onActionClicked);

        summaryText = rootView.findViewById(R.id.summary);
        // Runs after the view lookups above, since bindOrder reads rootView and toggles buyButton
        // and sellButton.
        bindOrder();
        loadOrderItem();

        return rootView;
    }

    public void onActionClicked(View button) {
        final int viewId = button.getId();

        switch (viewId) {
            case R.id.buy:
                openBuyOrSellList();
                break;
            case R.id.sell:
                if (order == null) {
                    // no order: close this screen
                    finishActivity();
                    return;
                }

                // A submit needs a record whose id differs from order.bankId. With no record, or
                // one whose id matches the order's current bankId, the toast is shown instead.
                if (orderItem == null || order.bankId == orderItem.id) {
                    getBaseActivity().showToast(R.string.format_no_buy_or_sell_selected);
                    return;
                }
                submitOrder();
                break;
        }
    }

    /**
     * Returns without an order, because the list is opened for order.bankId.
     */
    public void openBuyOrSellList() {
        if (order == null)
            return;

        BuyOrSellListActivity.startWithAction(getBaseActivity(), 519, order.bankId, 1);
    }

    public void loadOrderItem() {
        if (this.order == null)
            return;

        // A held record is redrawn without a request. submitOrder runs only with orderItem set, so
        // its later call here just redraws that same record.
        if (this.orderItem != null) {
            showSummary(this.orderItem);
            return;
        }

        ThreadUtils.execute(new ThreadUtils.BackgroundTask<JSONObject>() {
            @Override
            public JSONObject doInBackground() {
                final JSONObject para = new JSONObject();
                try {
                    para.put("type", 52);
                    para.put("c_type", 11);
                    para.put("id", order.bankId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return HttpClient2.post(para);
            }

            @Override
            public void onSuccess(JSONObject r) {
                super.onSuccess(r);
                // The result can arrive after onDestroy; stopping here keeps it away from gone
                // views and a detached activity.
                if (destroyed) return;

                // 加载成功，尝试解析订单
                if (HttpClient2.isSuccess(r)) {
                    final JSONObject data = r.optJSONObject("data");
                    if (data != null) {
                        // Assigns orderItem and shows it in one step, so the sell check sees the
                        // fetched record.
                        showSummary(orderItem = HomeDiscoverFragment.WithdrawRecord.parseRecord(data));
                        return;
                    }
                }
                // 加载失败，弹出错误消息
                getBaseActivity().showToast(R.string.load_fail);
            }
        });
    }

    public void submitOrder() {
        // Ids are copied to locals before the task starts, so the request uses the values held at
        // submit time. order.id goes out as id and the record's id as bank_id.
        final int withdrawId = orderItem.id;
        final int bankId = order.id;

        showProgress();

        ThreadUtils.execute(new ThreadUtils.BackgroundTask<JSONObject>() {
            @Override
            public JSONObject doInBackground() {
                final JSONObject para = new JSONObject();
                try {
                    para.put("type", 52);
                    para.put("c_type", 12);
                    para.put("id", bankId);
                    para.put("bank_id", withdrawId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return HttpClient2.post(para);
            }

            @Override
            public void onSuccess(JSONObject r) {
                // Runs before the destroyed check, so the indicator is cleared on every outcome;
                // hideProgress already returns when no activity is attached.
                hideProgress();
                if (destroyed) return;

                // 提交失败
                if (!HttpClient2.isSuccess(r)) {
                    getBaseActivity().showToast(R.string.discover_withdraw_submit_fail);
                    return;
                }

                // The data field is read as a string and parsed like the fragment argument. A null
                // parse is treated like an unsuccessful response.
                final HomeDiscoverFragment.WithdrawOrder newOrder = HomeDiscoverFragment.WithdrawOrder.parseOrder(r.optString("data"));
                if (newOrder == null) {
                    getBaseActivity().showToast(R.string.discover_withdraw_submit_fail);
                    return;
                }

                order = newOrder;
                bindOrder();
                // 重新加载"兑换"对象的数据
                loadOrderItem();
                // 提示用户操作成功
                getBaseActivity().showToast(R.string.discover_withdraw_submit_success);
            }
        });
    }

    /**
     * Fills four format strings from the record, with nullToEmpty applied to each field first. It
     * joins them with <br> and renders the result through Html.fromHtml, so each part lands on its
     * own line.
     */
    public void showSummary(HomeDiscoverFragment.WithdrawRecord orderItem) {
        final String _summary1 = getString(R.string.format_discover_pixel_buy_or_sell_summary1);
        final String _summary2 = getString(R.string.format_discover_pixel_buy_or_sell_summary2);
        final String _summary3 = getString(R.string.format_discover_pixel_buy_or_sell_summary3);
        final String _summary4 = getString(R.string.format_discover_pixel_buy_or_sell_summary4);

        final String summary1 = String.format(_summary1, CommonUtils.nullToEmpty(orderItem.accountName));
        final String summary2 = String.format(_summary2, CommonUtils.nullToEmpty(orderItem.bankName));
        final String summary3 = String.format(_summary3, CommonUtils.nullToEmpty(orderItem.account));
        final String summary4 = String.format(_summary4, CommonUtils.nullToEmpty(orderItem.info));

        final StringBuilder builder = new StringBuilder();
        builder.append(summary1);
        builder.append("<br>");
        builder.append(summary2);
        builder.append("<br>");
        builder.append(summary3);
        builder.append("<br>");
        builder.append(summary4);

        final String summary = builder.toString();
        summaryText.setText(Html.fromHtml(summary));
    }

    /**
     * Needs rootView, so it is valid only after onCreateView. With no order it leaves the views
     * unchanged.
     */
    public void bindOrder() {
        if (order == null)
            return;

        final TextView title = rootView.findViewById(R.id.title);
        final TextView description = rootView.findViewById(R.id.time);
        final TextView summary = rootView.findViewById(R.id.withdrawal_remarks);
        final TextView withdrawType = rootView.findViewById(R.id.withdraw_type);

        final String _description = getString(R.string.format_discover_withdraw_date_time);
        final String _title = getString(R.string.format_discover_withdraw_button_title);
        final String _summary = getString(R.string.summary_format);

        description.setText(String.format(_description, DiscoverListLoader.formatDate(order.time)));

        // Price = coins * rate, as in the withdrawal list, e.g. 300 coins at 70 per mille give 21.
        final String priceText = CommonUtils.formatFloat(order.coins * BankExchangeFragment.toRate(order.free_type));
        title.setText(String.format(_title, String.valueOf(order.coins), priceText));

        if (TextUtils.isEmpty(order.remarks)) {
            ViewUtils.setVisible(summary, false);
        } else {
            ViewUtils.setVisible(summary, true);
            summary.setText(String.format(_summary, order.remarks));
        }

        // The status picks both the type label and its color: dark orange when isSpecialType
        // accepts it, black otherwise.
        withdrawType.setText(BankExchangeFragment.getTypeTitle(order.orderStatus));

        final int titleColor;
        titleColor = BankExchangeFragment.isSpecialType(order.orderStatus) ? ViewUtils.getColor(R.color.ddark_orange) : ViewUtils.getColor(R.color.black);
        withdrawType.setTextColor(titleColor);

        // 根据不同的状态，设置按钮
        if (order.orderStatus == 4) {
            ViewUtils.setVisible(buyButton, true);
            ViewUtils.setVisible(sellButton, true);
        } else {
            ViewUtils.setVisible(sellButton, false);
            ViewUtils.setVisible(buyButton, false);
        }
    }
}
