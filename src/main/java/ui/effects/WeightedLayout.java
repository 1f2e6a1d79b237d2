/*
 * Lays its children out in one line, horizontally when orientation is 0 and vertically otherwise,
 * after the base layout runs. Children whose hasOwnSize() is true keep their size along that line
 * and are stretched across it unless isFixed(); the rest split the remaining length through
 * getFlexWidth or getFlexHeight, which subclasses can override per index. Positions run end to end
 * from 0 along the line, and each child is then measured with its share.
 */
package ui.effects;

import node.BaseLayer;
import node.Effect;

public class WeightedLayout extends BaseLayer {

    public int orientation = 0;

    @Override
    public void onLayout() {
        super.onLayout();
        if (orientation == 0) {
            layoutHorizontal();
        } else {
            layoutVertical();
        }
    }


    /**
     * Integer division drops the remainder: 301 px over 2 children gives 150 each, leaving 1 px
     * unused.
     */
    public int getFlexHeight(int flexChildCount, int freeSpace, int index) {
        if (flexChildCount <= 1) {
            return freeSpace;
        }

        return freeSpace / flexChildCount;
    }

    /**
     * layoutHorizontal calls this only for children without their own size, so flexChildCount is
     * at least 1 there; the 0 case returns all the space.
     */
    public int getFlexWidth(int flexChildCount, int freeSpace, int index) {
        if (flexChildCount == 0) {
            return freeSpace;
        }

        return freeSpace / flexChildCount;
    }

    public void layoutHorizontal() {
        // The cross-axis size every child is measured with, and the height given to non-fixed
        // hasOwnSize() children.
        int minWidth = getMeasure().resolveWidth(width);
        int minHeight = getMeasure().resolveHeight(height);
        int itemCount = children.size();
        int fixedChildCount = 0;
        int totalWidth = 0;

        for (int i = 0; i < itemCount; i++) {
            Effect child = children.get(i);
            // Children reporting hasOwnSize() keep their own width. The others later share what is
            // left.
            if (child.hasOwnSize()) {
                fixedChildCount++;
                totalWidth += child.width;
            }
        }

        int flexCount = itemCount - fixedChildCount;
        // This can go negative when hasOwnSize() children exceed the available width, and it is
        // shared out unchanged.
        int freeSpace = minWidth - totalWidth;
        int measureSpec;
        int offsetX = 0;

        for (int i = 0; i < itemCount; i++) {
            Effect child = children.get(i);

            // Children are placed end to end from x 0. For example, width 300 with one 100 px
            // hasOwnSize() child gives two others 100 px each.
            child.setX(offsetX);


            if (child.hasOwnSize()) {

                offsetX += child.width;
                if (!child.isFixed()) {
                    child.setHeight(minHeight);
                }
                measureSpec = child.width;
            } else {

                measureSpec = getFlexWidth(flexCount, freeSpace, i);
                offsetX += measureSpec;
            }

            child.measure(measureSpec, minHeight);

        }
    }

    public void layoutVertical() {

        // Mirrors layoutHorizontal with the axes swapped: heights are summed and shared, and
        // non-fixed hasOwnSize() children take the full resolved width.
        int minWidth = getMeasure().resolveWidth(width);
        int minHeight = getMeasure().resolveHeight(height);

        int itemCount = children.size();
        int fixedChildCount = 0;
        int totalHeight = 0;

        for (int i = 0; i < itemCount; i++) {
            Effect child = children.get(i);
            if (child.hasOwnSize()) {
                fixedChildCount++;
                totalHeight += child.height;
            }
        }

        int flexCount = itemCount - fixedChildCount;
        int freeSpace = minHeight - totalHeight;
        int measureSpec;
        int offsetY = 0;

        for (int i = 0; i < itemCount; i++) {
            Effect child = children.get(i);

            child.setY(offsetY);


            if (child.hasOwnSize()) {

                offsetY += child.height;
                if (!child.isFixed()) {
                    child.setWidth(minWidth);
                }
                measureSpec = child.height;
            } else {

                measureSpec = getFlexHeight(flexCount, freeSpace, i);
                offsetY += measureSpec;
            }

            child.measure(minWidth, measureSpec);
        }

    }

    /**
     * Any orientation other than 0 selects the vertical pass, and nothing here sets it back.
     */
    public WeightedLayout setVertical() {
        orientation = 1;
        return this;
    }
}
