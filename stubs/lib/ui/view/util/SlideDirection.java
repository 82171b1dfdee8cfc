package lib.ui.view.util;

/** Stand-in for the in-house lib.ui SlideDirection: the way a view slides in or out. */
public enum SlideDirection {
    TOP_TO_BOTTOM,
    BOTTOM_TO_TOP
}
