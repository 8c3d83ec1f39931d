/*
 * Gives typed access to the views of the syrotec_item_parent_message_text layout, whose root is a
 * FrameLayout. inflate creates the tree and passes its root to bind, and bind can also be called
 * on a view that is already inflated. bind finds five required children in a fixed order and
 * throws a NullPointerException naming the first one absent. Otherwise it casts the root and
 * builds an instance whose final fields never change.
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

public final class SyrotecItemParentMessageTextBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to FrameLayout.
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

  /**
   * Only assigns the arguments and checks nothing; bind is the path that guarantees each view was
   * found.
   */
  public SyrotecItemParentMessageTextBinding(@NonNull FrameLayout rootView,
      @NonNull View anchorView, @NonNull TextView messageAuthor,
      @NonNull ConstraintLayout messageBubble, @NonNull TextView messageContent,
      @NonNull TextView messageDate) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.messageAuthor = messageAuthor;
    this.messageBubble = messageBubble;
    this.messageContent = messageContent;
    this.messageDate = messageDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrotecItemParentMessageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyrotecItemParentMessageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater; attachment, if requested, is done by
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.syrotec_item_parent_message_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyrotecItemParentMessageTextBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // If anchorView exists but messageAuthor does not, the second lookup breaks with id at
    // messageAuthor, and messageBubble, messageContent and messageDate are not searched.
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
      // The assignment casts the result to ConstraintLayout, so a view with this id of another
      // class throws ClassCastException.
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

      // Runs only once all five children were found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new SyrotecItemParentMessageTextBinding((FrameLayout) rootView, anchorView, messageAuthor,
          messageBubble, messageContent, messageDate);
    }
    // Only a break reaches this line, so id is the first child not found; getResourceName gives
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
