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

    public SearchItem item2;


    public SearchHolder(ItemAdapter adapter, View itemView, int viewType) {
        super(adapter, itemView, viewType);

        inputView = itemView.findViewById(R.id.m_search_input);
        backView = itemView.findViewById(R.id.m_id_back);
        searchView = itemView.findViewById(R.id.btn_search);
        // Set once here. Clicks reach whichever item was last bound through item2.
        backView.setOnClickListener(this);
        searchView.setOnClickListener(this);
    }

    @Override
    public void bind(BaseItem item, int position) {
        super.bind(item, position);

        SearchItem item2 = this.item2 = item.asSelf();

        inputView.setHint(item2.hint);
    }

    public void onBackClicked() {
        // Before the first bind, item2 is null and clicks do nothing.
        if (item2 != null) {
            item2.onBack();
        }
    }

    public void onSearchClicked(String keyword) {
        if (item2 != null) {
            item2.onSearch(keyword);
        }
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.m_id_back) {
            // The keyboard is hidden before the back action runs.
            ViewUtils.hideKeyboard(inputView);
            onBackClicked();
        } else if (view.getId() == R.id.btn_search) {
            // Passed as typed, possibly empty. The item decides what to do with it.
            String keyword = inputView.getText().toString();
            onSearchClicked(keyword);
        }
    }
}
