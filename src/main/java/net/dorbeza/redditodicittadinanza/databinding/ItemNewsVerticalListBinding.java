/*
 * Wraps the item_news_vertical_list layout, a FrameLayout with a MaterialCardView, a Guideline, a
 * LinearLayoutCompat, news and site images, and text views for title, description, date, site name
 * and views. inflate builds the frame and passes it to bind. bind searches for nine children by ID
 * in order, reuses the frame as root, and either returns a binding or throws naming the first
 * absent child. Every view is stored in a final field. getRoot returns the frame, which is also
 * held in root.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.dorbeza.redditodicittadinanza.R;

public final class ItemNewsVerticalListBinding implements ViewBinding {
  public final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView descriptionNews;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView imageNews;

  @NonNull
  public final ImageView imgWeb;

  /**
   * A container from the layout kept as LinearLayoutCompat. The layout must declare it with that
   * type or a subclass, because bind assigns the found view to this type.
   */
  @NonNull
  public final LinearLayoutCompat linearLayoutCompat2;

  @NonNull
  public final TextView nameWeb;

  /**
   * The same FrameLayout instance as rootView. bind fills it from a cast of the root, not from a
   * search by ID.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView titleNews;

  @NonNull
  public final TextView viewsWeb;

  public ItemNewsVerticalListBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView date,
      @NonNull TextView descriptionNews, @NonNull Guideline guideline3,
      @NonNull ImageView imageNews, @NonNull ImageView imgWeb,
      @NonNull LinearLayoutCompat linearLayoutCompat2, @NonNull TextView nameWeb,
      @NonNull FrameLayout root, @NonNull TextView titleNews, @NonNull TextView viewsWeb) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.date = date;
    this.descriptionNews = descriptionNews;
    this.guideline3 = guideline3;
    this.imageNews = imageNews;
    this.imgWeb = imgWeb;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.nameWeb = nameWeb;
    this.root = root;
    this.titleNews = titleNews;
    this.viewsWeb = viewsWeb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsVerticalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsVerticalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent supplies its layout params without attaching. Only the addView
    // below attaches, and it requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_news_vertical_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsVerticalListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the first null leaves it pointing at that view. With
    // cardView through guideline3 present and imageNews missing, the error names imageNews and the
    // remaining five lookups are skipped.
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.descriptionNews;
      TextView descriptionNews = ViewBindings.findChildViewById(rootView, id);
      if (descriptionNews == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.imageNews;
      ImageView imageNews = ViewBindings.findChildViewById(rootView, id);
      if (imageNews == null) {
        break missingId;
      }

      id = R.id.imgWeb;
      ImageView imgWeb = ViewBindings.findChildViewById(rootView, id);
      if (imgWeb == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat2;
      LinearLayoutCompat linearLayoutCompat2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat2 == null) {
        break missingId;
      }

      id = R.id.nameWeb;
      TextView nameWeb = ViewBindings.findChildViewById(rootView, id);
      if (nameWeb == null) {
        break missingId;
      }

      // This step cannot fail with the missing-view error because the root is the inflated view
      // itself. It is cast, and id still holds nameWeb's ID from the previous step.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.titleNews;
      TextView titleNews = ViewBindings.findChildViewById(rootView, id);
      if (titleNews == null) {
        break missingId;
      }

      id = R.id.viewsWeb;
      TextView viewsWeb = ViewBindings.findChildViewById(rootView, id);
      if (viewsWeb == null) {
        break missingId;
      }

      // All nine lookups succeeded. The same rootView is cast once more for the rootView field, so
      // rootView and root refer to one object.
      return new ItemNewsVerticalListBinding((FrameLayout) rootView, cardView, date, descriptionNews,
          guideline3, imageNews, imgWeb, linearLayoutCompat2, nameWeb, root, titleNews, viewsWeb);
    }
    // Reached only through a break. getResourceName makes the message show the readable resource
    // name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
