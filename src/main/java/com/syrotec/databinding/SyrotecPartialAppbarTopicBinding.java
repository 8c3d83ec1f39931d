/*
 * Binds the views of the topic app bar layout to typed fields so callers need no id lookups of
 * their own. inflate adds the layout's views into a parent that the caller supplies, then hands
 * that same parent to bind. bind looks up twenty-four views by id in a fixed order. It either
 * builds the binding or throws, naming the first id it could not find. The public constructor
 * stores its arguments without checks, so a binding built directly does not carry bind's
 * guarantee.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Holds direct references to the views of the syrotec_partial_appbar_topic layout. Every field is
 * non-null once built, because bind never returns an instance when a view is absent.
 */
public final class SyrotecPartialAppbarTopicBinding implements ViewBinding {
  /**
   * Typed as plain View because inflate passes in the caller's parent, which may be any ViewGroup.
   * For a binding made by inflate, this field is that parent, not a view declared in the layout.
   */
  @NonNull
  public final View rootView;
  @NonNull
  public final AppBarLayout appBar;

  /**
   * Subscribe and unsubscribe are both plain TextViews, and bind succeeds only if both are
   * present.
   */
  @NonNull public final TextView buttonSubscribe;

  @NonNull public final TextView buttonUnsubscribe;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull public final LinearLayout containerCollapsingFilters;

  @NonNull public final ConstraintLayout containerCollapsingMetaInfo;

  @NonNull public final FrameLayout containerTopicImage;

  @NonNull public final FrameLayout containerTopicImageOverlay;

  @NonNull public final ImageView dot;

  /**
   * Each of the three filter groups pairs a LinearLayout with an ImageView and a TextView. bind
   * finds each view by its own id, so nothing here checks that the image and text actually sit
   * inside their LinearLayout.
   */
  @NonNull public final LinearLayout filterMy;

  @NonNull public final ImageView filterMyImageView;

  @NonNull public final TextView filterMyTextView;

  @NonNull public final LinearLayout filterNew;

  @NonNull public final ImageView filterNewImageView;

  @NonNull public final TextView filterNewTextView;

  @NonNull public final LinearLayout filterTop;

  @NonNull public final ImageView filterTopImageView;

  @NonNull
  public final TextView filterTopTextView;

  @NonNull public final ImageView imageViewTopic;

  @NonNull
  public final TextView textViewCollapsingAuthor;

  @NonNull public final TextView textViewCollapsingDate;

  @NonNull
  public final TextView textViewCollapsingTitle;

  @NonNull public final Toolbar toolbar;

  /**
   * Typed as View, so bind accepts a view of any type that carries this id.
   */
  @NonNull public final View topicImageEmptyOverlay;

  public SyrotecPartialAppbarTopicBinding(@NonNull View rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView buttonSubscribe, @NonNull TextView buttonUnsubscribe,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull LinearLayout containerCollapsingFilters,
      @NonNull ConstraintLayout containerCollapsingMetaInfo,
      @NonNull FrameLayout containerTopicImage,
      @NonNull FrameLayout containerTopicImageOverlay, @NonNull ImageView dot,
      @NonNull LinearLayout filterMy, @NonNull ImageView filterMyImageView,
      @NonNull TextView filterMyTextView, @NonNull LinearLayout filterNew,
      @NonNull ImageView filterNewImageView, @NonNull TextView filterNewTextView,
      @NonNull LinearLayout filterTop, @NonNull ImageView filterTopImageView,
      @NonNull TextView filterTopTextView, @NonNull ImageView imageViewTopic,
      @NonNull TextView textViewCollapsingAuthor, @NonNull TextView textViewCollapsingDate,
      @NonNull TextView textViewCollapsingTitle, @NonNull Toolbar toolbar,
      @NonNull View topicImageEmptyOverlay) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.buttonSubscribe = buttonSubscribe;
    this.buttonUnsubscribe = buttonUnsubscribe;
    this.collapsingToolbar = collapsingToolbar;
    this.containerCollapsingFilters = containerCollapsingFilters;
    this.containerCollapsingMetaInfo = containerCollapsingMetaInfo;
    this.containerTopicImage = containerTopicImage;
    this.containerTopicImageOverlay = containerTopicImageOverlay;
    this.dot = dot;
    this.filterMy = filterMy;
    this.filterMyImageView = filterMyImageView;
    this.filterMyTextView = filterMyTextView;
    this.filterNew = filterNew;
    this.filterNewImageView = filterNewImageView;
    this.filterNewTextView = filterNewTextView;
    this.filterTop = filterTop;
    this.filterTopImageView = filterTopImageView;
    this.filterTopTextView = filterTopTextView;
    this.imageViewTopic = imageViewTopic;
    this.textViewCollapsingAuthor = textViewCollapsingAuthor;
    this.textViewCollapsingDate = textViewCollapsingDate;
    this.textViewCollapsingTitle = textViewCollapsingTitle;
    this.toolbar = toolbar;
    this.topicImageEmptyOverlay = topicImageEmptyOverlay;
  }

  /**
   * After inflate, this returns the caller's parent, which may also hold views that are not part
   * of this layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrotecPartialAppbarTopicBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout's views are added directly into it and it becomes
    // the binding root. A null parent fails here with a NullPointerException naming parent, rather
    // than somewhere later.
    if (parent == null) {
                    throw new NullPointerException("parent");
    }    inflater.inflate(R.layout.syrotec_partial_appbar_topic, parent);
        // The two-argument inflate with a non-null parent attaches the new views to it, so bind
        // runs on the parent and searches all of its children. Inflating twice into the same
        // parent adds a second set of views, and each lookup then returns the first match in child
        // order.
        return bind(parent);

  }

  /**
   * Finds each view with ViewBindings.findChildViewById, which searches the children of rootView
   * and their descendants but never rootView itself. If a view's id matches but its class does not
   * fit the local variable's type, the assignment throws ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public static SyrotecPartialAppbarTopicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
            int id;
    missingId: {
            // id is set before each lookup, so at any break it holds exactly the id that failed.
            // The order of the lookups decides which id is reported: if both dot and toolbar are
            // absent, the error names dot, which is checked first.
            id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
                break missingId;
      }

            id = R.id.buttonSubscribe;
      TextView buttonSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribe == null) {
                break missingId;
      }

            id = R.id.buttonUnsubscribe;
      TextView buttonUnsubscribe = ViewBindings.findChildViewById(rootView, id);
      if (buttonUnsubscribe == null) {
                break missingId;
      }

            id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
                break missingId;
      }

            id = R.id.containerCollapsingFilters;
      LinearLayout containerCollapsingFilters = ViewBindings.findChildViewById(rootView, id);
      if (containerCollapsingFilters == null) {
                break missingId;
      }

            id = R.id.containerCollapsingMetaInfo;
      ConstraintLayout containerCollapsingMetaInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerCollapsingMetaInfo == null) {
                break missingId;
      }

            id = R.id.containerTopicImage;
      FrameLayout containerTopicImage = ViewBindings.findChildViewById(rootView, id);
      if (containerTopicImage == null) {
                break missingId;
      }

            id = R.id.containerTopicImageOverlay;
      FrameLayout containerTopicImageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (containerTopicImageOverlay == null) {
                break missingId;
      }

            id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
                break missingId;
      }

            id = R.id.filterMy;
      LinearLayout filterMy = ViewBindings.findChildViewById(rootView, id);
      if (filterMy == null) {
                break missingId;
      }

            id = R.id.filterMyImageView;
      ImageView filterMyImageView = ViewBindings.findChildViewById(rootView, id);
      if (filterMyImageView == null) {
                break missingId;
      }

            id = R.id.filterMyTextView;
      TextView filterMyTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterMyTextView == null) {
                break missingId;
      }

            id = R.id.filterNew;
      LinearLayout filterNew = ViewBindings.findChildViewById(rootView, id);
      if (filterNew == null) {
                break missingId;
      }

            id = R.id.filterNewImageView;
      ImageView filterNewImageView = ViewBindings.findChildViewById(rootView, id);
      if (filterNewImageView == null) {
                break missingId;
      }

            id = R.id.filterNewTextView;
      TextView filterNewTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterNewTextView == null) {
                break missingId;
      }

            id = R.id.filterTop;
      LinearLayout filterTop = ViewBindings.findChildViewById(rootView, id);
      if (filterTop == null) {
                break missingId;
      }

            id = R.id.filterTopImageView;
      ImageView filterTopImageView = ViewBindings.findChildViewById(rootView, id);
      if (filterTopImageView == null) {
                break missingId;
      }

            id = R.id.filterTopTextView;
      TextView filterTopTextView = ViewBindings.findChildViewById(rootView, id);
      if (filterTopTextView == null) {
                break missingId;
      }

            id = R.id.imageViewTopic;
      ImageView imageViewTopic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTopic == null) {
                break missingId;
      }

            id = R.id.textViewCollapsingAuthor;
      TextView textViewCollapsingAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textViewCollapsingAuthor == null) {
                break missingId;
      }

            id = R.id.textViewCollapsingDate;
      TextView textViewCollapsingDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewCollapsingDate == null) {
                break missingId;
      }

            id = R.id.textViewCollapsingTitle;
      TextView textViewCollapsingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCollapsingTitle == null) {
                break missingId;
      }

            id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
                break missingId;
      }

            id = R.id.topicImageEmptyOverlay;
      View topicImageEmptyOverlay = ViewBindings.findChildViewById(rootView, id);
      if (topicImageEmptyOverlay == null) {
                break missingId;
      }

      // Reached only when all twenty-four lookups succeeded. The arguments must follow the
      // constructor's parameter order, and views of the same type, such as the many TextViews,
      // could be swapped without a compile error.
      return new SyrotecPartialAppbarTopicBinding(rootView, appBar, buttonSubscribe,
              buttonUnsubscribe, collapsingToolbar, containerCollapsingFilters,
              containerCollapsingMetaInfo, containerTopicImage, containerTopicImageOverlay, dot,
              filterMy, filterMyImageView, filterMyTextView, filterNew, filterNewImageView,
              filterNewTextView, filterTop, filterTopImageView, filterTopTextView, imageViewTopic,
              textViewCollapsingAuthor, textViewCollapsingDate, textViewCollapsingTitle, toolbar,
              topicImageEmptyOverlay);
    }
    // getResourceName gives the full name in package:type/entry form, so the message ends with the
    // package, then :id/, then an entry name such as dot.
    String missingId = rootView.getResources().getResourceName(id);
    // This is a NullPointerException, the same type as the parent check in inflate, so callers
    // cannot tell the two failures apart by type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
