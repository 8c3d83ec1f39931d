/*
 * Wraps the f_news_list layout by its ConstraintLayout root alone, with no child views exposed;
 * inflate builds the tree and bind only checks the root and casts it.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.dorbeza.redditodicittadinanza.R;

public final class FNewsListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FNewsListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attachToParent true with a null parent
    // would fail in addView.
    View root = inflater.inflate(R.layout.f_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FNewsListBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only validation before the cast, which throws if
    // the root is not a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FNewsListBinding((ConstraintLayout) rootView);
  }
}
