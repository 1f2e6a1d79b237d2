/*
 * Search bar row whose back and search views share this holder as their click listener. onClick
 * dispatches on the view id: back hides the keyboard and calls the bound SearchItem's onBack, and
 * search reads the input text and passes it to onSearch. bind keeps the item in searchItem and
 * shows its hint on the input.
 */
package app.list;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallaza.service.R;

import app.adapter.ItemAdapter;
import app.util.ViewUtils;

public class SearchHolder extends BaseHolder implements View.OnClickListener {
    public ImageView backView;
    public TextView searchView;
    public EditText inputView;

    public SearchItem searchItem;


    public SearchHolder(ItemAdapter adapter, View itemView, int viewType) {
        super(adapter, itemView, viewType);

        inputView = itemView.findViewById(R.id.m_search_input);
        backView = itemView.findViewById(R.id.m_id_back);
        searchView = itemView.findViewById(R.id.btn_search);
        // Set once here. Clicks reach whichever item was last bound through searchItem.
        backView.setOnClickListener(this);
        searchView.setOnClickListener(this);
    }

    @Override
    public void bind(BaseItem item, int position) {
        super.bind(item, position);

        SearchItem searchItem = this.searchItem = item.asSelf();

        inputView.setHint(searchItem.hint);
    }

    public void onBackClicked() {
        // Before the first bind, searchItem is null and clicks do nothing.
        if (searchItem != null) {
            searchItem.onBack();
        }
    }

    public void onSearchClicked(String keyword) {
        if (searchItem != null) {
            searchItem.onSearch(keyword);
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.m_id_back) {
            ViewUtils.hideKeyboard(inputView);
            onBackClicked();
        } else if (view.getId() == R.id.btn_search) {
            // The keyword is passed exactly as typed, empty text included.
            String keyword = inputView.getText().toString();
            onSearchClicked(keyword);
        }
    }
}
