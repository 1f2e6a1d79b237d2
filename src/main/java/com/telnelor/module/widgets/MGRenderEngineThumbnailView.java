/*
 * Shows item thumbnails on a render-engine canvas, either one item alone or a scrollable toolbar
 * row built from an ItemSource. Both addItem and rebuildThumbnails clear rootLayer first, so each
 * call replaces what was shown instead of adding to it. Every item layer comes from a fresh
 * instance of the item's renderClass, created by reflection, whose createLayer returns the layer
 * or null to skip it. setAspectRatio only changes how onMeasure derives the height from the width.
 */
package com.telnelor.module.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;

import anim.LayerAnimation;

import com.telnelor.engine.render.RenderEngineView;

import layers.RenderLayer;

import app.util.ViewUtils;

import java.util.ArrayList;

import app.node.ToolbarLayer;

import model.ItemInfo;

import catalog.ItemSource;

import renderer.ItemRenderer;

public class MGRenderEngineThumbnailView extends RenderEngineView {

    public ItemSource source;
    /**
     * Height-to-width ratio; any value of zero or below leaves measuring to the superclass.
     */
    public float aspectRatio = -1;

    public MGRenderEngineThumbnailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MGRenderEngineThumbnailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    public MGRenderEngineThumbnailView addItem(ItemInfo info, int textSize) {
        // Clearing first makes this a replace, so after the call at most one item layer is shown.
        rootLayer.removeAllLayers();
        try {
            ItemRenderer renderer = info.renderClass.newInstance();
            // The value 2 is passed here, whereas rebuildThumbnails passes its own layoutType
            // argument.
            RenderLayer layer = renderer.createLayer(info, 2);
            if (layer == null) {
                return this;
            }
            layer.setTextSize(textSize);
            rootLayer.addLayer(layer);
            this.invalidate();

        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        }
        return this;
    }

    public MGRenderEngineThumbnailView setAspectRatio(float ratio) {
        aspectRatio = ratio;
        return this;
    }


    public MGRenderEngineThumbnailView setSource(ItemSource source) {
        this.source = source;
        // The source's own type picks the layout, so setting a source rebuilds the thumbnails
        // right away.
        rebuildThumbnails(source.type);
        return this;
    }


    public void rebuildThumbnails(int layoutType) {
        rootLayer.removeAllLayers();

        // A null or empty source leaves the root empty and returns without calling invalidate.
        if (this.source == null || source.items.size() == 0) {
            return;
        }


        final int itemSpacing = ViewUtils.dpToPxInt(8);
        int firstHeight;
        // Only layout type 1 subtracts the first item's height from the width when sizing rows.
        if (layoutType == 1) {
            firstHeight = this.source.items.get(0).height;
        } else {
            firstHeight = 0;
        }
        final int padding = ViewUtils.dpToPxInt(12);
        final int baseHeight = firstHeight;
        final ToolbarLayer toolbar = new ToolbarLayer() {
            @Override
            public int getItemSpacing(int width) {
                return itemSpacing;
            }

            @Override
            public int getItemHeight(int width) {
                // Row height is four thirds of what is left of the width: width 300 with
                // baseHeight 0 gives 400, and with baseHeight 60 gives 240 * 4 / 3 = 320.
                return (width - baseHeight) * 4 / 3;
            }

            @Override
            public void layoutChildren() {
                super.layoutChildren();
            }
        }.setGravity(Gravity.CENTER_VERTICAL);

        toolbar.setScrollEnabled(true);
        toolbar.getPadding().setAll(padding);

        ArrayList<ItemInfo> items = this.source.items;
        for (int i = 0, size = items.size(); i < size; i++) {
            ItemInfo itemInfo = items.get(i);
            // Items without a renderer class are skipped, so one bad item does not stop the rest
            // of the row.
            if (itemInfo.renderClass == null) {
                continue;
            }
            try {
                ItemRenderer renderer = itemInfo.renderClass.newInstance();
                RenderLayer layer = renderer.createLayer(itemInfo, layoutType);
                if (layer == null) {
                    continue;
                }

                toolbar.addLayer(layer);

                // Highlighted items are animated toward white, but only in layout type 1.
                if (itemInfo.highlighted && layoutType == 1) {
                    LayerAnimation.of(layer).setColor(Color.WHITE).build().start();
                }
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            }
        }
        rootLayer.addLayer(toolbar);
        // The relayout request lets the new toolbar be measured and placed before it is drawn.
        rootLayer.requestRelayout();
        this.invalidate();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            // Height follows the width and ignores the height spec: a 1080 px width at ratio 0.5
            // gives 540 px.
            int h = (int) (widthSize * this.aspectRatio);
            setMeasuredDimension(widthSize, h);
        }
    }
}
