/*
 * Wraps one search-result message row so callers reach its eleven child views through typed final
 * fields instead of repeated lookups. Both inflate methods build the view tree from
 * R.layout.syrotec_item_search_message and hand it to bind. bind resolves every child by ID and
 * either returns a filled binding or throws. bind can also be called directly on a view inflated
 * elsewhere. Instances share no state, and their fields never change after construction.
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

/**
 * Holds the views of the syrotec_item_search_message layout. Each field is set once in the
 * constructor and is non-null after bind succeeds.
 */
public final class SyrotecItemSearchMessageBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to LinearLayout there.
   */
  @NonNull
  public final LinearLayout rootView;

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
  public final TextView messageLikes;

  @NonNull
  public final LinearLayout messageLikesContainer;

  @NonNull
  public final ImageView messageLikesIcon;

  @NonNull
  public final TextView messageReplies;

  @NonNull
  public final LinearLayout messageRepliesContainer;

  @NonNull
  public final TextView topicTitle;

  /**
   * Only stores references and does no lookups or null checks, so bind is the path that guarantees
   * each argument exists.
   */
  public SyrotecItemSearchMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageAuthor, @NonNull ShapeableImageView messageAvatar,
      @NonNull ConstraintLayout messageBubble, @NonNull TextView messageContent,
      @NonNull TextView messageDate, @NonNull TextView messageLikes,
      @NonNull LinearLayout messageLikesContainer, @NonNull ImageView messageLikesIcon,
      @NonNull TextView messageReplies, @NonNull LinearLayout messageRepliesContainer,
      @NonNull TextView topicTitle) {
    this.rootView = rootView;
    this.messageAuthor = messageAuthor;
    this.messageAvatar = messageAvatar;
    this.messageBubble = messageBubble;
    this.messageContent = messageContent;
    this.messageDate = messageDate;
    this.messageLikes = messageLikes;
    this.messageLikesContainer = messageLikesContainer;
    this.messageLikesIcon = messageLikesIcon;
    this.messageReplies = messageReplies;
    this.messageRepliesContainer = messageRepliesContainer;
    this.topicTitle = topicTitle;
  }

  /**
   * Narrowed from View to LinearLayout, so callers can add or size the row without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container. Use the
   * three-argument form when the row's sizing depends on its parent.
   */
  @NonNull
  public static SyrotecItemSearchMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches afterwards. The parent still supplies
   * layout params, and the inflated view returned is the row itself rather than the parent.
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static SyrotecItemSearchMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.syrotec_item_search_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A layout missing any of the eleven IDs ends in a NullPointerException rather than a binding
   * with null fields. A root that is not a LinearLayout fails the cast. Each lookup's generic
   * result is cast to the declared field type, so a view with the right ID but the wrong class
   * also fails.
   */
  @NonNull
  public static SyrotecItemSearchMessageBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its ID.
    int id;
    // Every failed check breaks out of this labelled block, skipping the return and landing on the
    // throw with id still holding the unresolved ID. For example, if messageAuthor is found but
    // messageAvatar is not, id holds R.id.messageAvatar.
    missingId: {
      id = R.id.messageAuthor;
      // findChildViewById searches beneath rootView, so the root's own ID is not matched here.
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

      id = R.id.topicTitle;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new SyrotecItemSearchMessageBinding((LinearLayout) rootView, messageAuthor, messageAvatar,
          messageBubble, messageContent, messageDate, messageLikes, messageLikesContainer,
          messageLikesIcon, messageReplies, messageRepliesContainer, topicTitle);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name, so the
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
