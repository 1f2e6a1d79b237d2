/*
 * Builds the user tab as one vertical list with a profile row at position 0 followed by menu rows,
 * all held in menuItems and drawn by MenuAdapter. The adapter uses ProfileHolder for view type 2
 * and MenuItemHolder for view type 1. The profile row reads login state from UserManager.current,
 * shows a greeting and a works count when logged in, and opens user info or login when tapped. A
 * menu row's tap sends its action number to handleMenuAction, which opens a dialog or an activity,
 * and some actions first require login. Bus events 32, 49 and 1000 rebind every row.
 */
package com.telnelor.pixelart.ui.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.telnelor.pixelart.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnelor.pixelart.activities.AboutActivity;
import com.telnelor.pixelart.activities.BaseActivity;
import com.telnelor.pixelart.activities.BuyOrSellListActivity;
import com.telnelor.pixelart.activities.MyVipActivity;
import com.telnelor.pixelart.activities.UserInfoActivity;
import com.telnelor.pixelart.activities.WithdrawalActivity;
import com.gallaza.service.activities.MBaseActivity;
import com.gallaza.service.activities.MPrivacyListActivity;
import com.gallaza.service.activities.MUserLoginActivity;
import com.telnelor.pixelart.activities.FeedbackActivity;

import account.UserManager;
import account.AdManager;
import recycler.BaseRecyclerAdapter;
import app.bank.BaseFragment;
import app.tilecache.PixelManager;
import threadutil.ThreadUtils;
import app.util.LogUtils;
import app.util.ViewUtils;

import java.util.ArrayList;

public class UserFragment extends BaseFragment {

    @Override
    public void onEvent(int action, Object obj) {
        // Events that arrive before onCreateView has built the adapter are dropped. Later ones
        // rebind all rows, so ProfileHolder re-reads the login state and starts a new works count.
        super.onEvent(action, obj);
        Log.d("UserFragment", "onWatch ACTION_LOGIN_STATUS_CHANGE:");
        switch (action) {
            case 32:
            case 49:
            case 1000:
                if (adapter == null) {
                    return;
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    public RecyclerView recyclerView;
    public MenuAdapter adapter;

    public UserFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user, container, false);

        recyclerView = root.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter wraps the menuItems field itself, so rows that loadMenuItems adds afterwards
        // show up through the notify at its end. Holders also index this same list by position.
        adapter = new MenuAdapter(getActivity(), menuItems);
        recyclerView.setAdapter(adapter);

        // Must run after the adapter exists, because loadMenuItems ends with
        // adapter.notifyDataSetChanged. On a recreated view the list is already filled and nothing
        // is added twice.
        loadMenuItems();
        // events 32 (login changed), 49 and 1000 rebind the rows
        registerBus();
        return root;
    }

    /**
     * Gives the inner holders the fragment's BaseActivity; ProfileHolder passes it to
     * UserInfoActivity.loadAvatar.
     */
    public static BaseActivity getHostActivity(UserFragment fragment) {
        return fragment.getBaseActivity();
    }


    /**
     * Holder for the type 2 row: the user_item_profile layout's title shows the works count,
     * title_label shows the login message, and portrait and user_arrow hold the images.
     */
    public class ProfileHolder extends BaseRecyclerAdapter.Holder {
        public TextView balanceText;
        public TextView statusText;

        public ImageView avatarView;
        public ImageView arrowView;

        public ProfileHolder(@NonNull View root) {
            super(root);
            balanceText = root.findViewById(R.id.title);
            statusText = root.findViewById(R.id.title_label);

            avatarView = root.findViewById(R.id.portrait);

            arrowView = root.findViewById(R.id.user_arrow);
            root.setOnClickListener(v -> onRootClick(v));
        }

        private void onRootClick(View v) {
            openUserInfoOrLogin();
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            // Only 0 (logged in) or 1 (logged out) is chosen here, so the expired-login state 2 is
            // never shown by a bind.
            int state = UserManager.current.isLogin() ? 0 : 1;
            updateLoginState(state);
            UserInfoActivity.loadAvatar(
                    getHostActivity(UserFragment.this), avatarView);

        }

        // States 1 and 2 always show the logged-out view; 2 uses its own message.
        public void updateLoginState(int state) {
            AdManager adManager = UserManager.current;
            // State 0 shows the greeting only if the user is still logged in. For example, state 0
            // while logged out falls through to the tap-to-login text.
            if (state != 1 && state != 2 && adManager.isLogin()) {
                String fmt = getString(R.string.user_hello_format);
                statusText.setText(String.format(fmt, adManager.getNickname()));
                balanceText.setVisibility(View.VISIBLE);
                ViewUtils.setVisibility(arrowView, View.VISIBLE);
                // Runs on every bind of a logged-in profile row, so each notifyDataSetChanged
                // starts another count.
                loadBalance();
                return;
            }
            balanceText.setVisibility(View.GONE);
            if (state == 2) {
                statusText.setText(R.string.user_login_expired);
            } else {
                statusText.setText(R.string.user_tap_to_login);
            }
            ViewUtils.setVisibility(arrowView, View.GONE);
        }

        /**
         * Runs PixelManager.countPixelFiles in the task's doInBackground step and writes the
         * number into the user_works_count format in onSuccess.
         */
        public void loadBalance() {
            ThreadUtils.executeOnPrimary(new ThreadUtils.BackgroundTask<Integer>() {

                @Override
                public Integer doInBackground() {
                    return PixelManager.countPixelFiles();
                }

                @Override
                public void onSuccess(Integer result) {
                    // A null count is shown as 0, not the text "null".
                    if (result == null) {
                        result = 0;
                    }
                    // The row's context: the fragment may be detached when the count ends.
                    String fmt = balanceText.getContext().getString(R.string.user_works_count);
                    String bal = String.valueOf(result);
                    balanceText.setText(String.format(fmt, bal));

                }

            });

        }


    }

    /**
     * Row model for both view types: type 1 is a menu row and type 2 is the profile row. An
     * iconRes of 0 means no icon, and action is the code that handleMenuAction switches on. The
     * setters return this so each row can be built in one chained expression.
     */
    public class MenuItem extends BaseRecyclerAdapter.Item {

        public MenuItem(int type) {
            super(type);
        }


        public String title;
        public int iconRes = 0;
        public MenuItem setIconRes(int res) {
            iconRes = res;
            return this;
        }
        public int action;
        public MenuItem setAction(int action) {
            this.action = action;
            return this;

        }
        public MenuItem setTitle(String title) {
            this.title = title;
            return this;
        }

    }

    /**
     * List order is display order, and holders look rows up in it by adapter position.
     */
    public ArrayList<MenuItem> menuItems = new ArrayList<>();
    public class MenuAdapter extends BaseRecyclerAdapter<MenuItem> {


        public MenuAdapter(Context mContext, ArrayList items) {
            super(mContext, items);
        }


        @Override
        public int getLayoutId(int viewType) {
            // Only view types 1 and 2 have layouts. Any other type gets 0 here and a null holder
            // from createHolder.
            switch (viewType) {
                case 1:
                    return R.layout.user_item_row;
                case 2:
                    return R.layout.user_item_profile;
            }
            return 0;
        }

        @Override
        public BaseRecyclerAdapter.Holder createHolder(View view, int viewType) {
            switch (viewType) {
                case 1:
                    return new MenuItemHolder(view);
                case 2:

                    return new ProfileHolder(view);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

        }
    }

    /**
     * Holder for type 1 rows: shows the row's title with its icon on the left and runs the row's
     * action when tapped.
     */
    public class MenuItemHolder extends BaseRecyclerAdapter.Holder {
        public View.OnClickListener clickListener;
        public TextView titleView;
        public MenuItemHolder(@NonNull View root) {
            super(root);
            clickListener = v -> onItemClick(v);
            titleView = (TextView) findView(R.id.title);
            root.setOnClickListener(clickListener);
        }

        private void onItemClick(View v) {
            LogUtils.log("=======clickListener====HomeItem=========");
            // The row is looked up at click time through the base holder's itemPosition, not
            // captured at construction.
            MenuItem item = menuItems.get(itemPosition);
            handleMenuAction(item);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            MenuItem item = menuItems.get(position);
            titleView.setText(item.title);
            // A row without an icon clears the compound drawables, so a recycled view does not
            // keep the previous row's icon. Bounds must be set because setCompoundDrawables draws
            // with the drawable's own bounds, here a 24dp square.
            if (item.iconRes != 0) {
                Drawable drawable = getResources().getDrawable(item.iconRes);
                int iconSize = ViewUtils.dpToPxInt(24.0F);
                drawable.setBounds(0, 0, iconSize, iconSize);
                titleView.setCompoundDrawables(drawable, null, null, null);
            } else {
                titleView.setCompoundDrawables(null, null, null, null);
            }

        }


    }

    /**
     * When logged in, opens UserInfoActivity from the fragment's context. Otherwise opens
     * MUserLoginActivity from the base activity.
     */
    public void openUserInfoOrLogin() {
        Class cls;
        Context context;
        if (UserManager.current.isLogin()) {
            cls = UserInfoActivity.class;
            context = UserFragment.this.getContext();
        } else {
            context = UserFragment.this.getBaseActivity();
            cls = MUserLoginActivity.class;
        }

        BaseActivity.startActivity(context, cls);

    }
    /**
     * Action numbers come from loadMenuItems: 2 (share) shows the base activity's default dialog;
     * 3 opens VIP; 1 opens feedback; 8 opens privacy; 4 opens about. Actions 5, 6 and 7 go ahead
     * only when checkLoginWithDefaultMessage returns true. An unknown action does nothing.
     */
    public void handleMenuAction(MenuItem item) {
        switch (item.action) {
            case 2: {
                getBaseActivity().showDefaultDialog();
                return;
            }
            case 3: {
                BaseActivity.startActivity(getActivity(), MyVipActivity.class);
                return;
            }
            case 1: {
                MBaseActivity.launch(getActivity(), FeedbackActivity.class);
                return;
            }
            case 8: {
                MBaseActivity.launch(getActivity(), MPrivacyListActivity.class);
                return;
            }
            case 4: {
                MBaseActivity.launch(getActivity(), AboutActivity.class);
                return;
            }
            case 5: {
                if (getBaseActivity().checkLoginWithDefaultMessage()) {
                    // The spent row passes 515 and the earned row passes 516 to the same list
                    // screen.
                    BuyOrSellListActivity.start(getActivity(), 515);
                }
                return;
            }
            case 6: {
                if (getBaseActivity().checkLoginWithDefaultMessage()) {
                    BuyOrSellListActivity.start(getActivity(), 516);
                }
                return;
            }
            case 7: {
                if (getBaseActivity().checkLoginWithDefaultMessage()) {
                    BaseActivity.startActivity(
                            getBaseActivity(),
                            WithdrawalActivity.class);
                }
                return;
            }

        }

    }

    /**
     * Fills the list once: the type 2 profile row at position 0, then eight type 1 rows, nine rows
     * in all. A non-empty list returns at once, so calling it again neither duplicates rows nor
     * notifies.
     */
    public void loadMenuItems() {
        if (menuItems.size() > 0) {
            Log.d("UserFragment", "loadData::::" + menuItems.size());
            return;
        }
        menuItems.add(new MenuItem(2));

        menuItems.add(new MenuItem(1)
                .setTitle(getString(R.string.user_share_app))
                .setIconRes(R.drawable.ic_svg_share_24)
                .setAction(2));


        menuItems.add(new MenuItem(1)
                .setTitle(getString(R.string.vip_title))
                .setIconRes(R.drawable.ic_diamonds_s)
                .setAction(3));

        menuItems.add(new MenuItem(1)
                .setTitle(getString(R.string.title_coins_spent))
                .setIconRes(R.drawable.ic_diamonds_s)
                .setAction(5));

        menuItems.add(new MenuItem(1)
                .setTitle(getString(R.string.title_coins_earned))
                .setIconRes(R.drawable.ic_diamonds_s)
                .setAction(6));

        menuItems.add(new MenuItem(1)
                .setTitle(getString(R.string.title_withdrawals))
                .setIconRes(R.drawable.ic_diamonds_s)
                .setAction(7));

        menuItems.add(new MenuItem(1)
                .setTitle(getString(R.string.title_feedback))
                .setIconRes(R.drawable.ic_svg_feedback_24)
                .setAction(1));


        menuItems.add(new MenuItem(1)
                .setTitle(getString(R.string.user_privacy))
                .setIconRes(R.drawable.ic_baseline_privacy_24)
                .setAction(8));



        menuItems.add(new MenuItem(1)
                .setTitle(getString(R.string.user_about))
                .setIconRes(R.drawable.ic_svg_about_24)
                .setAction(4));

        // Needed because the adapter was attached to the list while it was still empty.
        adapter.notifyDataSetChanged();

    }

}
