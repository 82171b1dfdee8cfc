/*
 * Shows a consent dialog that cannot be cancelled. Its message holds two clickable titles, and
 * each one calls PrivacyActivity.startPrivacyActivity with a type number: 1 for the agreement
 * title and 0 for the policy title. showPrivacy first reads the "accepted" flag from the "privacy"
 * shared preferences. If the flag is set, it returns false and builds no UI; otherwise it shows
 * the dialog and returns true. The agree button stores the flag and then calls onPositiveClick.
 * The other button only calls onNegtiveClick, so a later call shows the dialog again.
 */
package com.calvolin.simulator.niantu.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.calvolin.simulator.niantu.R;
import com.calvolin.simulator.niantu.activity.PrivacyActivity;

/**
 * The first-run dialog asking the user to accept the user agreement and the privacy policy, whose
 * titles open them. Acceptance is remembered, and the dialog is not shown again.
 */
public class PrivacyDialog {

    /**
     * Button callbacks; the dialog code itself stores nothing when the user refuses.
     */
    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /** Returns true when the dialog is shown, false when the user accepted before. */
    public static boolean showPrivacy(final Activity activity, final OnClickBottomListener listener) {
        // The file "privacy" and the key "accepted" are the only persisted state here, so clearing
        // app data brings the dialog back.
        final SharedPreferences preferences = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        if (preferences.getBoolean("accepted", false)) {
            return false;
        }
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用" + activity.getString(R.string.app_name)
                + "！请您在使用前仔细阅读");
        // The type number is handed unchanged to PrivacyActivity.startPrivacyActivity when the
        // title is tapped.
        link(text, activity, "《用户协议》", 1);
        text.append("和");
        link(text, activity, "《隐私政策》", 0);
        text.append("，了解我们如何收集和使用您的信息。点击“同意”即表示您已阅读并同意上述内容。");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Uses the builder's themed context so the message text is styled like the rest of the
        // dialog.
        TextView message = new TextView(builder.getContext());
        message.setText(text);
        // Without LinkMovementMethod the spans would still be drawn but taps on them would do
        // nothing.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        // 20dp in pixels; for example, density 2.0 gives 40px. The bottom padding is 0 because the
        // button bar follows.
        int padding = (int) (20 * activity.getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, 0);
        // setCancelable(false) stops back and outside taps from dismissing it, so only a button
        // press closes it.
        builder.setTitle("用户协议与隐私政策")
                .setView(message)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // apply() writes to disk in the background, but the in-memory value changes at
                    // once, so a repeated showPrivacy already returns false.
                    preferences.edit().putBoolean("accepted", true).apply();
                    listener.onPositiveClick();
                })
                .setNegativeButton("不同意", (dialog, which) -> listener.onNegtiveClick())
                .show();
        return true;
    }

    /**
     * Takes the length before appending, so the span covers exactly the appended title.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right after it, such as "和", out of the link.
     */
    private static void link(SpannableStringBuilder text, final Context context, String title, final int type) {
        int start = text.length();
        text.append(title);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.startPrivacyActivity(context, type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
