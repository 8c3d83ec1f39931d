/*
 * Gives typed access to the media preview layout. inflate builds the view tree, optionally adds it
 * to a parent, and passes the root to bind. bind finds the gesture image view and the toolbar by
 * id, then casts the root to CoordinatorLayout.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.syrotec.R;

/**
 * Binding for syrotec_partial_media_preview. Its root must be a CoordinatorLayout holding a
 * GestureImageView and a Toolbar.
 */
public final class SyrotecPartialMediaPreviewBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final GestureImageView imageView;

    @NonNull
    public final Toolbar mediaPreviewToolbar;

    public SyrotecPartialMediaPreviewBinding(@NonNull CoordinatorLayout rootView,
                                            @NonNull GestureImageView imageView, @NonNull Toolbar mediaPreviewToolbar) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.mediaPreviewToolbar = mediaPreviewToolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SyrotecPartialMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no parent to create layout params from, and the root is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SyrotecPartialMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the parent only supplies layout params. Attaching
        // is done by addView below, which throws a NullPointerException if attachToParent is true
        // but parent is null.
        View root = inflater.inflate(R.layout.syrotec_partial_media_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SyrotecPartialMediaPreviewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.imageView;
            GestureImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.mediaPreviewToolbar;
            Toolbar mediaPreviewToolbar = ViewBindings.findChildViewById(rootView, id);
            if (mediaPreviewToolbar == null) {
                break missingId;
            }

            // The cast runs only after both lookups pass. A root of the wrong type that lacks a
            // child reports the missing id, while a root with both children that is not a
            // CoordinatorLayout throws ClassCastException.
            return new SyrotecPartialMediaPreviewBinding((CoordinatorLayout) rootView, imageView,
                    mediaPreviewToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
