/*
 * Feedback screen with a top bar titled "给点意见" and a banner ad. The back button closes the screen.
 * The right "提交" button only shows a thank-you toast and then finishes, so no input is read or
 * sent. Views are looked up through findViewCached, which keeps findViewById results in a map
 * keyed by view id.
 */
package com.calvolin.simulator.niantu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.ViewIds;
import com.calvolin.simulator.niantu.base2.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class FeedbackActivity extends BaseActivity {

    /**
     * Created on the first findViewCached call; maps view ids to found views.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    /**
     * 初始化页面
     */
    @Override
    protected void initData() {
        QMUITopBarLayout topbar = (QMUITopBarLayout) findViewCached(ViewIds.topBar);
        topbar.setTitle("给点意见");
        // Clicking the view returned by addLeftBackImageButton() closes this screen.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                FeedbackActivity.this.finish();
            }
        });
        // The second argument becomes the id of the new right-hand button.
        View createTextBtn = topbar.addRightTextButton("提交", R.id.top_bar_right_text);
        createTextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                Toast.makeText(FeedbackActivity.this, "谢谢您的宝贵意见~", Toast.LENGTH_LONG).show();
                FeedbackActivity.this.finish();
            }
        });

        // The cast throws ClassCastException if the view with id ViewIds.bannerView is not a
        // FrameLayout.
        showAdAndBanner((FrameLayout) findViewCached(ViewIds.bannerView));
    }

    /**
     * Creates the cache on first use. On a miss it calls findViewById and stores the result. For
     * example, the first call with ViewIds.topBar searches the layout and later calls return the
     * stored view. A null result is also stored, but get still returns null, so the next call
     * searches the layout again.
     */
    public View findViewCached(int i) {
        HashMap<Integer, View> hashMap = this.viewCache;
        if (hashMap == null) {
            hashMap = new HashMap<>();
            this.viewCache = hashMap;
        }
        View findViewCache = hashMap.get(Integer.valueOf(i));
        if (findViewCache == null) {
            findViewCache = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewCache);
        }
        return findViewCache;
    }
}
