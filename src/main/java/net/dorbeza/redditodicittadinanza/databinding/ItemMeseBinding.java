/*
 * Holds typed references to the views of the item_mese layout: a MaterialCardView root containing
 * an ImageView, a nested MaterialCardView and a TextView. There are two ways to get an instance.
 * inflate builds the layout and hands the root to bind, while bind wraps a view tree that already
 * exists. Both end in the single constructor, which only stores the views it is given.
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

public final class ItemMeseBinding implements ViewBinding {
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialCardView imageView3;

  @NonNull
  public final TextView title;

  public ItemMeseBinding(@NonNull MaterialCardView rootView, @NonNull ImageView imageView,
      @NonNull MaterialCardView imageView3, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView3 = imageView3;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the parent supply layout params but still
    // returns the card itself. Attaching is done only by the addView below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_mese, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeseBinding bind(@NonNull View rootView) {
    // id always holds the last ID tried, so after a break it names the first missing view. For
    // example, if imageView is found but imageView3 is not, the exception reports imageView3 and
    // title is never looked up.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView3;
      MaterialCardView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is not looked up by ID but cast, so bind requires a MaterialCardView and throws
      // ClassCastException for any other root type.
      return new ItemMeseBinding((MaterialCardView) rootView, imageView, imageView3, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
