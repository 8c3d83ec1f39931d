/*
 * Wraps the item_news_horizontal_list layout, a FrameLayout holding a MaterialCardView, a
 * Guideline, news and site images, and text views for title, date, site name and views. inflate
 * creates the frame and passes it to bind. bind resolves seven children by ID in order, takes the
 * frame itself as root, and throws on the first child not found. The binding keeps every view in
 * final fields. Both rootView and root end up referring to the same FrameLayout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.dorbeza.redditodicittadinanza.R;

public final class ItemNewsHorizontalListBinding implements ViewBinding {
  public final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView date;

  /**
   * A Guideline is a layout helper with no drawn content. It is held here only so callers can read
   * or adjust its position.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageNews;

  @NonNull
  public final ImageView imgWeb;

  @NonNull
  public final TextView nameWeb;

  /**
   * This is the same object as rootView, not a separate child. bind obtains it by casting rootView
   * rather than by an ID lookup.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView titleNews;

  @NonNull
  public final TextView viewsWeb;

  public ItemNewsHorizontalListBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView date, @NonNull Guideline guideline2,
      @NonNull ImageView imageNews, @NonNull ImageView imgWeb, @NonNull TextView nameWeb,
      @NonNull FrameLayout root, @NonNull TextView titleNews, @NonNull TextView viewsWeb) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.date = date;
    this.guideline2 = guideline2;
    this.imageNews = imageNews;
    this.imgWeb = imgWeb;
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
  public static ItemNewsHorizontalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsHorizontalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The frame is inflated with the parent's layout params but not attached. The addView below
    // attaches it only when attachToParent is true, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.item_news_horizontal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsHorizontalListBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before searching, so a failure reports the exact view. For example,
    // if cardView through imgWeb are found but nameWeb is not, the message names nameWeb and
    // titleNews and viewsWeb are never searched.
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

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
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

      id = R.id.nameWeb;
      TextView nameWeb = ViewBindings.findChildViewById(rootView, id);
      if (nameWeb == null) {
        break missingId;
      }

      // There is no lookup and no null check here because the layout's root view is used directly.
      // A root of the wrong type raises ClassCastException instead of the missing-view error, and
      // id is left unchanged.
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

      // rootView is passed twice in effect, once as rootView and again through root, so both
      // fields share one FrameLayout.
      return new ItemNewsHorizontalListBinding((FrameLayout) rootView, cardView, date, guideline2,
          imageNews, imgWeb, nameWeb, root, titleNews, viewsWeb);
    }
    // Only a break reaches this point. The integer ID becomes its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
