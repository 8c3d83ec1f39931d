/*
 * Wraps the item_news_2 layout, a MaterialCardView holding date, description and title text views
 * and an image preview. inflate creates the card from the layout and delegates to bind. bind
 * searches the card for the four children in order and returns a populated binding, or throws
 * naming the first child that is absent. The resulting object exposes the card through getRoot and
 * each child as a final field for the caller to fill.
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

public final class ItemNews2Binding implements ViewBinding {
  public final MaterialCardView rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final TextView title;

  public ItemNews2Binding(@NonNull MaterialCardView rootView, @NonNull TextView date,
      @NonNull TextView description, @NonNull ImageView imagePreview, @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.description = description;
    this.imagePreview = imagePreview;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNews2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNews2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets its layout params apply while returning
    // the card. The explicit addView is the only attach step, so attachToParent set to true with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.item_news_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNews2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit. Any null result jumps past the return to the
    // exception, carrying the current value of id. If date and description exist but imagePreview
    // does not, the error names imagePreview.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The card is cast rather than looked up, so bind only accepts a MaterialCardView root.
      return new ItemNews2Binding((MaterialCardView) rootView, date, description, imagePreview,
          title);
    }
    // getResourceName converts the failing integer ID into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
