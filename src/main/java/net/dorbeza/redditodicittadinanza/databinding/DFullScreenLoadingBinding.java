/*
 * Gives typed access to the views of the d_full_screen_loading layout: a ConstraintLayout root
 * holding a circular progress indicator and a text view. inflate creates the view tree and hands
 * it to bind. bind can also wrap a tree inflated elsewhere, and it throws if either child is
 * absent.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import net.dorbeza.redditodicittadinanza.R;

public final class DFullScreenLoadingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextView textFullScreenDialog;

  public DFullScreenLoadingBinding(ConstraintLayout rootView,
      CircularProgressIndicator progressBar, TextView textFullScreenDialog) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.textFullScreenDialog = textFullScreenDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFullScreenLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFullScreenLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params. Attaching happens
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.d_full_screen_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFullScreenLoadingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the id just searched,
    // so the exception names the first missing view in lookup order.
    missingId: {
      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textFullScreenDialog;
      TextView textFullScreenDialog = ViewBindings.findChildViewById(rootView, id);
      if (textFullScreenDialog == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DFullScreenLoadingBinding((ConstraintLayout) rootView, progressBar,
          textFullScreenDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
