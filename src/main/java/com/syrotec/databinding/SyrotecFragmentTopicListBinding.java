/*
 * Wraps the inflated topic-list layout in one object holding its placeholder, RecyclerView and
 * swipe-refresh root. Both inflate() overloads end in bind(), which can also be called directly on
 * a view inflated elsewhere. bind() resolves every child before constructing the binding, so
 * callers get either all references or an exception.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;
import com.syrotec.internal.main.presentation.view.ListPlaceholderView;

/**
 * Typed references into the syrotec_fragment_topic_list layout. The root is a SwipeRefreshLayout
 * and is exposed twice, as rootView and as swipeRefreshLayout.
 */
public final class SyrotecFragmentTopicListBinding implements ViewBinding {
    public final SwipeRefreshLayout rootView;

    @NonNull
    public final ListPlaceholderView listPlaceholderView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    public SyrotecFragmentTopicListBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull ListPlaceholderView listPlaceholderView, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.listPlaceholderView = listPlaceholderView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SyrotecFragmentTopicListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SyrotecFragmentTopicListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater only so the root gets layout params that fit it.
        // Attaching is done by the addView below, only when attachToParent is true, and a true
        // flag with a null parent throws there.
        View root = inflater.inflate(R.layout.syrotec_fragment_topic_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SyrotecFragmentTopicListBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.listPlaceholderView;
            ListPlaceholderView listPlaceholderView = ViewBindings.findChildViewById(rootView, id);
            if (listPlaceholderView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Not looked up by ID: the swipe layout is the root view itself, so a root of another
            // class throws ClassCastException here rather than the missing-view error.
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

            return new SyrotecFragmentTopicListBinding((SwipeRefreshLayout) rootView, listPlaceholderView,
                    recyclerView, swipeRefreshLayout);
        }
        // Reached only through a break, so id still holds the ID whose lookup returned null;
        // getResourceName turns it into a package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
