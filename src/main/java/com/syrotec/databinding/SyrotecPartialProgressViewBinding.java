/*
 * Wraps a layout whose root is a single ProgressBar, so no id lookups are needed and both fields
 * refer to the same view.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syrotec.R;

public final class SyrotecPartialProgressViewBinding implements ViewBinding {
    @NonNull
    public final ProgressBar rootView;

    /**
     * Holds the same object as rootView; bind sets both from one cast.
     */
    @NonNull
    public final ProgressBar progressBar;

    public SyrotecPartialProgressViewBinding(@NonNull ProgressBar rootView,
                                            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ProgressBar getRoot() {
        return rootView;
    }

    @NonNull
    public static SyrotecPartialProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SyrotecPartialProgressViewBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root to parent only on request. If
        // attachToParent is true and parent is null, addView fails with a NullPointerException.
        View root = inflater.inflate(R.layout.syrotec_partial_progress_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SyrotecPartialProgressViewBinding bind(@NonNull View rootView) {
        // Turns a null root into a NullPointerException naming rootView. Any non-null root that is
        // not a ProgressBar fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root view is the progress bar itself.
        ProgressBar progressBar = (ProgressBar) rootView;
        return new SyrotecPartialProgressViewBinding(progressBar, progressBar);
    }
}
