/*
 * Gives typed access to the views of the syrotec_item_message_text layout. inflate builds the view
 * tree and hands its root to bind, and bind can also wrap a view that is already inflated. bind
 * looks up each required child by id in a fixed order and keeps it in a final field. At the first
 * child it cannot find, bind throws a NullPointerException that names that id's resource.
 * Otherwise it casts the root and builds an instance that holds no other state.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class SyrotecItemMessageTextBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to ConstraintLayout; every other field is a
   * descendant found under it by id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final TextView messageAuthor;

  @NonNull
  public final ShapeableImageView messageAvatar;

  @NonNull
  public final ConstraintLayout messageBubble;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView messageDate;

  @NonNull
  public final TextView messageEdited;

  @NonNull
  public final View messageEditedDivider;

  @NonNull
  public final TextView messageLikes;

  @NonNull
  public final LinearLayout messageLikesContainer;

  @NonNull
  public final ImageView messageLikesIcon;

  @NonNull
  public final TextView messageReplies;

  @NonNull
  public final LinearLayout messageRepliesContainer;

  /**
   * Only assigns the arguments and checks nothing, so a direct caller must supply the matching
   * views itself; bind is the path that guarantees each one was found.
   */
  public SyrotecItemMessageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorView, @NonNull TextView messageAuthor,
      @NonNull ShapeableImageView messageAvatar, @NonNull ConstraintLayout messageBubble,
      @NonNull TextView messageContent, @NonNull TextView messageDate,
      @NonNull TextView messageEdited, @NonNull View messageEditedDivider,
      @NonNull TextView messageLikes, @NonNull LinearLayout messageLikesContainer,
      @NonNull ImageView messageLikesIcon, @NonNull TextView messageReplies,
      @NonNull LinearLayout messageRepliesContainer) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.messageAuthor = messageAuthor;
    this.messageAvatar = messageAvatar;
    this.messageBubble = messageBubble;
    this.messageContent = messageContent;
    this.messageDate = messageDate;
    this.messageEdited = messageEdited;
    this.messageEditedDivider = messageEditedDivider;
    this.messageLikes = messageLikes;
    this.messageLikesContainer = messageLikesContainer;
    this.messageLikesIcon = messageLikesIcon;
    this.messageReplies = messageReplies;
    this.messageRepliesContainer = messageRepliesContainer;
  }

  /**
   * Returns the rootView field, typed as ConstraintLayout rather than plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrotecItemMessageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout attributes are not applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyrotecItemMessageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so parent only supplies layout params here;
    // attaching happens once, through addView below.
    View root = inflater.inflate(R.layout.syrotec_item_message_text, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws while the root is already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static SyrotecItemMessageTextBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Each lookup sets id before it searches. If anchorView and messageAuthor exist but
    // messageAvatar does not, the break leaves id at messageAvatar and the ten later ids are never
    // searched.
    missingId: {
      id = R.id.anchorView;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.messageAuthor;
      // findChildViewById is generic, so this assignment casts to TextView; a view with this id
      // but another class throws ClassCastException rather than taking the missing-id path.
      TextView messageAuthor = ViewBindings.findChildViewById(rootView, id);
      if (messageAuthor == null) {
        break missingId;
      }

      id = R.id.messageAvatar;
      ShapeableImageView messageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (messageAvatar == null) {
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

      id = R.id.messageEdited;
      TextView messageEdited = ViewBindings.findChildViewById(rootView, id);
      if (messageEdited == null) {
        break missingId;
      }

      id = R.id.messageEditedDivider;
      View messageEditedDivider = ViewBindings.findChildViewById(rootView, id);
      if (messageEditedDivider == null) {
        break missingId;
      }

      id = R.id.messageLikes;
      TextView messageLikes = ViewBindings.findChildViewById(rootView, id);
      if (messageLikes == null) {
        break missingId;
      }

      id = R.id.messageLikesContainer;
      LinearLayout messageLikesContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageLikesContainer == null) {
        break missingId;
      }

      id = R.id.messageLikesIcon;
      ImageView messageLikesIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageLikesIcon == null) {
        break missingId;
      }

      id = R.id.messageReplies;
      TextView messageReplies = ViewBindings.findChildViewById(rootView, id);
      if (messageReplies == null) {
        break missingId;
      }

      id = R.id.messageRepliesContainer;
      LinearLayout messageRepliesContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageRepliesContainer == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, matching the root of syrotec_item_message_text. A view
      // of another type throws ClassCastException here, after every child was found.
      return new SyrotecItemMessageTextBinding((ConstraintLayout) rootView, anchorView, messageAuthor,
          messageAvatar, messageBubble, messageContent, messageDate, messageEdited,
          messageEditedDivider, messageLikes, messageLikesContainer, messageLikesIcon,
          messageReplies, messageRepliesContainer);
    }
    // Reached only by a break, since a full set of views returns from inside the block;
    // getResourceName gives id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
