/*
 * Shows and hides one FrameLayer in the view's fixed-layer slot 3. show places the target there,
 * slides it in only when the slot actually changed, and lifts it by the tools panel's height;
 * dismiss empties the slot and lets the target react through onHide. toggle picks between them by
 * what slot 3 holds, and show and toggle return early until setTarget supplies a target.
 */
package app.layers;

import app.layer.CanvasLayer;
import app.layer.CircleLayer;

import android.view.animation.DecelerateInterpolator;

import animation.TranslateAnimation;

import app.rennotix.LayerToolsPanel;

public class PopupController extends CircleLayer {
    public FrameLayer target; //layer shown in popup slot 3

    // Height taken by the target and the tools panel
    public int getOffset(){
        int offset = 0;
        if(target != null){
            offset += target.height;
        }
        LayerToolsPanel toolsPanel = view.getService(LayerToolsPanel.class);
        if( toolsPanel != null){
            offset += toolsPanel.height;
        }

        return offset;
    }

    public void dismissIfActive(){
        if(target == null){
            return;
        }

        // Unlike dismiss, this clears slot 3 only while it still holds the target, and it does not
        // call onHide.
        if(view.getFixedLayer(3) != target ){
            return;
        }
        view.setFixedLayer(null, 3);
    }

    public void dismiss(){
        view.setFixedLayer(null, 3);
        if(target != null){
            target.onHide();
        }
    }

    public boolean isActive(){
        if(target == null){
            return false;
        }
        if(view.getFixedLayer(3) != target ){
            return false;
        }
        return true;
    }

    public CanvasLayer setTarget(FrameLayer target)
    {
        this.target = target;
        // Returns this controller, not the target, for chaining.
        return this;
    }

    public void show()
    {
        if(target == null){
            return;
        }
        LayerToolsPanel toolsPanel = view.getService(LayerToolsPanel.class);
        // Without a tools panel the target sits at the bottom, as getOffset counts it as 0.
        int panelHeight = toolsPanel == null ? 0 : toolsPanel.height;

        // Slide the target in when it is placed into slot 3
        if(view.replaceFixedLayer(target, 3)){
            TranslateAnimation slide = new TranslateAnimation(250L);
            slide.setInverted(true);
            slide.setInterpolator(new DecelerateInterpolator());
            slide.setTargetY(panelHeight);
            target.attachRenderer(slide);
        }
        // Runs on every show, even when the target already sat in slot 3, so the offset follows
        // the panel's current height.
        target.setScrollOffset(panelHeight);
        target.onShown();
    }

    public void toggle()
    {
        if(target == null){
            return;
        }
        // Decides by the slot's contents, the same test isActive uses.
        if(view.getFixedLayer(3) == target) {
            dismiss();
        }else {
            show();
        }
    }
}
