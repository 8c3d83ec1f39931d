/*
 * Maps the search screen's view tree onto typed fields. inflate creates the tree from its layout
 * resource and calls bind on the root. bind looks up the app bar, placeholder, list, search
 * container and toolbar in that order. It returns a binding once all five are found, or throws
 * naming the first id that was absent. The root is treated as a LinearLayout.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;
import com.syrotec.internal.main.presentation.view.ListPlaceholderView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds the views of R.layout.syrotec_fragment_search; fields are set once by the constructor.
 */
public final class SyrotecFragmentSearchBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ListPlaceholderView listPlaceholderView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes the views as given with no checks; bind is the path that guarantees each reference came
   * from a successful lookup.
   */
  public SyrotecFragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ListPlaceholderView listPlaceholderView, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout searchContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.listPlaceholderView = listPlaceholderView;
    this.recyclerView = recyclerView;
    this.searchContainer = searchContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrotecFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflated root no layout params from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyrotecFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, is returned and passed to
    // bind.
    View root = inflater.inflate(R.layout.syrotec_fragment_search, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyrotecFragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; after a break it is the id reported in the exception.
    missingId: {
      id = R.id.appBar;
      // Checked first: a layout lacking the app bar is reported by that name, even if later views
      // are missing too.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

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

      id = R.id.searchContainer;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root that is not a LinearLayout raises
      // ClassCastException here instead.
      return new SyrotecFragmentSearchBinding((LinearLayout) rootView, appBar, listPlaceholderView,
          recyclerView, searchContainer, toolbar);
    }
    // Reached only by a break. getResourceName returns a package:type/entry string, such as one
    // ending in id/searchContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
