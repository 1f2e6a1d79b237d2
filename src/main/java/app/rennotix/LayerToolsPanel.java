/*
 * Lays out a bottom-aligned toolbar of seven popup buttons and routes their taps and colour
 * choices. onAttach builds the buttons, points the pen and fill popups at the two swatch layers,
 * wires those layers to the shared colour listeners and finally calls syncFromDocument to load the
 * document's colours. Taps pass through itemClickListener to undo and redo on panLayer, the colour
 * picker or selectTool. selectedToolId then decides in applyColor whether a colour takes the pen
 * path or the fill path. penButton and fillButton stay null until onAttach, and syncFromDocument
 * dereferences them without a check.
 */
package app.rennotix;

import android.graphics.BitmapFactory;
import android.util.Log;

import app.layer.BitmapLayer;
import app.layer.CanvasLayer;
import app.layer.CanvasLayer.SelectListener;
import app.layer.CircleLayer;
import app.layer.ColorLayer;
import app.layer.GroupLayer;
import app.layer.Padding;
import app.layer.ShapeLayer;
import app.layer.TouchState;
import app.layers.BackgroundGridLayer;
import app.layers.FrameLayer;
import app.layers.PopupController;
import app.layers.SwatchLayer;
import app.pixel.PixelData;
import app.pixelart.dialog.CanvasPreset;
import app.pixelart.dialog.PixelColorPickerDialog;
import app.tilecache.PixelDataStore;
import app.util.ViewUtils;

import com.telnelor.pcanvas.ElroTraView;
import com.telnelor.pixelart.R;
import com.telnelor.pixelart.activities.PixelEditActivity;

import java.util.ArrayList;

import elrotra.tools.SizeAdjustPanel;

public class LayerToolsPanel extends GroupLayer {
    /**
     * Overwritten by layout with the number of columns actually used; getRowCount divides the
     * child count by it.
     */
    public int columnCount = 5;
    /**
     * Set by layout to the horizontal gap between items, not to the item size.
     */
    public float cellSize;

    public SwatchLayer gridLayer;
    public BackgroundGridLayer lineLayer;
    /**
     * Popup target for the eraser button; its layout makes it as wide as the view with zero
     * height.
     */
    public FrameLayer eraserTarget;

    public CircleLayer penButton;
    public CircleLayer fillButton;

    /**
     * -1 until selectTool runs; the colour listeners and applyColor read it to pick the pen or
     * fill path.
     */
    public int selectedToolId = -1;
    public ColorLayer backgroundLayer;
    /**
     * Optional; undo, redo and the undo/redo state refresh are skipped while it is null.
     */
    public PanCanvasLayer panLayer;
    private PixelEditActivity activity;

    public LayerToolsPanel(PixelEditActivity editActivity) {
        eraserTarget = new FrameLayer() {
            @Override
            public void layout() {
                setSize(view.width, 0);
            }

            @Override
            public void onAttach() {
                super.onAttach();
            }
        };

        gridLayer = new SwatchLayer();
        lineLayer = new BackgroundGridLayer();
        new ResetViewLayer();
        new AddLayerLayer();
        this.activity = editActivity;
    }

    @Override
    public void onBind() {
        super.onBind();
        // Registers this panel on the bound view under its class key; nothing is registered when
        // view is null.
        ElroTraView panel = this.view;
        if (panel != null) {
            panel.putService(LayerToolsPanel.class, this);
        }
    }

    /**
     * undoRedo is false for undo and true for redo; panLayer receives the tapped button, then the
     * panel is redrawn.
     */
    public void notifyItemSelected(CanvasLayer itemView, boolean undoRedo) {
        if (panLayer == null) {
            return;
        }
        panLayer.undoOrRedo(itemView, undoRedo);
        invalidateView();
    }

    public SelectListener itemClickListener = new SelectListener() {
        @Override
        public void onSelected(CanvasLayer view) {
            Log.d("RennoTixLayers", "onClick4:" + view.tag);
            // Tags equal the resource ids passed to newPopup, so these cases match the ids used in
            // onAttach.
            int tag = view.tag;
            // Undo and redo go to panLayer with redo=false or true. One other tag opens
            // the color picker. Every remaining tag is treated as a tool selection.
            switch (tag) {
                case R.id.action_undo:
                    notifyItemSelected(view, false);
                    break;
                case R.id.action_redo:
                    notifyItemSelected(view, true);
                    break;

                case R.drawable.ic_color_picker:
                    colorPickListener.onSelected(view);
                    break;
                default:
                    selectTool(tag);
                    break;
            }
        }
    };

    /**
     * Ceiling division: 7 children in 5 columns give 7/5 = 1, plus 1 for the remainder 2, so 2
     * rows.
     */
    public int getRowCount() {
        int count = children.size();
        if (count == 0 || columnCount <= 0) {
            return 0;
        }
        int col = this.columnCount;
        int rows = count / col;
        if (count % col != 0) {
            rows++;
        }
        return rows;
    }

    /**
     * Returns the first child with that tag, cast to BitmapLayer, or null when none matches.
     */
    public BitmapLayer findItemById(int id) {
        for (CanvasLayer child : children) {
            if (child.tag == id) {
                return (BitmapLayer) child;
            }
        }
        return null;
    }

    /**
     * Every child is cast to PopupController, which onAttach's children satisfy; each pressed one
     * is dismissed and its size panel refreshed.
     */
    public void clearSelectedLayers() {
        int cnt = children.size();
        for (int i = 0; i < cnt; i++) {
            PopupController item = (PopupController) children.get(i);
            if (item != null && item.pressed) {
                item.dismissIfActive();
                refreshItemIfVisible(item);
            }
        }
    }

    public void syncFromDocument() {
        Log.d("RennoTixLayers", "========initUpdateData=========:" + this.attached);
        // While detached this returns at once, so calling it before onAttach changes nothing.
        if (!this.attached) {
            return;
        }
        this.lineLayer.attachTo(this.view);
        this.gridLayer.attachTo(this.view);
        PixelData data = this.activity.getRenderer().pixelData;
        this.lineLayer.setGridVisible(data.gridVisible);
        Log.d("RennoTixLayers", "========initUpdateData=====mGridVisible====:" + data.gridVisible);
        // paletteHistory entries go into lineLayer and palette entries into gridLayer, the fill
        // and pen popup targets set in onAttach.
        ArrayList<Integer> palette = data.paletteHistory;
        for (int i = 0; i < palette.size(); i++) {
            this.lineLayer.select(palette.get(i), true);
        }
        ArrayList<Integer> history = data.palette;
        for (int i2 = 0; i2 < history.size(); i2++) {
            this.gridLayer.select(history.get(i2), true);
        }
        // The last palette colour is selected in gridLayer and colours penButton; the last history
        // colour does the same for lineLayer and fillButton.
        int panColor = data.getLastPaletteColor();
        this.gridLayer.selectIndex(panColor);
        int normalColor = data.getLastHistoryColor();
        this.lineLayer.selectIndex(normalColor);
        // Dereferences both colour buttons, so this must not run before onAttach creates them.
        this.penButton.setDotColor(panColor);
        this.fillButton.setDotColor(data.getLastHistoryColor());
        if (this.panLayer != null) {
            this.panLayer.updateUndoRedoState();
        }
    }

    public boolean isClearSelected() {
        return selectedToolId == R.id.tool_clear;
    }

    /**
     * The pipe button is matched by its drawable id because newPopup used that id as its tag.
     */
    public boolean isDrawingToolSelected() {
        int selId = selectedToolId;
        return selId == R.id.tool_color_pick ||
                selId == R.drawable.ic_color_pipe ||
                selId == R.id.tool_eraser;
    }

    /**
     * Example: choosing the eraser while the pen is pressed dismisses the pen popup, shows the
     * eraser popup and refreshes both so the size panel follows; choosing the already pressed tool
     * calls toggle instead of show.
     */
    public void selectTool(int id) {
        selectedToolId = id;
        for (int cnt = children.size(), i = 0; i < cnt; i++) {
            PopupController item = (PopupController) children.get(i);
            if (item != null) {
                boolean selected = false;
                if (item.tag == id) {
                    selected = true;
                }

                boolean pressed = item.pressed;
                if (selected) {
                    if (pressed) {
                        item.toggle();
                    } else {
                        item.show();

                    }
                    refreshItemIfVisible(item);
                } else {
                    if (pressed) {
                        item.dismissIfActive();
                        refreshItemIfVisible(item);
                    }
                }
                // Only buttons whose tag equals id end up pressed.
                item.setPressed(selected);
            }
        }

    }

    /**
     * Returns this for chaining, as do setPanLayer and setGridCallback.
     */
    public LayerToolsPanel setBackgroundLayer(ColorLayer layer) {
        this.backgroundLayer = layer;
        return this;
    }

    public LayerToolsPanel setPanLayer(PanCanvasLayer layer) {
        this.panLayer = layer;
        return this;
    }

    /**
     * tool_color_pick is not the fill id, so this always takes the pen path of applyColor.
     */
    public void setPrimaryColor(int color) {
        applyColor(R.id.tool_color_pick, color);
    }

    public SelectListener colorPickListener = new SelectListener() {
        @Override
        public void onSelected(CanvasLayer view) {
            Log.d("RennoTixLayers", "mLayerColorPicker:" + view.tag);
            // bgColor is seeded from the renderer's last pan colour for the pen or last normal
            // colour for fill; other tools leave the preset's value as it was. The dialog opens in
            // mode 2 and reports to colorChangeListener.
            CanvasPreset canvasPreset = activity.getCanvasParams();
            if (selectedToolId == R.id.tool_color_pick) {
                canvasPreset.bgColor = activity.getRenderer().getLastPanColor();
            } else if (selectedToolId == R.id.tool_fill) {
                canvasPreset.bgColor = activity.getRenderer().getLastNormalColor();
            }
            Log.d("RennoTixLayers", "canvasPreset-pick color:" + canvasPreset.bgColor);
            activity.getColorPickerDialog()
                    .setMode(2)
                    .setListenerAndColor(colorChangeListener, canvasPreset.bgColor)
                    .show();

        }
    };
    public PixelColorPickerDialog.ColorListener colorChangeListener = new PixelColorPickerDialog.ColorListener() {
        @Override
        public void onColorChanged(int color) {
            // colorHex feeds only the log line.
            String colorHex = Integer.toHexString(color);
            Log.d("RennoTixLayers", "onColorPicker:" + color + "," + colorHex);
            // Uses the tool selected when the colour arrives.
            applyColor(selectedToolId, color);
            if (selectedToolId == R.id.tool_color_pick) {

            } else if (selectedToolId == R.id.tool_fill) {

            }
        }
    };

    /**
     * Only the fill tool takes the secondary path and notifies backgroundLayer. Every other tool
     * id, eraser included, updates the primary color, gridLayer and penButton.
     */
    public void applyColor(int toolId, int selectionColor) {
        CircleLayer dot = null;
        if (toolId != R.id.tool_fill) {
            dot = this.penButton;
            // Records the colour in the renderer, selects it in the pen swatch layer and requests
            // a relayout so the selection shows.
            activity.getRenderer().addPanColor(selectionColor);
            gridLayer.selectIndex(selectionColor);
            gridLayer.requestLayout();
        } else {
            dot = fillButton;
            activity.getRenderer().addNormalColor(selectionColor);
            this.lineLayer.selectIndex(selectionColor);
            this.lineLayer.requestLayout();
            // Only the fill path touches backgroundLayer, and only when it has been set.
            if (this.backgroundLayer != null) {
                this.backgroundLayer.setFillColor(selectionColor);
            }
        }
        // The colour buttons are null until onAttach runs.
        if (dot != null) {
            dot.setDotColor(selectionColor);
            dot.invalidateView();
        }

    }

    public LayerToolsPanel setGridCallback(GridLayer callback) {
        // The callback is stored on lineLayer, not on this panel.
        this.lineLayer.setPreviewLayer(callback);
        return this;
    }

    public void update(PopupController pop) {
        SizeAdjustPanel panel = this.activity.getSizeAdjustPanel();
        // An active popup opens the size panel for that button with the document's source height
        // and width; an inactive one is removed as the panel's target.
        if (pop.isActive()) {
            PixelDataStore renderer = this.activity.getRenderer();
            // The color pick tool passes the pen size; every other tool passes the eraser size.
            int width = pop.tag == R.id.tool_color_pick ? renderer.getPenSize() : renderer.getEraserSize();
            panel.show(pop, width, renderer.getSourceHeight(), renderer.getSourceWidth());
            return;
        }
        panel.onTargetRemoved(pop);
    }

    public PopupController newPopup(PopupController view, int resId, int[] stateColors, float arrowLength, float arrowHalfWidth) {
        view.getPadding().setTop(arrowHalfWidth);
        view.setBitmap(BitmapFactory.decodeResource(this.view.getPixelResources(), resId));
        view.setHittable(true);
        // This resource id serves both as the bitmap and as the tag that itemClickListener,
        // selectTool and refreshItemIfVisible compare against.
        view.setTag(resId);
        view.setListener(itemClickListener);
        // Each button gets its own ShapeLayer of shape 2 as parent, filled with the last normal
        // colour, sized by arrowLength and given a TouchState when stateColors is non-null.
        ShapeLayer arrow = new ShapeLayer();
        arrow.setShape(2).getFillPaint().setColor(this.activity.getRenderer().getLastNormalColor());
        view.setParent(arrow);
        arrow.setRadius(arrowLength);
        if (stateColors != null) {
            TouchState state = new TouchState(stateColors);
            arrow.setTouchState(state);
        }
        return view;
    }

    public void refreshItemIfVisible(PopupController pop) {
        if (pop == null) {
            return;
        }
        int tag = pop.tag;
        // Only the pen and eraser buttons drive the size panel; other buttons and null are
        // ignored.
        if (tag == R.id.tool_color_pick || tag == R.id.tool_eraser) {
            update(pop);
        }
    }

    /**
     * Items are 42dp with at least 12dp between columns and 12dp between rows. Example with
     * w=1080px, itemSize=126, minGap=36: 1080/162 gives 6 columns, and the gap is (1080-756)/7=46 by
     * integer division. Item j sits at x=(j%6)*172+46.
     */
    @Override
    public void layout() {
        Log.d("RennoTixLayers", "=========measure===================");
        int w = this.view.width;
        int h = this.view.height;
        int itemSize = ViewUtils.dpToPxInt(42.0f);
        int minGap = ViewUtils.dpToPxInt(12.0f);
        int rowGap = ViewUtils.dpToPxInt(12.0f);
        int cnt = children.size();
        // A width below one item plus gap yields zero columns, and layout returns without placing
        // children or sizing the panel.
        int columns = w / (minGap + itemSize);
        if (columns <= 0) {
            return;
        }
        // Fewer children than fit shrinks the column count, which widens the gap and can trigger
        // the cap below.
        if (cnt < columns) {
            columns = cnt;
        }
        columnCount = columns;
        // The division is on ints before conversion to float, so the gap is truncated.
        float gap = (w - (itemSize * columns)) / (columns + 1);
        float leftInset = 0.0f;
        // Caps the gap at one item size. The row then spans (2*columns+1)*itemSize, and half the remainder
        // centers it.
        if (gap > itemSize) {
            // With w=1080 and 3 children the gap (1080-378)/4=175 exceeds 126, so gap=126 and
            // leftInset=(1080-756-126)*0.5=99, placing items at x=225, 477 and 729.
            gap = itemSize;
            leftInset = ((w - ((itemSize + itemSize) * columns)) - itemSize) * 0.5f;
        }

        float colSpacing = itemSize + gap;
        float rowSpacing = itemSize + rowGap;
        cellSize = gap;
        for (int j = 0; j < cnt; j++) {
            int rowIndex = j / columns;
            int colIndex = j % columns;
            float xItem = (colIndex * colSpacing) + leftInset + gap;
            // y counts from the panel's top, one rowSpacing per row.
            float yItem = rowIndex * rowSpacing;
            CanvasLayer item = (BitmapLayer) children.get(j);
            item.setPosition(xItem, yItem);
            item.setSize(itemSize, itemSize);
        }
        // getRowCount uses the columnCount stored above. The height drops the trailing rowGap: 7
        // children in 6 columns give 2 rows, 2*162-36 = 288 plus vertical padding.
        int rowCount = getRowCount();
        Padding padding = this.padding;
        int panelHeight = (int) (padding.top + padding.bottom + (rowSpacing * rowCount) - rowGap);
        // View height minus panel height pins the panel to the bottom edge.
        y = h - panelHeight;
        setSize(w, panelHeight);
        // Runs after the children are placed and the panel sized.
        super.layout();
    }

    @Override
    public void onAttach() {
        super.onAttach();
        this.lineLayer.setActivity(this.activity);

        int[] primaryColor = {-1, -14221443, -14221443};
        int[] colorClear = {-1, -14221443, -14221443, -7303538};
        float arrowLength = ViewUtils.dpToPx(4.0f);
        float arrowHalfWidth = ViewUtils.dpToPx(6.0f);

        // The pen popup targets gridLayer, fill targets lineLayer and eraser targets eraserTarget;
        // clear, pipe, undo and redo get no target.
        PopupController pop = newPopup(new PopupController(), R.id.tool_color_pick, primaryColor, arrowLength, arrowHalfWidth);
        pop.setTarget(this.gridLayer);
        penButton = pop;

        PopupController fillPop = newPopup(new PopupController(), R.id.tool_fill, primaryColor, arrowLength, arrowHalfWidth);
        fillPop.setTarget(this.lineLayer);
        fillButton = fillPop;

        PopupController eraserPop = newPopup(new PopupController(), R.id.tool_eraser, primaryColor, arrowLength, arrowHalfWidth);
        eraserPop.setTarget(this.eraserTarget);
        PopupController clearPop = newPopup(new PopupController(), R.id.tool_clear, primaryColor, arrowLength, arrowHalfWidth);
        PopupController drawPop = newPopup(new PopupController(), R.drawable.ic_color_pipe, primaryColor, arrowLength, arrowHalfWidth);
        CanvasLayer undoItem = newPopup(new PopupController(), R.id.action_undo, colorClear, arrowLength, arrowHalfWidth);
        CanvasLayer redoItem = newPopup(new PopupController(), R.id.action_redo, colorClear, arrowLength, arrowHalfWidth);
        // Undo and redo use the colorClear state colours and are marked active.
        undoItem.setActive(true);
        redoItem.setActive(true);
        // Add order fixes each button's grid slot in layout: pen first, redo last.
        addChild(pop);
        addChild(fillPop);
        addChild(eraserPop);
        addChild(clearPop);
        addChild(drawPop);
        addChild(undoItem);
        addChild(redoItem);

        // 12dp of horizontal padding on each side.
        float maringlr = ViewUtils.dpToPxInt(12.0f);
        this.getPadding().setLeft(maringlr).setRight(maringlr);
        // Both swatch layers share the two listeners, so a pick in either is routed by
        // selectedToolId.
        this.gridLayer.setItemListener(this.colorPickListener);
        this.gridLayer.setSelectionCallback(this.colorChangeListener);
        this.lineLayer.setItemListener(this.colorPickListener);
        this.lineLayer.setSelectionCallback(this.colorChangeListener);

        // selectTool presses the pen and shows its popup; dismiss and the refresh then bring the
        // size panel in line with the popup's resulting state.
        selectTool(R.id.tool_color_pick);
        pop.dismiss();
        refreshItemIfVisible(pop);

        // A ShapeLayer with a fixed fill colour becomes this panel's parent.
        ShapeLayer b = new ShapeLayer();
        b.setFillColor(-15132391);
        setParent(b);

        // Must come last because it needs the colour buttons and the attached state set above.
        syncFromDocument();
    }
}
