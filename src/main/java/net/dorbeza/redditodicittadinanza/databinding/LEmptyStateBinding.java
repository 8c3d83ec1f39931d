/*
 * Inflates the l_empty_state layout, or wraps an existing view, as a LinearLayout root. The
 * inflate overloads delegate to bind, which only null-checks and casts because no child ids are
 * required.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.dorbeza.redditodicittadinanza.R;

/**
 * Binding for l_empty_state, which exposes no child views, only its root.
 */
public final class LEmptyStateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LEmptyStateBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the view the parent's layout params without adding
    // it. addView follows only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.l_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LEmptyStateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout throws ClassCastException here.
    return new LEmptyStateBinding((LinearLayout) rootView);
  }
}
