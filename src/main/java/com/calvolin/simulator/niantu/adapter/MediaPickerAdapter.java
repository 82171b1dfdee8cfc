/*
 * Shows media items in a grid and lets the user pick at most maxSelectable of them by tapping. The
 * adapter registers itself as its own item click listener. Each tap adds or removes the item in
 * selectedItems and rebinds the affected rows, and convert reads selectedItems to set each
 * checkbox. With a cap of 1 a new tap swaps the selection; with a higher cap a tap past the cap is
 * refused and OnLimitListener is told instead. Flag 1 items show an audio icon, and any flag other
 * than 0 shows a duration.
 */
package com.calvolin.simulator.niantu.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.entity.MediaModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-select media grid capped at maxSelectable. Its onItemClick toggles selection on tap.
 */
public class MediaPickerAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder>
        implements OnItemClickListener {

    /**
     * Kept in tap order and checked with contains/remove, so MediaModel equality decides which
     * rows count as selected.
     */
    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();
    private final int maxSelectable;
    private OnLimitListener limitListener;

    public MediaPickerAdapter(List<MediaModel> data, int maxSelectable) {
        super(R.layout.item_picker_media, data);

        // Registering itself routes taps to onItemClick below; setting another item click listener
        // later would replace this one, and taps would no longer change the selection.
        setOnItemClickListener(this);

        this.maxSelectable = maxSelectable;
    }

    public MediaPickerAdapter(List<MediaModel> data, int maxSelectable, ArrayList<MediaModel> previews) {
        super(R.layout.item_picker_media, data);

        setOnItemClickListener(this);

        this.maxSelectable = maxSelectable;

        // Starts with the given previews already selected; their elements are copied in, so later
        // changes to the previews list do not alter the selection.
        selectedItems.clear();
        selectedItems.addAll(previews);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {

        QMUIRadiusImageView2 qiv2_item = holder.getView(R.id.qiv2_item);

        // Flag 1 shows the fixed audio icon centered without cropping; any other flag loads
        // getPath() with Glide, cropped to fill the cell.
        if (item.getFlag() == 1) {
            qiv2_item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            qiv2_item.setImageResource(R.drawable.icon_audio);
        } else {
            qiv2_item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext())
                    .load(item.getPath())
                    .into(qiv2_item);
        }

        final CheckBox checkBox = holder.getView(R.id.cb_item);
        checkBox.clearFocus();
        // The check state is rebuilt from selectedItems on every bind, since a recycled row keeps
        // its previous checkbox state.
        checkBox.setChecked(selectedItems.contains(item));

        final TextView tv_item = holder.getView(R.id.tv_item);
        // Only flag 0 hides the text; every other flag shows getDuration().
        if (item.getFlag() == 0) {
            tv_item.setVisibility(View.GONE);
        } else {
            tv_item.setVisibility(View.VISIBLE);
            tv_item.setText(item.getDuration());
        }
    }

    /**
     * Returns the live list, not a copy, so a caller that edits it changes what rows show as
     * checked on their next rebind.
     */
    public ArrayList<MediaModel> getSelectedItems() {
        return selectedItems;
    }

    public void setLimitListener(OnLimitListener limitListener) {
        this.limitListener = limitListener;
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        final MediaModel model = getItem(position);
        if (selectedItems.contains(model)) {
            selectedItems.remove(model);
        } else {
            // single choice: the new item replaces the current one
            if (maxSelectable == 1 && selectedItems.size() == maxSelectable) {
                // Example with a cap of 1: A is selected and B is tapped. A's row index is found,
                // the list is cleared and A's row is redrawn unchecked, then B is added and its
                // row redrawn checked.
                final int removeIdx = getItemPosition(selectedItems.get(0));
                selectedItems.clear();
                notifyItemChanged(removeIdx);
            } else if (selectedItems.size() == maxSelectable) {
                if (limitListener != null) {
                    limitListener.onLimitReached();
                }
                return;
            }
            selectedItems.add(model);
        }
        // Only the tapped row is redrawn; its checkbox comes from convert, not from the tap
        // itself.
        notifyItemChanged(position);
    }


    /**
     * Called when a tap is refused because the cap is reached.
     */
    public interface OnLimitListener {
        void onLimitReached();
    }
}
