package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import kotlin.Pair;

/**
 * Stand-in for Anko commons' AnkoInternals: internalStartActivity builds an Intent for the
 * activity class, puts the pairs in as extras and starts it. Callers pass Integer values and
 * ArrayLists of Parcelables (read back with getParcelableArrayListExtra).
 */
public final class AnkoInternals {

    private AnkoInternals() {
    }

    @SuppressWarnings("unchecked")
    public static void internalStartActivity(Context ctx, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, activity);
        for (Pair<String, ?> pair : params) {
            Object value = pair.getSecond();
            if (value instanceof Integer) {
                intent.putExtra(pair.getFirst(), (int) (Integer) value);
            } else if (value instanceof ArrayList) {
                intent.putParcelableArrayListExtra(pair.getFirst(), (ArrayList) value);
            } else {
                throw new IllegalArgumentException("Intent extra " + pair.getFirst() + " has wrong type");
            }
        }
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
