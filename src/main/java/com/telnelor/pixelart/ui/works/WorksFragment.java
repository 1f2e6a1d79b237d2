/*
 * Lists the saved pixel works in a RecyclerView whose static items list holds an add-canvas row
 * (type 1) first, then one type 2 row per PixelHeader from PixelManager.loadPixelList. Tapping a
 * work opens the editor, and a long press opens options to rename, delete or export it. Rename and
 * delete answers come back through validate and onResult, which read the selectedItem stored when
 * the option was picked. Bus event 1000 reloads the list at once if the fragment is resumed, or
 * else at the next onResume. findWork searches both the loaded works and pendingWorks, which each
 * finished load empties.
 */
package com.telnelor.pixelart.ui.works;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import com.telnelor.pixelart.R;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import eltos.simpledialogfragment.SimpleDialog;
import eltos.simpledialogfragment.input.SimpleInputDialog;
import com.telnelor.pixelart.activities.BaseActivity;
import com.telnelor.pixelart.activities.ExportPixelActivity;
import com.telnelor.pixelart.activities.PixelEditActivity;
import com.telnelor.pixelart.activities.RecyclerViewActivity;

import recycler.BaseRecyclerAdapter;
import app.bank.BaseFragment;
import collection.ArrayUtils;
import app.decoration.SpaceDecoration;
import dialog.DialogUtils;
import dialog.InputDialogs;
import app.tilecache.PixelManager;
import exportlist.ExportListAdapter;
import app.pixel.PixelHeader;
import app.util.CommonUtils;
import app.util.ViewUtils;
import app.gallery3.DashboardViewModel;

import java.util.ArrayList;

public class WorksFragment extends BaseFragment
                    implements SimpleInputDialog.InputValidator, SimpleDialog.OnDialogResultListener
{

    public DashboardViewModel viewModel;
    public RecyclerView recyclerView;
    public WorksAdapter adapter;
    /**
     * Set when event 1000 arrives while the fragment is not resumed; onResume reads it and
     * loadWorks clears it.
     */
    public boolean pendingLoad;
    /**
     * For the rename tag, the entered text becomes the new name of selectedItem's work. Option 0
     * must have set selectedItem first. This method always returns null.
     */
    @Override
    public String validate(String dialogTag, @Nullable String text, @NonNull Bundle bundle) {
        Log.d("WorksFragment", "validate:" + dialogTag+":text:" + text + "::bundle:" + bundle);
        if (DIALOG_WORK_RENAME.equals(dialogTag)) {
            selectedItem.work.setName(text);
        }
        return null;
    }

    @Override
    public boolean onResult(@NonNull String dialogTag, int which, @NonNull Bundle bundle) {
        Log.d("WorksFragment", "onResult:" + dialogTag+":which:" + which + "::bundle:" + bundle);
        if ("YES_NO".equals(dialogTag)) {
            if (which == Dialog.BUTTON_POSITIVE) {
                deletePendingWork();
            }
        } else if (DIALOG_WORK_RENAME.equals(dialogTag)) {

        }
        return true;
    }

    private static final String DIALOG_WORK_RENAME = "WF_DIALOG_RENAME";
    /**
     * Static, so it is shared by every instance and outlives the fragment's view. addPendingWork
     * fills it, findWork searches it and applyWorks empties it.
     */
    public static ArrayList<PixelHeader> pendingWorks = new ArrayList<>();
    /**
     * Static list backing the adapter. After resetAndLoad or applyWorks its element 0 is always
     * the add row.
     */
    public static ArrayList<WorkItem> items = new ArrayList<>();
    public static void addPendingWork(PixelHeader header) {
        // Null headers are skipped, so findWork never reads fields of a null pending entry.
        if (header == null) {
            return;
        }
        pendingWorks.add(header);
    }

    /**
     * Returns null at once for an empty note or a layerCount of 0 or less; for example, layerCount
     * 0 never scans. Otherwise it returns the first work whose layerCount and note both match,
     * checking loaded works before pending ones.
     */
    public static PixelHeader findWork(int layerCount, String note) {
        if (TextUtils.isEmpty(note) || layerCount <= 0) {
            return null;
        }

        ArrayList<PixelHeader> allItems = new ArrayList<>();

        for (int i = 0, count = items.size(); i < count; i++) {
            WorkItem item = items.get(i);
            PixelHeader work = item.work;
            // The add row has no work, so it is left out of the search.
            if (work != null) {
                allItems.add(work);
            }

        }
        allItems.addAll(pendingWorks);
        for (int i = 0, count = allItems.size(); i < count; i++) {
            PixelHeader work = allItems.get(i);
            if (work.layerCount == layerCount && note.equals(work.note)) {
                return work;
            }

        }
        return null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        registerBus();
        viewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        viewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {

            }
        });
        View view = inflater.inflate(R.layout.fragment_works, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        RecyclerViewActivity.setupLayoutManager(recyclerView);
        SpaceDecoration decor = new SpaceDecoration(getActivity());
        decor.setSize(R.dimen.works_space);
        recyclerView.addItemDecoration(decor);
        adapter = new WorksAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        // resetAndLoad adds the add row at once, so the new-canvas tile is shown before the load
        // finishes.
        resetAndLoad();

        return view;
    }

    public static class WorkItem extends BaseRecyclerAdapter.Item {
        public WorkItem(int type) {
            super(type);
        }

        public PixelHeader work;
        public WorkItem setWork(PixelHeader work) {
            this.work = work;
            return this;
        }
    }

    /**
     * Holder for a type 2 row: shows the work's name, modified time and thumbnail, opens the
     * editor on tap and the options dialog on a long press.
     */
    public class WorkHolder extends BaseRecyclerAdapter.Holder {
        public WorkHolder(@NonNull View root) {
            super(root);
            thumbnail = root.findViewById(R.id.icon);
            nameView = root.findViewById(R.id.title);
            timeView = root.findViewById(R.id.time);
            root.setOnClickListener(getClickListener());
            root.setOnLongClickListener(v -> onLongClick(v));

        }

        private boolean onLongClick(View v) {
            // showOptions always returns true, so the long press counts as handled.
            return showOptions();
        }
        public ImageView thumbnail;
        public TextView nameView, timeView;

        @Override
        public void onClicked() {
            super.onClicked();
            // Reads the work at the current itemPosition and passes the absolute path of its file
            // to the editor.
            PixelHeader workItem = items.get(itemPosition).work;
            PixelEditActivity.start(getActivity(), workItem.file.getAbsolutePath());

        }

        @Override
        public void bind(int position) {
            super.bind(position);
            PixelHeader header = items.get(position).work;
            nameView.setText(header.getDisplayName());
            timeView.setText(CommonUtils.formatTime(header.modifiedTime, "yyyy-MM-dd HH:mm:ss"));
            // Clearing first stops a recycled view from showing the previous work's image while
            // this one loads. The tag holds the header that applyThumbnail compares against.
            thumbnail.setImageBitmap(null);
            thumbnail.setTag(header);
            PixelManager.requestThumbnail(header, (loadedHeader, bitmap) -> {
                applyThumbnail(header, loadedHeader, bitmap);
            });


        }

        private void applyThumbnail(PixelHeader header, PixelHeader loadedHeader, Bitmap bitmap) {
            if (bitmap != null) {
                Log.d("WorksFragment", "bitmap:" + bitmap.getWidth() + ", height:" + bitmap.getHeight() + ":::" + header.getDisplayName());
            }
            // Ignore results for a header this view no longer shows.
            if (header == thumbnail.getTag()) {
                thumbnail.setImageBitmap(bitmap);
            }
        }

        /**
         * Shows the pixel_work_options strings in a centered, cancelable dialog with 24dp side
         * margins and 12dp vertical padding. A choice dismisses the dialog and passes the chosen
         * index and this row's position to onWorkOptionSelected.
         */
        public boolean showOptions() {
            int margin = ViewUtils.dpToPxInt(24.0F);
            int pad = ViewUtils.dpToPxInt(12.0F);
            DialogPlus.newDialog(getActivity())
                    .setAdapter(new ExportListAdapter(getActivity(), ArrayUtils.asList(getResources().getStringArray(R.array.pixel_work_options))))
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                            dialog.dismiss();
                            onWorkOptionSelected(position, itemPosition);
                        }
                    })
                    .setExpanded(false)
                    .setCancelable(true)
                    .setGravity(Gravity.CENTER)
                    .setMargin(margin, 0, margin,0)
                    .setPadding(0, pad, 0, pad)

                    .create().show();
            return true;
        }


    }

    /**
     * Holder for the type 1 row. The add icon is tinted with SRC_IN so only its opaque pixels take
     * the color. A tap opens the editor with no file, which starts a new canvas.
     */
    public class AddWorkHolder extends BaseRecyclerAdapter.Holder {
        public AddWorkHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            addView = itemView.findViewById(com.zhihu.matisse.R.id.add);
            addView.setColorFilter(ViewUtils.getColor(R.color.pixel_add_tint), PorterDuff.Mode.SRC_IN);

            itemView.setOnClickListener(getClickListener());
        }
        public TextView titleView;
        public ImageView addView;
        @Override
        public void bind(int position) {
            super.bind(position);
            titleView.setText(R.string.pixel_new_canvas);
        }

        @Override
        public void onClicked() {
            super.onClicked();
            BaseActivity.startActivity(getActivity(), PixelEditActivity.class);
        }
    }
    /**
     * View type 1 maps to the add layout and holder, and type 2 to a work. Other types get layout
     * 0 and a null holder.
     */
    public class WorksAdapter extends BaseRecyclerAdapter {

        public WorksAdapter(Context mContext, ArrayList items) {
            super(mContext, items);
        }

        @Override
        public BaseRecyclerAdapter.Holder createHolder(View view, int viewType) {
            switch (viewType) {
                case 1:
                    return new AddWorkHolder(view);
                case 2:
                    return new WorkHolder(view);
            }
            return null;
        }

        @Override
        public int getLayoutId(int viewType) {
            switch (viewType) {
                case 1:
                    return R.layout.item_work_add;
                case 2:
                    return R.layout.item_work;
            }
            return 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingLoad) {
            loadWorks();
        }
    }
    /**
     * Puts the add row back straight away; the work rows come later from loadWorks' callback.
     */
    public void resetAndLoad() {
        items.clear();
        WorkItem add = new WorkItem(1);
        items.add(add);
        loadWorks();
    }
    public WorkItem selectedItem;
    /**
     * The position is the row index in items. Option 0 opens a rename input prefilled with the
     * work's name, 1 asks for confirmation and 2 opens ExportPixelActivity with the work's file
     * name. Options 0 and 1 store selectedItem for the dialog callbacks.
     */
    public void onWorkOptionSelected(int option, int position) {
        WorkItem item = items.get(position);
        switch (option) {
            case 0: {
                this.selectedItem = item;
                InputDialogs.showInput(this, DIALOG_WORK_RENAME,
                        getString(R.string.pixel_rename_title), null, item.work.name);
                break;
            }
            case 1: {
                this.selectedItem = item;
                DialogUtils.showConfirm(this, getString(R.string.pixel_delete_title), getString(R.string.pixel_delete_message));
                break;
            }
            case 2: {
                ExportPixelActivity.startEdit(
                        getActivity(), item.work.fileName);
                break;
            }

        }

    }

    /**
     * Needs selectedItem set by option 1. It drops the row and redraws at once, then passes the
     * work to PixelManager.deleteAsync.
     */
    public void deletePendingWork() {
        // The confirmed row's item, not its position: a reload between opening the confirm and
        // answering it rebuilds the rows and may put another work there. The deletion's own
        // reload then drops a rebuilt row of the work.
        WorkItem item = selectedItem;
        items.remove(item);
        adapter.notifyDataSetChanged();
        PixelManager.deleteAsync(item.work);

    }

    @Override
    public void onEvent(int action, Object obj) {
        if (action == 1000) {
            if (resumed) {
                loadWorks();
            } else {
                pendingLoad = true;
            }
        }
    }

    /**
     * pendingLoad is cleared when the request starts, not when the list arrives.
     */
    public void loadWorks() {
        pendingLoad = false;
        PixelManager.loadPixelList(new PixelManager.ListCallback() {
            @Override
            public void onListLoaded(ArrayList<PixelHeader> list) {
                applyWorks(list);
            }
        });
    }

    /**
     * Rebuilds items as the add row followed by one type 2 row per header, in list order; for
     * example, three headers give four rows with the add row at 0. The adapter check covers a load
     * that finishes before onCreateView assigns it. Emptying pendingWorks leaves findWork with
     * only the rebuilt rows.
     */
    private void applyWorks(ArrayList<PixelHeader> works) {
        items.clear();
        WorkItem add = new WorkItem(1);
        items.add(add);
        for (int i = 0, count = works.size(); i < count; i++) {
            WorkItem work = new WorkItem(2);
            work.setWork(works.get(i));
            items.add(work);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pendingWorks.clear();

    }
}
