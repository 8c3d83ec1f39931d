/*
 * Resolves the thirteen child views of a topic row (text views, plain image views and one
 * ShapeableImageView) and keeps them in final fields for the caller to fill in. inflate builds the
 * tree from R.layout.syrotec_item_topic and always routes through bind. bind is the only step that
 * checks the views exist, so a binding object is built only when every lookup succeeded. Instances
 * share no state.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for syrotec_item_topic. Unlike the search items, its root is a FrameLayout, so getRoot
 * and the cast in bind use that type.
 */
public final class SyrotecItemTopicBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, narrowed to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final ImageView dotCommentsSeparator;

  @NonNull
  public final TextView topicAuthor;

  @NonNull
  public final ImageView topicButtonActions;

  @NonNull
  public final TextView topicComments;

  @NonNull
  public final TextView topicCommentsDate;

  @NonNull
  public final TextView topicDate;

  @NonNull
  public final ImageView topicIconComment;

  @NonNull
  public final ImageView topicIconNew;

  @NonNull
  public final ImageView topicIconPinned;

  /**
   * Typed as ShapeableImageView while the other images are plain ImageView, so bind fails if this
   * ID belongs to a plain ImageView.
   */
  @NonNull
  public final ShapeableImageView topicImage;

  @NonNull
  public final TextView topicTextNew;

  @NonNull
  public final TextView topicTitle;

  /**
   * Stores the fourteen references without checks, so a direct caller must pass the right views in
   * this order.
   */
  public SyrotecItemTopicBinding(@NonNull FrameLayout rootView, @NonNull ImageView dot,
      @NonNull ImageView dotCommentsSeparator, @NonNull TextView topicAuthor,
      @NonNull ImageView topicButtonActions, @NonNull TextView topicComments,
      @NonNull TextView topicCommentsDate, @NonNull TextView topicDate,
      @NonNull ImageView topicIconComment, @NonNull ImageView topicIconNew,
      @NonNull ImageView topicIconPinned, @NonNull ShapeableImageView topicImage,
      @NonNull TextView topicTextNew, @NonNull TextView topicTitle) {
    this.rootView = rootView;
    this.dot = dot;
    this.dotCommentsSeparator = dotCommentsSeparator;
    this.topicAuthor = topicAuthor;
    this.topicButtonActions = topicButtonActions;
    this.topicComments = topicComments;
    this.topicCommentsDate = topicCommentsDate;
    this.topicDate = topicDate;
    this.topicIconComment = topicIconComment;
    this.topicIconNew = topicIconNew;
    this.topicIconPinned = topicIconPinned;
    this.topicImage = topicImage;
    this.topicTextNew = topicTextNew;
    this.topicTitle = topicTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the FrameLayout root carries no layout params from a container
   * until it is added to one.
   */
  @NonNull
  public static SyrotecItemTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is done unattached and addView happens afterwards, so the binding built from the
   * inflated view always has the row as its root. A null parent with attachToParent true fails at
   * addView.
   */
  @NonNull
  public static SyrotecItemTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.syrotec_item_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * IDs are checked in the fixed order below. The first absent one ends the method with a
   * NullPointerException. A view of the wrong class, or a root that is not a FrameLayout, ends it
   * with a ClassCastException.
   */
  @NonNull
  public static SyrotecItemTopicBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its ID.
    int id;
    // Breaking this block skips the return. For example, id is left at R.id.topicIconNew if the
    // eight lookups before it succeeded, and the throw names that view.
    missingId: {
      id = R.id.dot;
      // Searches the root's descendants, not the root itself.
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.dotCommentsSeparator;
      ImageView dotCommentsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dotCommentsSeparator == null) {
        break missingId;
      }

      id = R.id.topicAuthor;
      TextView topicAuthor = ViewBindings.findChildViewById(rootView, id);
      if (topicAuthor == null) {
        break missingId;
      }

      id = R.id.topicButtonActions;
      ImageView topicButtonActions = ViewBindings.findChildViewById(rootView, id);
      if (topicButtonActions == null) {
        break missingId;
      }

      id = R.id.topicComments;
      TextView topicComments = ViewBindings.findChildViewById(rootView, id);
      if (topicComments == null) {
        break missingId;
      }

      id = R.id.topicCommentsDate;
      TextView topicCommentsDate = ViewBindings.findChildViewById(rootView, id);
      if (topicCommentsDate == null) {
        break missingId;
      }

      id = R.id.topicDate;
      TextView topicDate = ViewBindings.findChildViewById(rootView, id);
      if (topicDate == null) {
        break missingId;
      }

      id = R.id.topicIconComment;
      ImageView topicIconComment = ViewBindings.findChildViewById(rootView, id);
      if (topicIconComment == null) {
        break missingId;
      }

      id = R.id.topicIconNew;
      ImageView topicIconNew = ViewBindings.findChildViewById(rootView, id);
      if (topicIconNew == null) {
        break missingId;
      }

      id = R.id.topicIconPinned;
      ImageView topicIconPinned = ViewBindings.findChildViewById(rootView, id);
      if (topicIconPinned == null) {
        break missingId;
      }

      id = R.id.topicImage;
      ShapeableImageView topicImage = ViewBindings.findChildViewById(rootView, id);
      if (topicImage == null) {
        break missingId;
      }

      id = R.id.topicTextNew;
      TextView topicTextNew = ViewBindings.findChildViewById(rootView, id);
      if (topicTextNew == null) {
        break missingId;
      }

      id = R.id.topicTitle;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned views.
      return new SyrotecItemTopicBinding((FrameLayout) rootView, dot, dotCommentsSeparator,
          topicAuthor, topicButtonActions, topicComments, topicCommentsDate, topicDate,
          topicIconComment, topicIconNew, topicIconPinned, topicImage, topicTextNew, topicTitle);
    }
    // The name is looked up through the root's Resources, so the message shows a readable ID
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
