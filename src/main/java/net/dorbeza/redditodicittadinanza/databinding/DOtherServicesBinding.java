/*
 * Gives typed access to the two MaterialButtons, fascicolo and myAnpal, inside the LinearLayout
 * root of the d_other_services layout. inflate creates the tree and delegates to bind, which finds
 * both buttons by id and throws if one is missing.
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

public final class DOtherServicesBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton fascicolo;

  @NonNull
  public final MaterialButton myAnpal;

  public DOtherServicesBinding(LinearLayout rootView, MaterialButton fascicolo,
      MaterialButton myAnpal) {
    this.rootView = rootView;
    this.fascicolo = fascicolo;
    this.myAnpal = myAnpal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DOtherServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DOtherServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only contributes layout params; with
    // attachToParent true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.d_other_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DOtherServicesBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup jumps past the return with id naming the missing button. fascicolo is checked
    // first, so if both are absent only fascicolo is reported.
    missingId: {
      id = R.id.fascicolo;
      MaterialButton fascicolo = ViewBindings.findChildViewById(rootView, id);
      if (fascicolo == null) {
        break missingId;
      }

      id = R.id.myAnpal;
      MaterialButton myAnpal = ViewBindings.findChildViewById(rootView, id);
      if (myAnpal == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new DOtherServicesBinding((LinearLayout) rootView, fascicolo, myAnpal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
