/*
 * Binds the activity layout, whose root is a single FragmentContainerView that also serves as the
 * nav host. inflate builds the view tree and hands it to bind, which casts the root and stores it
 * in both fields, so rootView and navHostFragment always refer to the same object.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.syrotec.R;

public final class SyrotecActivitySyrotecBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  public SyrotecActivitySyrotecBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrotecActivitySyrotecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyrotecActivitySyrotecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root, not the parent, so bind below gets the
    // layout's own root; parent still supplies layout params.
    View root = inflater.inflate(R.layout.syrotec_activity_syrotec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyrotecActivitySyrotecBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the nav host fragment.
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;
    return new SyrotecActivitySyrotecBinding(navHostFragment, navHostFragment);
  }
}
