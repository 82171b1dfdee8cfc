/*
 * Adds a determinate horizontal ProgressBar, 3dp tall, as a child at the WebView's top-left
 * corner. The chrome client's progress callback feeds the bar, and the bar hides at 100 or when
 * the client reports the page finished. That same finish callback forwards to an optional
 * listener, which is read at each finish and so may be set or replaced at any time.
 */
package com.calvolin.simulator.niantu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * A WebView with JavaScript on and a thin progress bar along its top, hidden once the page has
 * loaded. The page-finished listener runs when loading ends.
 */
public class ProgressWebView extends WebView {

    public interface OnPageFinishedListener {
        void onPageFinished();
    }

    private OnPageFinishedListener onPageFinishedListener;

    @SuppressWarnings("deprecation")
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // The horizontal style gives a 0–100 bar, the same range WebChromeClient reports.
        final ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView's deprecated absolute LayoutParams place the bar at x=0, y=0 with full width,
        // which is why deprecation warnings are suppressed on the constructor.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Any value below 100 makes the bar visible again, so a new navigation brings it
                // back after an earlier page hid it.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                // The listener is optional; finishes before it is set are simply not forwarded.
                if (onPageFinishedListener != null) {
                    onPageFinishedListener.onPageFinished();
                }
            }
        });
    }

    public void setOnPageFinishedListener(OnPageFinishedListener listener) {
        this.onPageFinishedListener = listener;
    }
}
