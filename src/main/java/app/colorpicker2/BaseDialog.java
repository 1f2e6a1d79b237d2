/*
 * Shows dialog layouts inside a container view the activity provides, not a separate window:
 * inflateInto empties it, inflates the layout and can reveal it, while clearContainer hides and
 * empties it. With no container, both return early and inflateInto returns null.
 */
package app.colorpicker2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnelor.mcourse.activities.CLBaseActivity;

import app.util.ViewUtils;

public class BaseDialog {
public CLBaseActivity activity;
public BaseDialog(CLBaseActivity activity){
    this.activity = activity;
}

public View inflateAndShow(int resId, boolean attachToRoot){
    return inflateInto(resId, attachToRoot, true);
}

public View inflateInto(int resId, boolean attachToRoot, boolean showContentView){
    ViewGroup container = activity.getDialogContainer();
    if(container == null){
        return null;
    }
    // Emptying first means a new dialog replaces the previous one rather than stacking on it.
    container.removeAllViews();
    View root = LayoutInflater.from(activity).inflate(resId, container, attachToRoot);
    if(showContentView){
        ViewUtils.setVisibility(container, View.VISIBLE);
    }
    return root;
}

public void clearContainer(){
    ViewGroup container = activity.getDialogContainer();
    if(container == null){
        return;
    }
    ViewUtils.setVisibility(container, View.GONE);
    container.removeAllViews();
}

public void showDialog(){
}
}
