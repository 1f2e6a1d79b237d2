/*
 * Shows a loading message in a TextView and tracks whether a load is under way (loadState 1), so
 * that a load cannot start twice.
 */
package app.common;

import android.widget.TextView;

import com.telnelor.emptylib.R;

public class LoadingText {
	public TextView textView;
	public int loadState = 0;

	public LoadingText(TextView textView) {
		this.textView = textView;
	}

	public boolean startLoading() {
		// Returns false while a load is running; showMessage resets the state to 0 so the next
		// load can start.
		if (loadState == 1) return false;
		loadState = 1;
		textView.setText(R.string.data_loading);
		return true;
	}

	public void showMessage(int resId) {
		loadState = 0;
		this.textView.setText(resId);
	}
}
