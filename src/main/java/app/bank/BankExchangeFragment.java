/*
 * Lets the user turn points into a payout to a saved bank account. The static discountRate is
 * shared by every instance and sets both the reward preview and the final result line. onCreate
 * starts loadFreeType, which may replace the rate from the server and then redraw the amounts. A
 * bank record delivered to onResult fills promoText and enables convertPoints, which needs an
 * amount of at least minAmount. On success it stores the returned points, notifies listeners,
 * clears the input and shows the result.
 */
package app.bank;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnelor.pixelart.R;
import com.telnelor.pixelart.activities.BuyOrSellListActivity;
import com.telnelor.pixelart.ui.home.HomeDiscoverFragment;
import com.gallaza.MMultiDexApp;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.ViewUtils;

import json.JsonUtils;

import network.HttpClient2;
import account.UserManager;
import account.AdManager;

import org.json.JSONException;
import org.json.JSONObject;

import threadutil.ThreadUtils;

public class BankExchangeFragment extends BaseFragment {
    /**
     * 占比.  70 -- 0.07
     */
    public static float discountRate = 0.07f;
    /**
     * Per-mille fallback used by toRate when it is given zero or less; 70 per mille becomes 0.07.
     */
    public static int defaultRatePerMille = 70;
    public EditText amountInput;
    public TextView rewardText;
    public TextView resultText;
    public TextView promoText;
    /**
     * Template read in onCreateView. refreshAmounts fills it with three values in this order:
     * current points, the rate as a percentage, then minAmount.
     */
    public String balanceFormat;
    public String rewardFormat;
    public TextView balanceText;
    /**
     * Smallest amount convertPoints will send. It also appears in the balance line and in the
     * too-small hint.
     */
    public int minAmount = 200;
    /**
     * Account that conversions go to, set only through onResult. While it is null the promo text
     * is hidden and convertPoints refuses to run.
     */
    public HomeDiscoverFragment.WithdrawRecord bankInfo;
    /**
     * Forwarded unchanged to the buy list as its trade type.
     */
    public int tradeType = 0;
    /**
     * Set when the sell list is opened and cleared in onResume. Bank records that reach onResult
     * while it is set are ignored.
     */
    public boolean returningFromList = false;

    /**
     * Types 1 to 4 each have their own title string, and any other value, including 0 or a
     * negative, uses the title0 string. The chosen title is then inserted into the
     * m_in_subscription template.
     */
    public static String getTypeTitle(int type) {
        String title = null;
        switch (type) {
            case 1:
                title = MMultiDexApp.getAppResources().getString(R.string.m_subscription_bank_coin_title1);
                break;
            case 2:
                title = MMultiDexApp.getAppResources().getString(R.string.m_subscription_bank_coin_title2);
                break;
            case 3:
                title = MMultiDexApp.getAppResources().getString(R.string.m_subscription_bank_coin_title3);
                break;
            case 4:
                title = MMultiDexApp.getAppResources().getString(R.string.m_subscription_bank_coin_title4);
                break;
        }
        if (title == null) {
            title = MMultiDexApp.getAppResources().getString(R.string.m_subscription_bank_coin_title0);
        }
        return String.format(MMultiDexApp.getAppResources().getString(R.string.m_in_subscription), title);
    }

    /**
     * Converts per mille to a fraction, with zero or less replaced by defaultRatePerMille; for
     * example 50 gives 0.05 and 0 gives 0.07.
     */
    public static float toRate(int ratePerMille) {
        if (ratePerMille <= 0) {
            ratePerMille = defaultRatePerMille;
        }
        return ratePerMille * 0.001f;
    }

    /**
     * True for types 3 and 4 and false for every other value.
     */
    public static boolean isSpecialType(int type) {
        return type == 3 || type == 4;
    }

    public void loadFreeType() {
        //读取 银行 免费代币 对应 自身拥有 代币 占比
        ThreadUtils.execute(new ThreadUtils.BackgroundTask<JSONObject>() {
            @Override
            public JSONObject doInBackground() {
                return HttpClient2.requestAction(129);
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                // A failed response, or a free_type of zero or less, keeps the current rate, which
                // is the 0.07 default or a value set by an earlier load.
                if (!JsonUtils.isSuccess(result)) return;
                int free_type = result.optInt("free_type");
                if (free_type <= 0) return;
                float ratePerMille = free_type;
                discountRate = ratePerMille * 0.001f; //70 --   0.07
                // Redraws the balance and reward lines so they show the new rate.
                refreshAmounts();
            }
        });
    }

    public void refreshAmounts() {
        // With no network the host activity is closed, and neither text view is updated.
        if (!hasNetwork()) {
            this.getBaseActivity().finish();
            return;
        }

        int amount = 0;
        float reward = 0;
        String amountString = amountInput.getText().toString();

        AdManager user = UserManager.current;
        // The rate is shown as a percentage; 0.07 gives 7.
        String rate = CommonUtils.formatFloat(discountRate * 100);
        balanceText.setText(String.format(balanceFormat, String.valueOf(user.points), rate, String.valueOf(minAmount)));

        amount = CommonUtils.parseInt(amountString);
        // The reward preview is the rate times the typed amount; for example 500 at 0.07 gives 35.
        reward = discountRate * amount;
        String finalReward = CommonUtils.formatFloat(reward);
        rewardText.setText(String.format(rewardFormat, String.valueOf(amount), finalReward));
    }

    /**
     * Shows the four account lines (holder, account, bank and extra info) joined with HTML line
     * breaks, or hides the view when no record is set. Null fields are shown empty.
     */
    public void refreshPromos() {
        HomeDiscoverFragment.WithdrawRecord record = this.bankInfo;
        if (record == null) {
            ViewUtils.setVisible(promoText, false);
        } else {
            ViewUtils.setVisible(promoText, true);
            String name = String.format(getString(R.string.m_bank_exchange_hint_info_0),
                    CommonUtils.nullToEmpty(record.accountName));
            String account = String.format(getString(R.string.m_bank_exchange_hint_info_1),
                    CommonUtils.nullToEmpty(record.account));
            String bankName = String.format(getString(R.string.m_bank_exchange_hint_info_2),
                    CommonUtils.nullToEmpty(record.bankName));
            String info = String.format(getString(R.string.m_bank_exchange_hint_info_3),
                    CommonUtils.nullToEmpty(record.info));
            // Html.fromHtml turns the br tags into real line breaks.
            promoText.setText(Html.fromHtml(name + "<br>" + account + "<br>" + bankName + "<br>" + info));
        }
    }

    /**
     * Does nothing once the fragment has no activity.
     */
    public void showResult(int points) {
        if (this.getBaseActivity() == null) return;
        String template = this.getString(R.string.m_bank_exchange_result);
        float ratePoints = discountRate * 100.0f;
        // Scales the rate up to a percentage and back down again, so the value equals points times
        // discountRate; 500 points at 7 gives 35.
        String subReward = CommonUtils.formatFloat(points * ratePoints / 100.0f);
        String string = String.format(template, String.valueOf(points), subReward);

        ViewUtils.setVisible(resultText, true);
        resultText.setText(string);
    }

    @Override
    public void onResult(int result, Object obj) {
        super.onResult(result, obj);
        // Only result code 129 carrying a WithdrawRecord is accepted, and only while the sell list
        // is not being opened.
        if (!this.returningFromList && result == 129 && obj instanceof HomeDiscoverFragment.WithdrawRecord) {
            this.bankInfo = (HomeDiscoverFragment.WithdrawRecord) obj;
            this.refreshPromos();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBus();
        // The rate request starts before any view exists.
        this.loadFreeType();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_exchange, container, false);

        balanceText = view.findViewById(R.id.balance);
        rewardText = view.findViewById(R.id.income);
        resultText = view.findViewById(R.id.result);
        promoText = view.findViewById(R.id.bank_info);
        amountInput = view.findViewById(R.id.amount);

        view.findViewById(R.id.bt_convert).setOnClickListener(view1 -> {
            onConvertClick(view1);
        });

        view.findViewById(R.id.go_buy_list).setOnClickListener(view1 -> {
            onBuyListClick(view1);
        });

        view.findViewById(R.id.go_sell_list).setOnClickListener(view1 -> {
            onSellListClick(view1);
        });

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to the amount recomputes the reward preview.
                refreshAmounts();
            }
        });

        // Both templates are read before the first refreshAmounts, because that method formats
        // with them.
        balanceFormat = getString(R.string.m_bank_free_number);
        rewardFormat = getString(R.string.m_bank_exchange_income);
        refreshAmounts();
        refreshPromos();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen re-enables bank record updates from onResult.
        returningFromList = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the soft keyboard whenever the fragment stops being visible.
        ViewUtils.hideKeyboard(amountInput);
    }

    private void onConvertClick(View v) {
        convertPoints();
    }

    /**
     * Checks the amount, then that an account is set, then posts the request on a background task.
     * The amount and the record are captured first, so later edits or a later onResult do not
     * change the request.
     */
    public void convertPoints() {
        String amountString = amountInput.getText().toString();
        int amount = CommonUtils.parseInt(amountString);
        // Amounts below minAmount only show a hint with the minimum, and nothing is sent.
        if (amount < minAmount) {
            String tip = this.getString(R.string.m_bank_exchange_hint);
            this.getBaseActivity().showToastText(String.format(tip, String.valueOf(minAmount)));
            return;
        }
        final HomeDiscoverFragment.WithdrawRecord record = bankInfo;
        if (record == null) {
            this.getBaseActivity().showToast(R.string.reward_password_no_set);
            return;
        }
        AppUtils.hideSoftInput(amountInput);
        // The progress indicator is hidden at the start of onSuccess, on both the success and the
        // failure path.
        showProgress();
        ThreadUtils.execute(new ThreadUtils.BackgroundTask<JSONObject>() {
            @Override
            public JSONObject doInBackground() {
                JSONObject root = new JSONObject();
                try {
                    root.put("type", 52);
                    root.put("c_type", 8);
                    root.put("consume_coins", amount);
                    root.put("bank_id", record.id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return HttpClient2.post(root);
            }

            @Override
            public void onSuccess(JSONObject rsp) {
                hideProgress();

                boolean opSuccess = HttpClient2.isSuccess(rsp);
                if (!opSuccess) {
                    // A screen left while the request ran has no activity to show a message in.
                    if (getBaseActivity() == null) return;
                    int status_code = HttpClient2.getStatusCode(rsp);
                    // Status codes 3 and 11 both show the insufficient-points message, 4 shows the
                    // password error, and any other code shows the generic failure.
                    if (status_code == 3) {
                        getBaseActivity().showToast(R.string.m_error_code_points_insufficient);
                    } else if (status_code == 11) {
                        getBaseActivity().showToast(R.string.m_error_code_points_insufficient);
                    } else if (status_code == 4) {
                        getBaseActivity().showToast(R.string.m_error_code_password_error);

                    } else {
                        getBaseActivity().showToast(R.string.m_bank_online_fail);
                    }
                    return;
                }

                if (getBaseActivity() != null) {
                    getBaseActivity().showToast(R.string.m_bank_online_success);
                }

                // Uses the balance from the response if it has one, or else keeps the locally
                // stored balance, then saves it and notifies listeners.
                int points = rsp.optInt("points", UserManager.current.points);
                UserManager.current.setPoints(points).save();
                UserManager.notifyChanged();

                // Redraws the balance with the new points before the input is cleared.
                refreshAmounts();
                // Clearing the input fires afterTextChanged, so refreshAmounts runs again and the
                // reward preview is recomputed for the now empty field.
                amountInput.setText("");
                // Uses the captured amount, because the input field has just been cleared.
                showResult(amount);
            }
        });
    }

    /**
     * Opens the list with fixed codes and the current tradeType.
     */
    public void openBuyList() {
        BuyOrSellListActivity.startWithAction(this.getBaseActivity(), 519, this.tradeType, 1);
    }

    public void openSellList() {
        // The flag is set before the list opens, so bank records that arrive before onResume are
        // ignored.
        this.returningFromList = true;
        BuyOrSellListActivity.start(this.getBaseActivity(), 518);
    }

    private void onBuyListClick(View v) {
        openBuyList();
    }

    private void onSellListClick(View v) {
        openSellList();
    }
}
