/*
 * Builds typed references for the topic-messages layout, whose
 * UserInteractionOnlySwipeRefreshLayout root holds a ListPlaceholderView and a RecyclerView.
 * inflate() inflates the layout, optionally attaches it, and delegates to bind(). bind() resolves
 * both children by ID and then casts the root, and the constructor only stores what bind() found.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;
import com.syrotec.internal.main.presentation.view.ListPlaceholderView;
import com.syrotec.internal.main.presentation.view.UserInteractionOnlySwipeRefreshLayout;

/**
 * Binding for syrotec_fragment_topic_messages. The root is a UserInteractionOnlySwipeRefreshLayout,
 * and rootView and swipeRefreshLayout always refer to the same object.
 */
public final class SyrotecFragmentTopicMessagesBinding implements ViewBinding {
    public final UserInteractionOnlySwipeRefreshLayout rootView;

    @NonNull
    public final ListPlaceholderView listPlaceholderView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final UserInteractionOnlySwipeRefreshLayout swipeRefreshLayout;

    public SyrotecFragmentTopicMessagesBinding(@NonNull UserInteractionOnlySwipeRefreshLayout rootView,
            @NonNull ListPlaceholderView listPlaceholderView, @NonNull RecyclerView recyclerView,
            @NonNull UserInteractionOnlySwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.listPlaceholderView = listPlaceholderView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public UserInteractionOnlySwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SyrotecFragmentTopicMessagesBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated detached and without layout params from a
        // container; the caller must add getRoot() somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SyrotecFragmentTopicMessagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so the root is built against parent for its layout
        // params but attached only by the addView below. Passing attachToParent as true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.syrotec_fragment_topic_messages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SyrotecFragmentTopicMessagesBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.listPlaceholderView;
            // Lookups run in a fixed order, placeholder before list, so when both IDs are absent
            // the exception names listPlaceholderView.
            ListPlaceholderView listPlaceholderView = ViewBindings.findChildViewById(rootView, id);
            if (listPlaceholderView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The same root object is cast twice, for swipeRefreshLayout and for rootView. If the
            // layout's root is a plain SwipeRefreshLayout or any other class, this cast throws
            // ClassCastException.
            UserInteractionOnlySwipeRefreshLayout swipeRefreshLayout = (UserInteractionOnlySwipeRefreshLayout) rootView;

            return new SyrotecFragmentTopicMessagesBinding((UserInteractionOnlySwipeRefreshLayout) rootView,
                    listPlaceholderView, recyclerView, swipeRefreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
