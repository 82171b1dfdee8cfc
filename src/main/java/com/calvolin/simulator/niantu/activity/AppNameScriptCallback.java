/*
 * Shared receiver for a script's result: onReceiveValue ignores the string it gets, so the one
 * INSTANCE can serve any call.
 */
package com.calvolin.simulator.niantu.activity;

import android.webkit.ValueCallback;

final class AppNameScriptCallback<T> implements ValueCallback<String> {
    public static final AppNameScriptCallback INSTANCE = new AppNameScriptCallback();

    AppNameScriptCallback() {
    }

    @Override
    public final void onReceiveValue(String value) {
    }
}
