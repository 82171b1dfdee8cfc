/*
 * Shows one of three bundled HTML pages in a ProgressWebView, chosen by the "type" extra, with a
 * matching top bar title. Callers start it through startPrivacyActivity or launcher, which pass
 * the type as that extra. Once a page finishes loading, two script calls push the company name and
 * app name string resources into it, and the shared callbacks ignore their results.
 */
package com.calvolin.simulator.niantu.activity;

import android.content.Context;
import android.view.View;

import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.base.BaseActivity;
import com.calvolin.simulator.niantu.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.HashMap;

public final class PrivacyActivity extends BaseActivity {
    private HashMap viewCache;

    /**
     * A stateless holder for the start call, reachable as PrivacyActivity.launcher.
     */
    public final static Launcher launcher = new Launcher();

    public static final void startPrivacyActivity(Context context, int type) {
        launcher.launch(context, type);
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final void launch(Context context, int type) {
            // A null context makes the launch a silent no-op.
            if (context == null) {
                return;
            }
            // Anko puts the pair into the intent extras under "type", which initData reads back
            // with a default of 0.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context, PrivacyActivity.class, new Pair[]{TuplesKt.to("type", type)});
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) findCachedView(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PrivacyActivity.this.finish();
            }
        });

        // 0 loads privacy_policy.html, 2 loads vip.html, and any other value loads
        // user_agreement.html.
        int type = getIntent().getIntExtra("type", 0);
        ((ProgressWebView) findCachedView(R.id.pwWebView)).setOnPageFinishedListener(new ProgressWebView.OnPageFinishedListener() {
            @Override
            public final void onPageFinished() {
                ((ProgressWebView) findCachedView(R.id.pwWebView)).
                        evaluateJavascript(
                                "setCompany('" + (getString(R.string.companyname)) + "')",
                                CompanyScriptCallback.INSTANCE);
                ((ProgressWebView) findCachedView(R.id.pwWebView)).
                        evaluateJavascript(
                                "textModify('" + (getString(R.string.app_name)) + "')",
                                AppNameScriptCallback.INSTANCE);
            }
        });
        if (type == 0) {
            ((QMUITopBarLayout) findCachedView(R.id.topbar)).setTitle("隐私政策");
            ((ProgressWebView) findCachedView(R.id.pwWebView)).loadUrl("file:///android_asset/privacy_policy.html");
        } else if (type == 2) {
            ((QMUITopBarLayout) findCachedView(R.id.topbar)).setTitle("购买须知");
            ((ProgressWebView) findCachedView(R.id.pwWebView)).loadUrl("file:///android_asset/vip.html");
        } else {
            ((QMUITopBarLayout) findCachedView(R.id.topbar)).setTitle("用户协议");
            ((ProgressWebView) findCachedView(R.id.pwWebView)).loadUrl("file:///android_asset/user_agreement.html");
        }
    }

    /**
     * The same lookup as in the editor screen: ids map to views, and a null result is searched
     * again on later calls.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }
}
