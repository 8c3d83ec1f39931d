/*
 * Binds the replies screen's layout. inflate builds the view tree from its resource and hands the
 * root to bind, which finds the placeholder, the list and the swipe-refresh layout by id. bind
 * then either returns a binding holding them or throws with the name of the first absent id. The
 * root must be a CoordinatorLayout, and there is no separate container field.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;
import com.syrotec.internal.main.presentation.view.ListPlaceholderView;
import com.syrotec.internal.main.presentation.view.UserInteractionOnlySwipeRefreshLayout;

/**
 * Holds the views of R.layout.syrotec_fragment_replies; only bind checks that each child was found.
 */
public final class SyrotecFragmentRepliesBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  @NonNull
  public final ListPlaceholderView listPlaceholderView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final UserInteractionOnlySwipeRefreshLayout swipeRefreshLayout;

  /**
   * Stores the references unchecked; only bind guarantees that they came from a real lookup.
   */
  public SyrotecFragmentRepliesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ListPlaceholderView listPlaceholderView, @NonNull RecyclerView recyclerView,
      @NonNull UserInteractionOnlySwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.listPlaceholderView = listPlaceholderView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrotecFragmentRepliesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyrotecFragmentRepliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is returned; the parent, when
    // given, only provides layout params.
    View root = inflater.inflate(R.layout.syrotec_fragment_replies, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyrotecFragmentRepliesBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it naming the view that could not be
    // found.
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

      id = R.id.swipeRefreshLayout;
      // Found by id alone; bind does not check whether recyclerView sits inside this refresh
      // layout.
      UserInteractionOnlySwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast comes only after every lookup succeeded, so a root of the wrong type fails here
      // with ClassCastException rather than with the missing-view error.
      return new SyrotecFragmentRepliesBinding((CoordinatorLayout) rootView,
          listPlaceholderView, recyclerView, swipeRefreshLayout);
    }
    // getResourceName gives the package:type/entry form, e.g. a message ending in
    // id/swipeRefreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
