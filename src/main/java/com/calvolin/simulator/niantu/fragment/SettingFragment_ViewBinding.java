/*
 * Attaches a click listener to each of the feedback, policy and layoutPrivacy views. Each listener
 * passes the clicked view to SettingFragment.viewClick, which tells the views apart by id. The
 * lookups throw if any of the three ids is absent from the layout.
 */
package com.calvolin.simulator.niantu.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolin.simulator.niantu.R;

public class SettingFragment_ViewBinding implements Unbinder {
    public SettingFragment_ViewBinding(final SettingFragment settingFragment, View view) {
        // DebouncingOnClickListener ignores further clicks until the main thread has run a posted
        // reset, so a quick double tap opens only one screen.
        Utils.findRequiredView(view, R.id.feedback, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                settingFragment.viewClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.policy, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                settingFragment.viewClick(view);
            }
        });
        Utils.findRequiredView(view, R.id.layoutPrivacy, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                settingFragment.viewClick(view);
            }
        });
    }

    /**
     * The listeners stay attached; unbind releases nothing.
     */
    @Override
    public void unbind() {
    }
}
