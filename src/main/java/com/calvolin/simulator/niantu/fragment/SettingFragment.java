/*
 * Settings screen whose only behavior is viewClick, which SettingFragment_ViewBinding attaches to
 * three rows. The feedback row opens FeedbackActivity, and the two privacy rows open
 * PrivacyActivity with 0 or 1 to choose the page.
 */
package com.calvolin.simulator.niantu.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.activity.FeedbackActivity;
import com.calvolin.simulator.niantu.activity.PrivacyActivity;
import com.calvolin.simulator.niantu.base.BaseFragment;

public class SettingFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initViews() {
    }

    /**
     * The annotation names no ids; the rows are wired by hand in the binding class.
     */
    @OnClick
    public void viewClick(View view) {
        // An id not listed here falls through, and nothing happens.
        switch (view.getId()) {
            case R.id.feedback:
                Intent it=new Intent(getActivity(), FeedbackActivity.class);
                startActivity(it);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.startPrivacyActivity(getContext(), 0);
                break;
            case R.id.policy:
                PrivacyActivity.startPrivacyActivity(getContext(), 1);
                break;
        }
    }

}
