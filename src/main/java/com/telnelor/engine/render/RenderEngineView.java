/*
 * Hands the view's whole lifecycle to a single RenderNode. Size changes resize the node, onDraw
 * lays it out, notifies the render listener and then draws it, and touches go to its dispatcher.
 * An optional extent provider lets the node choose the view's height. CLBaseActivity lays one of
 * these over its content to show the loading view.
 */
package com.telnelor.engine.render;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.engine.node.RenderNode;
import node.BaseLayer;

/**
 * A view that holds a tree of render nodes: lays them out in its bounds, draws them in order and
 * routes touches to the node hit.
 */
public class RenderEngineView extends View {

    /**
     * The node is built with this view, and rootLayer is the same object seen as a BaseLayer.
     */
    public RenderNode nodeService = new RenderNode(this);
    public BaseLayer rootLayer = nodeService;
    public boolean interactive = true;

    public RenderEngineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenderEngineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RenderNode getRenderNodeService() {
        return nodeService;
    }

    public RenderNode getNodeService() {
        return nodeService;
    }

    public int getTouchSlop() {
        return ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /** Clears what a previous user of a reused view set: listeners, offset and background. */
    public void reset() {
        // Only node-service settings and the interactive flag are reset; the children added to the
        // node stay.
        nodeService.renderListener = null;
        nodeService.clickListener = null;
        nodeService.indexMapper = null;
        nodeService.offset = 0;
        nodeService.setBackgroundColor(0);
        interactive = true;
    }

    @Override
    public void setBackgroundColor(int color) {
        // This does not call super, so the color is drawn by the node service and the view's own
        // background is left unchanged.
        nodeService.setBackgroundColor(color);
    }

    /** With an extent provider the height follows the width. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (nodeService.extentProvider != null) {
            // The height comes from the width: for example, a provider returning half the width
            // makes a 600-wide view 300 tall.
            setMeasuredDimension(getMeasuredWidth(), nodeService.extentProvider.getExtent(getMeasuredWidth()));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The node is resized before the listener runs, so the listener sees the new bounds.
        nodeService.resize(w, h);
        if (nodeService.renderListener != null) nodeService.renderListener.onRenderSizeChanged(nodeService, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layout runs before onRender and before draw, so both see positions that are already up
        // to date.
        nodeService.layoutIfNeeded();
        if (nodeService.renderListener != null) nodeService.renderListener.onRender(nodeService, getWidth(), getHeight());
        nodeService.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while not interactive lets the touch fall through to the views below.
        return interactive && nodeService.dispatchTouch(event);
    }
}
