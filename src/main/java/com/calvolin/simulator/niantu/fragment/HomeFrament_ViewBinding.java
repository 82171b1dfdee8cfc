/*
 * Fills HomeFrament's three view fields from the inflated layout by id and casts each one to its
 * declared type. If an id is missing or the view has the wrong type, the lookup throws with the
 * quoted field name, so the layout must contain vrclow, list1 and start.
 */
package com.calvolin.simulator.niantu.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.view.RecyclerCoverFlow;

public class HomeFrament_ViewBinding implements Unbinder {
    public HomeFrament_ViewBinding(HomeFrament homeFrament, View view) {
        homeFrament.coverFlow = Utils.findRequiredViewAsType(view, R.id.vrclow, "field 'coverFlow'", RecyclerCoverFlow.class);
        homeFrament.list1 = Utils.findRequiredViewAsType(view, R.id.list1, "field 'list1'", RecyclerView.class);
        homeFrament.start = Utils.findRequiredViewAsType(view, R.id.start, "field 'start'", ImageView.class);
    }

    /**
     * Nothing is cleared here; the fragment keeps its view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
