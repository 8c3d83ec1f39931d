/*
 * Gives typed access to the single TextView named timer inside the LinearLayout root of the
 * dialog_ad layout, created either by inflate or by bind on an existing view.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.dorbeza.redditodicittadinanza.R;

public final class DialogAdBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final TextView timer;

  public DialogAdBinding(LinearLayout rootView, TextView timer) {
    this.rootView = rootView;
    this.timer = timer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here means timer is absent, and the message after the block names
    // its resource.
    missingId: {
      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // Requires a LinearLayout root, otherwise the cast throws ClassCastException.
      return new DialogAdBinding((LinearLayout) rootView, timer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
