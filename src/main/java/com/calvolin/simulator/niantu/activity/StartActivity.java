/*
 * Launch screen that decides between the privacy prompt and going straight to MainActivity. When
 * the prompt is shown, accepting opens MainActivity and declining only closes this screen; either
 * way this screen finishes so it does not stay in the back stack.
 */
package com.calvolin.simulator.niantu.activity;

import com.calvolin.simulator.niantu.MainActivity;
import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.base.BaseActivity;
import com.calvolin.simulator.niantu.view.PrivacyDialog;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * 启动页面
 */
public final class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initData() {
        boolean show = PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                AnkoInternals.internalStartActivity(StartActivity.this, MainActivity.class, new Pair[0]);
                StartActivity.this.finish();
            }

            @Override
            public void onNegtiveClick() {
                StartActivity.this.finish();
            }
        });
        // A false result means no prompt was shown, so the main screen opens immediately.
        if (!show) {
            AnkoInternals.internalStartActivity(this, MainActivity.class, new Pair[0]);
            this.finish();
        }

    }
}
