/*
 * Lists the works of one user. setArgument parses that user from a String and titles the action
 * bar, loadFirstPage filters the pager to the user's uid, and the list footer shows the user's
 * avatar and artwork name.
 */
package app.bank;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telnelor.pixelart.R;
import com.telnelor.pixelart.activities.UserInfoActivity;
import com.telnelor.pixelart.ui.home.HomeDiscoverFragment;

public class UserDiscoverFragment extends HomeDiscoverFragment {
    public HomeDiscoverFragment.PixelArtwork user;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.layoutMode = 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadFirstPage() {
        // Without a user, setFilterId is skipped and the pager keeps whatever filter it already
        // had.
        if (user != null) {
            // switch to the selected user
            pager.setFilterId(user.uid);
        }
        pager.setListType(520);
        super.loadFirstPage();
    }

    @Override
    public void onFooterBound(HomeDiscoverFragment.LoadingViewHolder loadingView) {
        super.onFooterBound(loadingView);
        if (user == null) return;

        UserInfoActivity.loadAvatarUrl(loadingView.loadingIcon, user.logoUrl);
        loadingView.loadingText.setText(user.artworkName);
    }

    @Override
    public void setArgument(Object argument) {
        super.setArgument(argument);
        user = HomeDiscoverFragment.PixelArtwork.fromString((String) argument);
        // The title is set only when activity was assigned before this call, so setBaseActivity
        // has to come first.
        if (user != null && activity != null) {
            final String title = activity.getString(R.string.mine_user_works);
            activity.setActionBarTitleText(String.format(title, user.displayName()));
        }
    }
}
