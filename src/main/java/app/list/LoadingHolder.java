/*
 * Footer holder that renders a LoadState. After the base click wiring, it sets the layout's square
 * field from serverError, orients the layout from horizontal, and picks either a spinner or a
 * message.
 */
package app.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallaza.service.R;
import com.gallaza.widget.MSquareLinearLayout;

import app.adapter.ItemAdapter;
import app.util.ViewUtils;

/**加载 holder*/
public class LoadingHolder extends BaseHolder {
    public View loadingView;
    public TextView tipView;
    public MSquareLinearLayout squareLayout;


    public LoadingHolder(ItemAdapter adapter, View itemView, int viewType) {
        super(adapter, itemView, viewType);

        loadingView = itemView.findViewById(R.id.m_loading);
        tipView = itemView.findViewById(R.id.m_loading_tip);
        squareLayout = itemView.findViewById(R.id.m_square_linear_layout);
    }

    @Override
    public void applyState(LoadState state) {
        super.applyState(state);

        if (state == null) {
            return;
        }

        squareLayout.square = state.serverError;

        if (state.horizontal) {
            squareLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            squareLayout.setOrientation(LinearLayout.VERTICAL);
        }


        // While more data is expected, the spinner shows with the loading text. Otherwise the
        // spinner hides and the text reports a failure, with or without retry, or that no more
        // data exists. For example, moreAvailable false, failed true and retryable true give the
        // retry message.
        if (state.hasMore()) {
            ViewUtils.setVisible(loadingView, true);
            tipView.setText(R.string.m_data_loading);
        } else {
            ViewUtils.setVisible(loadingView, false);
            if (state.isFailed()) {
                if (state.retryable) {
                    tipView.setText(R.string.m_tip_empty_data_error_server_retry);
                } else {
                    tipView.setText(R.string.m_tip_empty_data_error_server);
                }
            } else {
                tipView.setText(R.string.m_loaded_no_more_data);
            }
        }
    }
}
