/*
 * Builder for a centered, cancelable DialogPlus list of PickerItems: items are added or cleared by
 * chained calls, show displays them, and a tap passes the chosen item to the listener and
 * dismisses the dialog.
 */
package app.pixelart.panels;

import android.view.Gravity;
import android.view.View;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.telnelor.pixelart.activities.BaseActivity;

import java.util.ArrayList;

public class PickerDialog
        implements OnItemClickListener {
    public BaseActivity activity;
    public ArrayList<PickerItem> items;
    public PickerAdapter adapter;
    public OnPickListener listener;
    public DialogPlus dialog;

    public PickerDialog(BaseActivity context) {
        this.activity = context;
        this.items = new ArrayList<>();
    }

    public PickerDialog addItem(PickerItem item) {
        this.items.add(item);
        return this;
    }

    public PickerDialog clearItems() {
        this.items.clear();
        return this;
    }

    public PickerDialog setListener(OnPickListener pickListener) {
        this.listener = pickListener;
        return this;
    }

    /**
     * The adapter and dialog are made on the first show and reused; they share the items list, so
     * later addItem or clearItems calls appear after notifyDataSetChanged.
     */
    public void show() {
        if (this.adapter == null) {
            this.adapter = new PickerAdapter(this.activity, this.items, PickerAdapter.defaultViewType);
            this.dialog = DialogPlus.newDialog(this.activity).setAdapter(this.adapter).setOnItemClickListener(this).setGravity(Gravity.CENTER).setCancelable(true).create();
        }
        this.adapter.notifyDataSetChanged();
        this.dialog.show();
    }

    @Override
    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
        // position indexes items directly because the adapter shows this same list; with no
        // listener the tap only dismisses the dialog.
        PickerItem pickerItem = this.items.get(position);
        if (this.listener != null) {
            this.listener.onPick(pickerItem);
        }
        dialog.dismiss();
    }

    public interface OnPickListener {
        void onPick(PickerItem item);
    }
}
