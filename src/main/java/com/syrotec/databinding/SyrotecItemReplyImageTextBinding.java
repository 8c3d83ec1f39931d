/*
 * Gives typed access to the views of the syrotec_item_reply_image_text layout, whose root is a
 * ConstraintLayout. inflate builds the tree and hands its root to bind, and bind can also wrap a
 * view inflated elsewhere. bind searches for seven required children in a fixed order, including
 * two ShapeableImageView children under separate ids. It throws a NullPointerException at the
 * first one missing; otherwise it casts the root and stores every view in a final field.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class SyrotecItemReplyImageTextBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final TextView replyAuthor;

  @NonNull
  public final ShapeableImageView replyAvatar;

  @NonNull
  public final ConstraintLayout replyBubble;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final TextView replyDate;

  @NonNull
  public final ShapeableImageView replyImageContent;

  /**
   * Only assigns the arguments and checks nothing, so callers must pass views that belong to this
   * layout; bind is the path that guarantees that.
   */
  public SyrotecItemReplyImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull TextView replyAuthor,
      @NonNull ShapeableImageView replyAvatar, @NonNull ConstraintLayout replyBubble,
      @NonNull TextView replyContent, @NonNull TextView replyDate,
      @NonNull ShapeableImageView replyImageContent) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.replyAuthor = replyAuthor;
    this.replyAvatar = replyAvatar;
    this.replyBubble = replyBubble;
    this.replyContent = replyContent;
    this.replyDate = replyDate;
    this.replyImageContent = replyImageContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrotecItemReplyImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no parent layout params and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyrotecItemReplyImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so parent only shapes layout params; the
    // addView below attaches the root once.
    View root = inflater.inflate(R.layout.syrotec_item_reply_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws while the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static SyrotecItemReplyImageTextBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // If replyBubble is absent, the break leaves id at replyBubble after anchorView, replyAuthor
    // and replyAvatar were found; replyContent, replyDate and replyImageContent are not searched.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.replyAuthor;
      TextView replyAuthor = ViewBindings.findChildViewById(rootView, id);
      if (replyAuthor == null) {
        break missingId;
      }

      id = R.id.replyAvatar;
      // The generic result is cast to ShapeableImageView on assignment; a view with this id of
      // another class throws ClassCastException instead of the missing-id error.
      ShapeableImageView replyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (replyAvatar == null) {
        break missingId;
      }

      id = R.id.replyBubble;
      ConstraintLayout replyBubble = ViewBindings.findChildViewById(rootView, id);
      if (replyBubble == null) {
        break missingId;
      }

      id = R.id.replyContent;
      TextView replyContent = ViewBindings.findChildViewById(rootView, id);
      if (replyContent == null) {
        break missingId;
      }

      id = R.id.replyDate;
      TextView replyDate = ViewBindings.findChildViewById(rootView, id);
      if (replyDate == null) {
        break missingId;
      }

      id = R.id.replyImageContent;
      ShapeableImageView replyImageContent = ViewBindings.findChildViewById(rootView, id);
      if (replyImageContent == null) {
        break missingId;
      }

      // Reached only after all seven children were found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new SyrotecItemReplyImageTextBinding((ConstraintLayout) rootView, anchorView,
          replyAuthor, replyAvatar, replyBubble, replyContent, replyDate, replyImageContent);
    }
    // Only a break reaches this line, so id is the first missing child; getResourceName gives it
    // in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
