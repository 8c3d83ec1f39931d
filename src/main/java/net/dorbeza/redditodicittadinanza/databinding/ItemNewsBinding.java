/*
 * Wraps the item_news layout, whose root is an androidx CardView containing categories, pubDate
 * and title text views and an image. Either inflate produces the card and forwards it to bind, or
 * a caller passes an existing card to bind directly. bind resolves the four children in order and
 * fails fast on the first one missing. The binding stores them as final fields and returns the
 * CardView from getRoot.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.dorbeza.redditodicittadinanza.R;

public final class ItemNewsBinding implements ViewBinding {
  public final CardView rootView;

  @NonNull
  public final TextView categories;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView pubDate;

  @NonNull
  public final TextView title;

  public ItemNewsBinding(@NonNull CardView rootView, @NonNull TextView categories,
      @NonNull ImageView image, @NonNull TextView pubDate, @NonNull TextView title) {
    this.rootView = rootView;
    this.categories = categories;
    this.image = image;
    this.pubDate = pubDate;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here. Attachment happens in the following addView,
    // which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so a break leaves it on the view that was not found.
    // With categories and image present but pubDate absent, the thrown message names pubDate and
    // title is not searched.
    missingId: {
      id = R.id.categories;
      TextView categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pubDate;
      TextView pubDate = ViewBindings.findChildViewById(rootView, id);
      if (pubDate == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This root is typed as the androidx CardView, not MaterialCardView, so the view passed to
      // bind must be a CardView or a subclass, otherwise the cast throws.
      return new ItemNewsBinding((CardView) rootView, categories, image, pubDate, title);
    }
    // Reached only by a break from the block. The ID is turned into its resource name so the
    // failure identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
