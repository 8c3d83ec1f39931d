/*
 * Binds the main screen: a CoordinatorLayout root with an AppBarLayout, Toolbar, TabLayout,
 * ViewPager2, a FloatingActionButton and two LinearLayouts, errorView and viewNoInternet, plus
 * errorViewIcon and errorViewText. inflate builds the tree and calls bind, which finds all nine
 * children by id in declaration order and throws NullPointerException naming the first id it
 * cannot find. The binding then gives typed, final access to every view so callers never repeat
 * the lookups.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.syrotec.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class SyrotecFragmentMainBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ImageView errorViewIcon;

  @NonNull
  public final TextView errorViewText;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout viewNoInternet;

  @NonNull
  public final ViewPager2 viewPager;

  public SyrotecFragmentMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout errorView, @NonNull ImageView errorViewIcon,
      @NonNull TextView errorViewText, @NonNull FloatingActionButton fab, @NonNull TabLayout tabs,
      @NonNull Toolbar toolbar, @NonNull LinearLayout viewNoInternet, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.errorView = errorView;
    this.errorViewIcon = errorViewIcon;
    this.errorViewText = errorViewText;
    this.fab = fab;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewNoInternet = viewNoInternet;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrotecFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyrotecFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the inflated CoordinatorLayout, not parent, which
    // bind needs as its root; parent still supplies layout params.
    View root = inflater.inflate(R.layout.syrotec_fragment_main, parent, false);
    // parent must be non-null whenever this is true, as addView runs on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyrotecFragmentMainBinding bind(@NonNull View rootView) {
    // id of the view last looked up; named in the error when it is missing
    int id;
    // Each failed lookup breaks to the throw after this block; id then names the first absent
    // view, e.g. R.id.tabs if appBar, the three error views and fab were found.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Lookups search the whole subtree below rootView, so errorViewIcon and errorViewText are
      // found whether or not they sit inside errorView.
      id = R.id.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.errorViewIcon;
      ImageView errorViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorViewIcon == null) {
        break missingId;
      }

      id = R.id.errorViewText;
      TextView errorViewText = ViewBindings.findChildViewById(rootView, id);
      if (errorViewText == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewNoInternet;
      LinearLayout viewNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (viewNoInternet == null) {
        break missingId;
      }

      // The lookup is generic, so the ViewPager2 type comes from this assignment; a view of
      // another class under this id throws ClassCastException.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root cast throws ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new SyrotecFragmentMainBinding((CoordinatorLayout) rootView, appBar, errorView,
          errorViewIcon, errorViewText, fab, tabs, toolbar, viewNoInternet, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
