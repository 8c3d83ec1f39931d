/*
 * Gives typed access to the views of the syrotec_item_parent_message_image_text layout, whose root
 * is a FrameLayout. inflate creates the tree and hands its root to bind, and bind can also wrap a
 * view that is already inflated. bind searches for six required children in a fixed order and
 * stops at the first one missing with a NullPointerException naming its resource. Otherwise it
 * casts the root and builds an instance whose final fields hold the views found.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class SyrotecItemParentMessageImageTextBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to FrameLayout; the six child fields were found
   * under it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final TextView messageAuthor;

  @NonNull
  public final ConstraintLayout messageBubble;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView messageDate;

  @NonNull
  public final ShapeableImageView messageImageContent;

  public SyrotecItemParentMessageImageTextBinding(@NonNull FrameLayout rootView,
      @NonNull View anchorView, @NonNull TextView messageAuthor,
      @NonNull ConstraintLayout messageBubble, @NonNull TextView messageContent,
      @NonNull TextView messageDate, @NonNull ShapeableImageView messageImageContent) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.messageAuthor = messageAuthor;
    this.messageBubble = messageBubble;
    this.messageContent = messageContent;
    this.messageDate = messageDate;
    this.messageImageContent = messageImageContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrotecItemParentMessageImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params come from a parent and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyrotecItemParentMessageImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params; attaching happens once,
    // through addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.syrotec_item_parent_message_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyrotecItemParentMessageImageTextBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The lookup order decides which id is reported when several are missing. If both messageDate
    // and messageImageContent are absent, the break at messageDate leaves id there and the image
    // is never searched.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.messageAuthor;
      TextView messageAuthor = ViewBindings.findChildViewById(rootView, id);
      if (messageAuthor == null) {
        break missingId;
      }

      id = R.id.messageBubble;
      ConstraintLayout messageBubble = ViewBindings.findChildViewById(rootView, id);
      if (messageBubble == null) {
        break missingId;
      }

      id = R.id.messageContent;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.messageDate;
      TextView messageDate = ViewBindings.findChildViewById(rootView, id);
      if (messageDate == null) {
        break missingId;
      }

      id = R.id.messageImageContent;
      // The assignment casts the result to ShapeableImageView, so a view with this id of another
      // class throws ClassCastException instead of the missing-id error.
      ShapeableImageView messageImageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageImageContent == null) {
        break missingId;
      }

      // Reached only after all six children were found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new SyrotecItemParentMessageImageTextBinding((FrameLayout) rootView, anchorView,
          messageAuthor, messageBubble, messageContent, messageDate, messageImageContent);
    }
    // Reached only through a break, so id is the first missing child; getResourceName turns it
    // into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
