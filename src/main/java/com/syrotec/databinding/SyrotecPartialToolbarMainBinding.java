/*
 * Binds the main toolbar layout. inflate creates the tree and optionally attaches it. bind then
 * finds the close action and the title by id, reports the first one missing, and casts the root to
 * FrameLayout.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;

/**
 * Binding for syrotec_partial_toolbar_main: a FrameLayout root holding a close action and a title,
 * both TextViews.
 */
public final class SyrotecPartialToolbarMainBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Must be a TextView or a subclass of it. If the layout gives this id to a view of any other
     * type, such as an ImageView, bind fails with ClassCastException.
     */
    @NonNull
    public final TextView toolbarActionClose;

    @NonNull
    public final TextView toolbarTitle;

    public SyrotecPartialToolbarMainBinding(@NonNull FrameLayout rootView,
                                           @NonNull TextView toolbarActionClose, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.toolbarActionClose = toolbarActionClose;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SyrotecPartialToolbarMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SyrotecPartialToolbarMainBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so a requested attach happens only through addView, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.syrotec_partial_toolbar_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SyrotecPartialToolbarMainBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // The close action is checked first, so when both views are absent the error names
            // toolbarActionClose.
            id = R.id.toolbarActionClose;
            TextView toolbarActionClose = ViewBindings.findChildViewById(rootView, id);
            if (toolbarActionClose == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The cast runs only after both lookups succeed. A root that is not a FrameLayout but
            // has both children therefore throws ClassCastException rather than the missing-view
            // error.
            return new SyrotecPartialToolbarMainBinding((FrameLayout) rootView, toolbarActionClose,
                    toolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
