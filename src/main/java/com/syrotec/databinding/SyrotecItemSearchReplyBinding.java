/*
 * Wraps one search-result reply row, giving typed access to its six child views once inflate or
 * bind has resolved them. inflate builds the tree from R.layout.syrotec_item_search_reply and
 * always passes it to bind. bind either returns a complete binding or throws, so no binding is
 * ever built with an unset field. Instances share no state, and their fields are final.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for syrotec_item_search_reply. It has the same shape as the message binding, without the
 * likes and replies rows.
 */
public final class SyrotecItemSearchReplyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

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
  public final TextView topicTitle;

  /**
   * Stores references without checking them; bind is where the presence of each view is ensured.
   */
  public SyrotecItemSearchReplyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView replyAuthor, @NonNull ShapeableImageView replyAvatar,
      @NonNull ConstraintLayout replyBubble, @NonNull TextView replyContent,
      @NonNull TextView replyDate, @NonNull TextView topicTitle) {
    this.rootView = rootView;
    this.replyAuthor = replyAuthor;
    this.replyAvatar = replyAvatar;
    this.replyBubble = replyBubble;
    this.replyContent = replyContent;
    this.replyDate = replyDate;
    this.topicTitle = topicTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container layout params are applied to the root.
   */
  @NonNull
  public static SyrotecItemSearchReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches; the optional addView afterwards keeps the returned root as
   * the row itself. Passing attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static SyrotecItemSearchReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.syrotec_item_search_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyrotecItemSearchReplyBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks here, so the throw below sees id still holding the unresolved ID. For
    // example, it holds R.id.replyBubble if author and avatar were found.
    missingId: {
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

      id = R.id.topicTitle;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a LinearLayout.
      return new SyrotecItemSearchReplyBinding((LinearLayout) rootView, replyAuthor, replyAvatar,
          replyBubble, replyContent, replyDate, topicTitle);
    }
    // Converts the numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
