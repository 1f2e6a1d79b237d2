/*
 * A slider panel that sets pen or eraser size. show inflates the layout once into the activity's
 * bottom container and records the popup as target. It then sets the slider range from the canvas
 * size and adds the panel above the popup's offset. Slider moves go through updateValue, which
 * shows the value plus one and sends it as pen or eraser size according to the target's tag.
 * onTargetRemoved detaches the panel only for the current target. The gear icon, visible only for
 * the eraser, opens a clear confirmation.
 */
package elrotra.tools;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnelor.pixelart.R;
import com.telnelor.pixelart.activities.PixelEditActivity;
import com.telnelor.widget.PixelIndicatorSlider;

import dialog.DialogUtils;
import app.layers.PopupController;
import app.tilecache.PixelDataStore;
import app.util.ViewUtils;

public class SizeAdjustPanel {

    public PixelEditActivity activity;

    public View root;

    public PixelIndicatorSlider slider;


    public SizeAdjustPanel(PixelEditActivity pixelEditActivity)
    {
        this.activity = pixelEditActivity;
    }    
    public TextView valueText;

    public RelativeLayout container;
    public ImageView toggleIcon;
    /**
     * Its tag chooses which size a slider move changes; while it is null, moves only update the
     * text.
     */
    public PopupController target;


    public void onClickClear(View view)
    {
        String message = activity.getString(R.string.tx_confirm_data_will_be_cleared);

        DialogUtils.showConfirm(activity, activity.getString(R.string.tx_title), message
                ,new DialogUtils.ConfirmCallback()
                {
                    @Override
                    public void onResult(String confirmText, boolean confirmed)
                    {
                        if(!confirmed){
                            return;
                        }
                        Log.d("PixelsAdjustSizeData", "==================clickEditClear===============");
                    }
                }
        );
    }


    /**
     * The result becomes the slider maximum. For example, a size of 100 is below 128 but not below
     * 64, so it gives 11.
     */
    public int pickStepForSize(int size)
    {
        if(size < 64) return 7;
        if(size < 128) return 11;
        return 19;
    }

    public void onTargetRemoved(PopupController popup)
    {
        // Removal of any other popup leaves the panel in place.
        if(popup != target) return;
        detach();
    }

    public void ensureInflated()
    {
        // A non-null container means inflation has already happened, so only the first call
        // inflates and binds listeners.
        if(container != null) return;

        container = activity.findViewById(R.id.pnl_edit_bottom);

        // Not attached here; show adds it to the container with its own bottom-aligned layout
        // params.
        View v = LayoutInflater.from(activity).inflate(R.layout.layout_pixel_edit_size_adjust_panel,container,false);

        toggleIcon = v.findViewById(R.id.indicator_slider_value_gear);
        toggleIcon.setOnClickListener(this::onClickClear);
        bindViews(v);
    }

    public void bindViews(View v)
    {
        root = v;

        slider = root.findViewById(R.id.indicator_slider);

        slider.setIndicatorSliderListener((value)->onSliderValue(value));

        valueText = root.findViewById(R.id.indicator_slider_value);

    }

    private void onSliderValue(int value)
    {
        updateValue(value);
    }

    public void updateValue(int value)
    {
        Log.d("PixelsAdjustSizeData", "onIndicatorSliderChange::"+value);
        // Slider progress is zero-based; adding one makes sizes start at 1, the inverse of show
        // setting progress to value-1.
        value = value+1;

        valueText.setText(String.valueOf(value));

        if(target == null) {
            return;
        }
        PixelDataStore editor = activity.getRenderer();
        // A target with any other tag changes neither size.
        if(target.tag == R.id.tool_color_pick)
        {
            editor.setPenSize(value);
        }
        else if(target.tag == R.id.tool_eraser)
        {
            editor.setEraserSize(value);
        }

    }

    public void detach() {

        // Before the first inflation there is no view to remove.
        if(root == null){
            return;
        }

        if(root.getParent() != null) {
            ViewGroup vg = (ViewGroup) root.getParent();
            vg.removeView(root);
        }
    }

    public void show(PopupController popup, int value,int width,int height)
    {

        // Inflated before the icon is set, so the first show sets it too.
        ensureInflated();

        if(popup.tag == R.id.tool_eraser) { ViewUtils.setVisible(toggleIcon,true); }
        else { ViewUtils.setVisible(toggleIcon,false); }

        target = popup;

        // A view can have only one parent, and addView throws if it already has one, so the panel
        // is removed before it is added again on a repeat show.
        detach();

        // The smaller canvas side picks the slider maximum.
        int length = Math.min(width,height);

        int step = pickStepForSize(length);

        slider.setMax((step));

        // Values below 1 are raised to 1 so the slider progress is never negative.
        value = value<1? 1:value;
        slider.setProgress((value-1));





        valueText.setText(String.valueOf(value));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        lp.bottomMargin = popup.getOffset();

        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(root,lp);

        // Starts almost transparent and fades to fully opaque over 350 ms.
        root.setAlpha(0.01f);
        root.animate().alpha(1f).setDuration(350).start();
    }


}
