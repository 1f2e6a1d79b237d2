/*
 * Converts dimen resources to pixels once, in the setters, and getItemOffsets applies the two
 * stored gaps to every child. The spacing is the same at every position, first and last included.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between list rows and grid columns. Every setter takes a dimen resource id.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {
    public Context context;
    public int horizontalSpacing;
    public int verticalSpacing;

    public SpaceDecoration(Context context) {
        this.context = context;
    }

    /**
     * setSpaceRes, setDividerRes and setSize all set only the vertical gap.
     */
    public void setSpaceRes(int dimenRes) {
        setVerticalSpacing(dimenRes);
    }

    public void setDividerRes(int dimenRes) {
        setVerticalSpacing(dimenRes);
    }

    public void setSize(int dimenRes) {
        setVerticalSpacing(dimenRes);
    }

    public void setHorizontalSpacing(int dimenRes) {
        // getDimensionPixelSize rounds to whole pixels, and any nonzero size comes out as at least
        // 1.
        horizontalSpacing = context.getResources().getDimensionPixelSize(dimenRes);
    }

    public void setVerticalSpacing(int dimenRes) {
        verticalSpacing = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Each row keeps the vertical gap below it; columns share the horizontal gap, half a side.
        outRect.set(horizontalSpacing / 2, 0, horizontalSpacing / 2, verticalSpacing);
    }
}
