/*
 * Binds the community blocked screen, a ConstraintLayout root holding an ImageView, a TextView for
 * the placeholder error text and a TextView close action in the toolbar. bind checks the three
 * children in that order and throws NullPointerException naming the first id not found; otherwise
 * it returns a binding whose fields hold the views, so callers read them without their own
 * lookups.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;

public final class SyrotecFragmentCommunityBlockedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView placeholderErrorViewText;

  @NonNull
  public final TextView toolbarActionClose;

  public SyrotecFragmentCommunityBlockedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView placeholderErrorViewText,
      @NonNull TextView toolbarActionClose) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.placeholderErrorViewText = placeholderErrorViewText;
    this.toolbarActionClose = toolbarActionClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrotecFragmentCommunityBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyrotecFragmentCommunityBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation makes the call return the layout root, not parent; when attachToParent
    // is true parent must be non-null for addView.
    View root = inflater.inflate(R.layout.syrotec_fragment_community_blocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyrotecFragmentCommunityBlockedBinding bind(@NonNull View rootView) {
    // id of the view last looked up; named in the error when it is missing
    int id;
    // break leaves this block for the throw below with id still set to the failed lookup, e.g.
    // R.id.toolbarActionClose if only the close view is missing.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.placeholderErrorViewText;
      TextView placeholderErrorViewText = ViewBindings.findChildViewById(rootView, id);
      if (placeholderErrorViewText == null) {
        break missingId;
      }

      id = R.id.toolbarActionClose;
      TextView toolbarActionClose = ViewBindings.findChildViewById(rootView, id);
      if (toolbarActionClose == null) {
        break missingId;
      }

      // The root is cast, not looked up; ClassCastException results if the layout's root is not a
      // ConstraintLayout.
      return new SyrotecFragmentCommunityBlockedBinding((ConstraintLayout) rootView, imageView,
          placeholderErrorViewText, toolbarActionClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
