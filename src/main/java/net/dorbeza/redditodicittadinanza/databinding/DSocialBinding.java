/*
 * Gives typed access to the three MaterialButtons chat, facebookGroup and likeFacebook under the
 * LinearLayout root of the d_social layout. Instances come from bind, either directly on an
 * existing view or through inflate. bind refuses to build a binding unless all three buttons are
 * present.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.dorbeza.redditodicittadinanza.R;

public final class DSocialBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton chat;

  @NonNull
  public final MaterialButton facebookGroup;

  @NonNull
  public final MaterialButton likeFacebook;

  public DSocialBinding(LinearLayout rootView, MaterialButton chat,
      MaterialButton facebookGroup, MaterialButton likeFacebook) {
    this.rootView = rootView;
    this.chat = chat;
    this.facebookGroup = facebookGroup;
    this.likeFacebook = likeFacebook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DSocialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used here only for layout params; attaching is done below and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.d_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DSocialBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run chat, facebookGroup, likeFacebook, and the first null breaks out with id set to
    // that view's id. For example, a missing facebookGroup leaves likeFacebook unsearched, and the
    // message names facebookGroup.
    missingId: {
      id = R.id.chat;
      MaterialButton chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.facebookGroup;
      MaterialButton facebookGroup = ViewBindings.findChildViewById(rootView, id);
      if (facebookGroup == null) {
        break missingId;
      }

      id = R.id.likeFacebook;
      MaterialButton likeFacebook = ViewBindings.findChildViewById(rootView, id);
      if (likeFacebook == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new DSocialBinding((LinearLayout) rootView, chat, facebookGroup, likeFacebook);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
