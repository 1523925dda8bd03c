/*
 * RecyclerView decoration that sets only the left and right offsets of items.
 */
package com.prinovik.valentinelovecardphoto;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class Space extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final int startSpacing;
    public final int endSpacing;

    public Space(int spacing, int start, int end) {
        this.spacing = spacing;
        this.startSpacing = start;
        this.endSpacing = end;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }
        // Example: with spacing 8, start 16, end 24 and 3 items, the left offsets are 16, 8 and 8,
        // and the last item also gets a right offset of 24. A single-item list takes this first
        // branch, so it gets no end spacing.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = this.startSpacing;
        } else if (parent.getAdapter().getItemCount() - 1 == parent.getChildAdapterPosition(view)) {
            outRect.left = this.spacing;
            outRect.right = this.endSpacing;
        } else {
            outRect.left = this.spacing;
        }
    }
}
