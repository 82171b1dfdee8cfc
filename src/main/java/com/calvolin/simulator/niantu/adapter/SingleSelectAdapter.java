/*
 * Base for lists with at most one highlighted row. Subclasses set selectedPosition in their
 * constructor and compare it with getItemPosition(item) in convert; select moves the highlight and
 * rebinds the old and new rows.
 */
package com.calvolin.simulator.niantu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class SingleSelectAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * Any value outside 0..itemCount-1 means nothing is selected, and getSelectedItem then returns
     * null.
     */
    protected int selectedPosition;

    public SingleSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SingleSelectAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public T getSelectedItem() {
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            return getItem(selectedPosition);
        }
        return null;
    }

    public boolean select(int position) {

        // Reselecting the current row returns false and redraws nothing.
        if (selectedPosition == position) return false;

        // Only positions past the end are refused, so select(-1) leaves no row highlighted.
        if (position > getItemCount() - 1) return false;

        final int tmp = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(tmp);
        notifyItemChanged(selectedPosition);

        return true;
    }

    public boolean selectItem(T item) {
        // An item not in the list gives position -1, which clears the selection.
        return select(getItemPosition(item));
    }
}
