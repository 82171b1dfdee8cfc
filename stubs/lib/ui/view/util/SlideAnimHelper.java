package lib.ui.view.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Stand-in for the in-house lib.ui SlideAnimHelper: slides a view in or out vertically by its
 * height. With changeVisibility, slideIn shows the view first and slideOut hides it (GONE) at the
 * end. The listener, if any, gets the animation's events.
 */
public final class SlideAnimHelper {

    private SlideAnimHelper() {
    }

    public static void slideIn(View view, long duration, Animator.AnimatorListener listener,
                               boolean changeVisibility, SlideDirection direction) {
        if (changeVisibility) {
            view.setVisibility(View.VISIBLE);
        }
        // Coming from below for BOTTOM_TO_TOP, from above for TOP_TO_BOTTOM.
        float from = direction == SlideDirection.BOTTOM_TO_TOP ? distance(view) : -distance(view);
        start(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, 0f), duration, listener);
    }

    public static void slideOut(View view, long duration, Animator.AnimatorListener listener,
                                boolean changeVisibility, SlideDirection direction) {
        float to = direction == SlideDirection.TOP_TO_BOTTOM ? distance(view) : -distance(view);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, to);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (changeVisibility) {
                    view.setVisibility(View.GONE);
                    view.setTranslationY(0f);
                }
            }
        });
        start(animator, duration, listener);
    }

    /** The view's height; a view not laid out yet (e.g. GONE until now) slides by the screen height. */
    private static float distance(View view) {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    private static void start(ObjectAnimator animator, long duration, Animator.AnimatorListener listener) {
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
