/*
 * Shared receiver for a script's result: onReceiveValue ignores the string it gets, so the one
 * INSTANCE can serve any call.
 */
package com.calvolin.simulator.niantu.activity;

import android.webkit.ValueCallback;

final class CompanyScriptCallback<T> implements ValueCallback<String> {
    public static final CompanyScriptCallback INSTANCE = new CompanyScriptCallback();

    CompanyScriptCallback() {
    }

    @Override
    public final void onReceiveValue(String value) {
    }
}
