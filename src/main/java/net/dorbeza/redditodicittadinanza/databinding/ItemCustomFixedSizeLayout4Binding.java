/*
 * Inflates item_custom_fixed_size_layout4, or wraps an existing view, as its FrameLayout root. No
 * child ids are required, so bind only checks for null and casts, and both inflate overloads end
 * in bind.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import net.dorbeza.redditodicittadinanza.R;

/**
 * Binding for item_custom_fixed_size_layout4, which exposes no child views, only its root.
 */
public final class ItemCustomFixedSizeLayout4Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ItemCustomFixedSizeLayout4Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomFixedSizeLayout4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomFixedSizeLayout4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the parent supply layout params. The addView that
    // follows only on request needs a non-null parent.
    View root = inflater.inflate(R.layout.item_custom_fixed_size_layout4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomFixedSizeLayout4Binding bind(@NonNull View rootView) {
    // Catches a null passed despite the annotation. A root that is not a FrameLayout fails in the
    // cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCustomFixedSizeLayout4Binding((FrameLayout) rootView);
  }
}
