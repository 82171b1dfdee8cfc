/*
 * Runs a RecyclerView through its own layout manager, which keeps one integer scroll offset. Every
 * visible item is placed relative to the view's horizontal middle, spaced step() apart, with
 * step() being 75% of the first item's width, so neighbours overlap. Each layout or scroll scraps
 * all children and adds them again from the farthest slot to the nearest, so the middle item is
 * drawn last. Scale and optional grey follow each item's distance from the middle. When scrolling
 * goes idle, the view snaps the offset to the nearest multiple of step(). Without loop, the offset
 * stays in [0, (count-1)*step]; with loop, slots wrap modulo the item count.
 */
package com.calvolin.simulator.niantu.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A horizontal cover flow: the item in the middle is full size and on top, its neighbours overlap
 * it and shrink with their distance from the middle. A scroll settles with an item in the middle.
 * setGreyItem(true) greys the items off the middle; setLoop() makes the list endless both ways.
 */
public class RecyclerCoverFlow extends RecyclerView {

    private final CoverFlowLayoutManager layout = new CoverFlowLayoutManager();

    public RecyclerCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(layout);
    }

    /**
     * The flags are read only during layout, so requestLayout is needed for a change to show.
     */
    public void setGreyItem(boolean grey) {
        layout.grey = grey;
        requestLayout();
    }

    public void setLoop() {
        layout.loop = true;
        requestLayout();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && layout.step() > 0) {
            // Rounds to the nearest slot. For example, step 150 and offset 320: round(2.13)=2, so
            // the target is 300 and the distance is -20.
            int distance = Math.round((float) layout.offset / layout.step()) * layout.step() - layout.offset;
            if (distance != 0) {
                smoothScrollBy(distance, 0);
            }
        }
    }

    static class CoverFlowLayoutManager extends RecyclerView.LayoutManager {
        boolean grey;
        boolean loop;
        /** Item i is in the middle when offset == i * step(). */
        int offset;
        int itemWidth;

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public boolean canScrollHorizontally() {
            return true;
        }

        /**
         * 75% of the item width, so neighbouring items overlap by a quarter. It is 0 before the
         * first layout or for a zero-width item, and the callers check for that.
         */
        int step() {
            return (int) (itemWidth * 0.75f);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            detachAndScrapAttachedViews(recycler);
            if (getItemCount() == 0) {
                return;
            }
            // Position 0 is measured as a sample for every item's spacing. If it measures 0 wide,
            // a third of the view's width is used instead.
            View first = recycler.getViewForPosition(0);
            measureChildWithMargins(first, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(first) > 0 ? getDecoratedMeasuredWidth(first) : getWidth() / 3;
            recycler.recycleView(first);
            if (!loop) {
                // Pulls the offset back when the list has shrunk; for example, with step 100,
                // going from 10 items to 3 turns 900 into 200.
                offset = Math.min(offset, (getItemCount() - 1) * step());
            }
            fill(recycler);
        }

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            if (getItemCount() == 0 || step() == 0) {
                return 0;
            }
            // Without loop, dx is trimmed so the offset stays in range; for example, offset 0 with
            // dx -30 consumes 0. Returning less than dx tells RecyclerView the edge has been
            // reached.
            int consumed = loop ? dx : Math.max(-offset, Math.min(dx, (getItemCount() - 1) * step() - offset));
            offset += consumed;
            fill(recycler);
            return consumed;
        }

        private void fill(RecyclerView.Recycler recycler) {
            detachAndScrapAttachedViews(recycler);
            int count = getItemCount(), step = step();
            if (step <= 0) {
                return;
            }
            // Slot nearest the middle. Slot i is drawn i*step - offset away from the centre, and
            // slots may be negative or past the end.
            int middle = Math.round((float) offset / step);
            // Covers half the width plus two spare slots per side; for example, width 1080 and
            // step 150 give 1080/2/150 + 2 = 5.
            int half = getWidth() / 2 / step + 2;
            if (loop) {
                // With loop, caps the sides so no position appears twice. For example, 5 items
                // allow 2 per side, so 5 distinct positions; 4 items allow 1 per side.
                half = Math.min(half, (count - 1) / 2);
            }
            // Far slots first, so the middle one is added last and drawn on top.
            for (int k = half; k >= 0; k--) {
                for (int i : k == 0 ? new int[]{middle} : new int[]{middle - k, middle + k}) {
                    // floorMod wraps negative slots to the end; for example, slot -1 with 5 items
                    // is position 4.
                    int position = loop ? Math.floorMod(i, count) : i;
                    if (position >= 0 && position < count) {
                        layoutItem(recycler.getViewForPosition(position), i * step - offset, step);
                    }
                }
            }
            // Anything still in scrap was not reused in this pass. The list is copied first
            // because recycleView removes entries from scrap during the loop.
            for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
                recycler.recycleView(holder.itemView);
            }
        }

        private void layoutItem(View view, int fromMiddle, int step) {
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view), height = getDecoratedMeasuredHeight(view);
            // Horizontal centre is the view's middle shifted by the slot distance; the item is
            // centred vertically.
            int left = getWidth() / 2 + fromMiddle - width / 2, top = (getHeight() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            // Distance in slots, capped at 2. Scale goes from 1 in the middle down to 0.6 at two
            // slots; for example, half a step away gives 0.9.
            float distance = Math.min(Math.abs(fromMiddle) / (float) step, 2f);
            view.setScaleX(1 - 0.2f * distance);
            view.setScaleY(1 - 0.2f * distance);
            if (grey && distance > 0) {
                ColorMatrix matrix = new ColorMatrix();
                // Saturation falls linearly and reaches 0 one slot from the middle, so items a
                // full slot away are fully grey.
                matrix.setSaturation(1 - Math.min(distance, 1f));
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            } else {
                // Recycled views may still carry a grey layer from another position, so the layer
                // is cleared explicitly.
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }
}
