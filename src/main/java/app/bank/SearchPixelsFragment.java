/*
 * Turns the discover list into a keyword search. Typed text becomes pager.query only when
 * loadFirstPage accepts it, and loadMore pages with that stored query. The search bar is wired in
 * onContentViewCreated. An empty field either shows a toast from the button or silently stops the
 * load.
 */
package app.bank;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.telnelor.pixelart.R;
import com.telnelor.pixelart.ui.home.HomeDiscoverFragment;

import app.util.ViewUtils;

// 搜索界面
public class SearchPixelsFragment extends HomeDiscoverFragment {
    public EditText searchInput;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // layoutMode is assigned before super.onCreate runs, while pager is touched only after it.
        this.layoutMode = 2;
        super.onCreate(savedInstanceState);
        this.pager.setListType(521);
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void loadMore() {
        // Paging keeps the keyword of the last search: edited but unsubmitted text waits for the
        // search button, and no search yet loads nothing.
        final String searchText = pager.query;
        if (TextUtils.isEmpty(searchText))
            return;
        super.loadMore();
    }

    @Override
    public void onContentViewCreated(View container) {
        super.onContentViewCreated(container);
        View barView = container.findViewById(R.id.action_bar2);
        ViewUtils.setVisible(barView, true);
        barView.findViewById(R.id.action_back).setOnClickListener(this::onCloseClicked);
        barView.findViewById(R.id.action_search).setOnClickListener(this::onSearchClicked);
        searchInput = barView.findViewById(R.id.edit_text);
        // 默认获取焦点
        searchInput.requestFocus();
    }
    private void onCloseClicked(View unused) {
        getBaseActivity().finish();
    }
    public void onSearchClicked(View unused) {
        final String searchText = searchInput.getText().toString();
        // Empty text gets a toast here. Otherwise loadFirstPage reads the field again and does the
        // work.
        if (TextUtils.isEmpty(searchText)) {
            getBaseActivity().showToast(R.string.format_vote_info_incomplete);
            return;
        }
        Log.d("SearchPixelsFragment", "btnSearch-searchText:" + searchText);
        loadFirstPage();
    }

    @Override
    public boolean isRefreshEnabled() {
        // Refresh is switched off for this screen, so a new first page comes from the search
        // button.
        return false;
    }

    @Override
    public void loadFirstPage() {
        // searchInput is null until onContentViewCreated, so an earlier call from the base loads
        // nothing.
        if(searchInput == null) return;

        Log.d("SearchPixelsFragment", "=============loadData================");

        final String searchText = searchInput.getText().toString();
        if (TextUtils.isEmpty(searchText)) {
            return;
        }
        // Stored before the base load, so that load and every later loadMore use this keyword.
        pager.query = searchText;
        super.loadFirstPage();
    }
}
