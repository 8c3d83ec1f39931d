/*
 * Inflates or wraps one important-news carousel card and holds typed references to its image and
 * body text. Both inflate overloads end in bind, which looks up each required child by id and
 * throws at once if any is absent, so a binding never holds a null child view.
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

/**
 * Binding for item_carousel_important_news. card and rootView refer to the same MaterialCardView.
 */
public final class ItemCarouselImportantNewsBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvBody;

  public ItemCarouselImportantNewsBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView card, @NonNull ImageView image, @NonNull TextView tvBody) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
    this.tvBody = tvBody;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarouselImportantNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarouselImportantNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, with parent used only for its layout params. The
    // optional addView then attaches it, so every path reaches bind the same way; attachToParent
    // true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.item_carousel_important_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarouselImportantNewsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break the code below reports the first id that was
    // not found. image is checked before tvBody.
    missingId: {
      // The root itself is the card. A root of another type fails here with ClassCastException,
      // not with the missing-id error.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      return new ItemCarouselImportantNewsBinding((MaterialCardView) rootView, card, image, tvBody);
    }
    // Reached only through a break. getResourceName turns the failing numeric id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
