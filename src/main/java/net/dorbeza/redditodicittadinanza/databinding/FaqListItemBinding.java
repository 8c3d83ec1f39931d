/*
 * Gives typed access to the faq_list_item layout: a MaterialCardView root holding an expand
 * ImageView and a question TextView. The inflate methods create the card and pass it to bind,
 * which returns a binding only when both children are found and otherwise throws a
 * NullPointerException naming the missing id.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.dorbeza.redditodicittadinanza.R;

public final class FaqListItemBinding implements ViewBinding {
  /**
   * The card itself is what getRoot returns and what a caller adds to a list or container.
   */
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final TextView question;

  public FaqListItemBinding(@NonNull MaterialCardView rootView, @NonNull ImageView expandButton,
      @NonNull TextView question) {
    this.rootView = rootView;
    this.expandButton = expandButton;
    this.question = question;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the card as the return value; a parent, if given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.faq_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // expandButton is checked before question, so if both are missing the exception reports
    // R.id.expandButton.
    missingId: {
      id = R.id.expandButton;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // The cast requires the layout root to be a MaterialCardView; another root type throws
      // ClassCastException here.
      return new FaqListItemBinding((MaterialCardView) rootView, expandButton, question);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
