/*
 * Wraps the f_news layout: inflate builds the view tree from the layout resource and hands its
 * root to bind, which finds the toolbar include, the shimmer list and the tab layout by id and
 * stores them in final fields. A missing id stops binding with a NullPointerException naming that
 * id, and the root must be a NestedScrollView or the cast in bind fails.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.todkars.shimmer.ShimmerRecyclerView;

import net.dorbeza.redditodicittadinanza.R;

public final class FNewsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LToolbarBinding ltoolbar;

  @NonNull
  public final ShimmerRecyclerView newsList;

  @NonNull
  public final TabLayout tablayout;

  /**
   * Only stores references; instances normally come from inflate or bind, so that each view has
   * been checked to exist first.
   */
  public FNewsBinding(@NonNull NestedScrollView rootView, @NonNull LToolbarBinding ltoolbar,
      @NonNull ShimmerRecyclerView newsList, @NonNull TabLayout tablayout) {
    this.rootView = rootView;
    this.ltoolbar = ltoolbar;
    this.newsList = newsList;
    this.tablayout = tablayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout params while attachment
    // stays with this method; when attachToParent is true, parent must not be null or addView
    // fails.
    View root = inflater.inflate(R.layout.f_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FNewsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it still holds the id that failed; for example,
    // if only newsList is absent, the message names newsList rather than ltoolbar.
    missingId: {
      id = R.id.ltoolbar;
      View ltoolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltoolbar == null) {
        break missingId;
      }
      // The include is found as a plain View and wrapped in its own binding; if that call throws,
      // newsList and tablayout are never looked up.
      LToolbarBinding binding_ltoolbar = LToolbarBinding.bind(ltoolbar);

      id = R.id.newsList;
      ShimmerRecyclerView newsList = ViewBindings.findChildViewById(rootView, id);
      if (newsList == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      return new FNewsBinding((NestedScrollView) rootView, binding_ltoolbar, newsList, tablayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
