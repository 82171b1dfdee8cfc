/*
 * Binds ShareFragment2's list1 field to the RecyclerView with id list1 in the inflated layout. The
 * lookup throws if the id is missing or the view is not a RecyclerView.
 */
package com.calvolin.simulator.niantu.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolin.simulator.niantu.R;

public class ShareFragment2_ViewBinding implements Unbinder {

    public ShareFragment2_ViewBinding(ShareFragment2 shareFragment, View view) {
        shareFragment.list1 = Utils.findRequiredViewAsType(view, R.id.list1, "field 'list1'", RecyclerView.class);
    }

    /**
     * unbind leaves list1 set.
     */
    @Override
    public void unbind() {
    }
}
