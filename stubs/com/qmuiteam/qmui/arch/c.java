package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for QMUI arch's fragment base (QMUIFragment, shipped obfuscated as arch.c): the view
 * comes from the subclass's N(), and Y(view) runs once that view exists.
 */
public abstract class c extends Fragment {

    /** Builds the fragment's root view. */
    protected abstract View N();

    /** Called once the root view has been created. */
    protected void Y(View rootView) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return N();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Y(view);
    }
}
