/*
 * Gives typed access to the views of the syrotec_item_reply_text layout, whose root is a
 * ConstraintLayout. inflate builds the tree and hands its root to bind, and bind can also be
 * called on a view that is already inflated. bind looks up eight required children in a fixed
 * order and throws a NullPointerException naming the first one it cannot find. When all are found,
 * it casts the root and keeps every view in a final field for the life of the instance.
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

public final class SyrotecItemReplyTextBinding implements ViewBinding {
  /**
   * The same object that was passed to bind; the eight child fields were found under it.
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
  public final TextView replyEdited;

  @NonNull
  public final View replyEditedDivider;

  /**
   * Only assigns the arguments and checks nothing; bind is the path that guarantees each view was
   * found under rootView.
   */
  public SyrotecItemReplyTextBinding(@NonNull ConstraintLayout rootView, @NonNull View anchorView,
      @NonNull TextView replyAuthor, @NonNull ShapeableImageView replyAvatar,
      @NonNull ConstraintLayout replyBubble, @NonNull TextView replyContent,
      @NonNull TextView replyDate, @NonNull TextView replyEdited,
      @NonNull View replyEditedDivider) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.replyAuthor = replyAuthor;
    this.replyAvatar = replyAvatar;
    this.replyBubble = replyBubble;
    this.replyContent = replyContent;
    this.replyDate = replyDate;
    this.replyEdited = replyEdited;
    this.replyEditedDivider = replyEditedDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrotecItemReplyTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params come from a parent and the returned root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyrotecItemReplyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater leaves attaching to the addView below, so the root is added to
    // parent at most once.
    View root = inflater.inflate(R.layout.syrotec_item_reply_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a failed lookup throws while the root is already attached.
    return bind(root);
  }

  @NonNull
  public static SyrotecItemReplyTextBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // If the layout lacks only replyEditedDivider, the first seven lookups succeed and the last
    // one breaks, so the message names replyEditedDivider; if replyAuthor is also missing,
    // replyAuthor is named instead.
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

      id = R.id.replyEdited;
      // The generic result is cast to TextView on assignment, so a view with this id of another
      // class throws ClassCastException rather than the missing-id error.
      TextView replyEdited = ViewBindings.findChildViewById(rootView, id);
      if (replyEdited == null) {
        break missingId;
      }

      id = R.id.replyEditedDivider;
      // Declared as plain View, so any view class with this id is accepted; only its absence
      // fails.
      View replyEditedDivider = ViewBindings.findChildViewById(rootView, id);
      if (replyEditedDivider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, matching syrotec_item_reply_text. Any other view type
      // throws ClassCastException here.
      return new SyrotecItemReplyTextBinding((ConstraintLayout) rootView, anchorView, replyAuthor,
          replyAvatar, replyBubble, replyContent, replyDate, replyEdited, replyEditedDivider);
    }
    // Reached only through a break, so id is the first child not found; getResourceName gives its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
