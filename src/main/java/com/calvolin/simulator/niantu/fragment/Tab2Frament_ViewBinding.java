/*
 * Fills Tab2Frament's pager, btnList and diy fields from the inflated layout by id. Each lookup
 * throws if its id is missing or the view has another type.
 */
package com.calvolin.simulator.niantu.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolin.simulator.niantu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class Tab2Frament_ViewBinding implements Unbinder {
    public Tab2Frament_ViewBinding(Tab2Frament tab2Frament, View view) {
        tab2Frament.pager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'pager'", QMUIViewPager.class);
        tab2Frament.btnList = Utils.findRequiredViewAsType(view, R.id.btnList, "field 'btnList'", RecyclerView.class);
        tab2Frament.diy = Utils.findRequiredViewAsType(view, R.id.diy, "field 'diy'", QMUIAlphaImageButton.class);
    }

    /**
     * unbind clears none of the three fields.
     */
    @Override
    public void unbind() {
    }
}
