/*
 * Binds the f_notifiche layout by reference to its ConstraintLayout root only; inflate creates the
 * tree and passes it to bind, which exposes no child views.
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

public final class FNotificheBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FNotificheBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FNotificheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FNotificheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added to parent afterwards,
    // so parent is required whenever that flag is true.
    View root = inflater.inflate(R.layout.f_notifiche, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FNotificheBinding bind(@NonNull View rootView) {
    // This explicit null check stands in for the per-id checks other bindings perform; a root that
    // is not a ConstraintLayout fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FNotificheBinding((ConstraintLayout) rootView);
  }
}
