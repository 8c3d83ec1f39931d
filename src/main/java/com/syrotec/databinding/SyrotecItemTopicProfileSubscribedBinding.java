/*
 * Resolves the image, topicMuteSwitch and title of a subscribed-topic row and stores them in final
 * fields. inflate builds the tree from R.layout.syrotec_item_topic_profile_subscribed and passes
 * it to bind. bind returns a binding only if all three views are present and of the declared
 * types, and otherwise throws.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binding for syrotec_item_topic_profile_subscribed. Besides the image and title, it holds
 * topicMuteSwitch.
 */
public final class SyrotecItemTopicProfileSubscribedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView topicImage;

  /**
   * Typed as SwitchMaterial, so bind fails if the view with this ID is of another class.
   */
  @NonNull
  public final SwitchMaterial topicMuteSwitch;

  @NonNull
  public final TextView topicTitle;

  public SyrotecItemTopicProfileSubscribedBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView topicImage, @NonNull SwitchMaterial topicMuteSwitch,
      @NonNull TextView topicTitle) {
    this.rootView = rootView;
    this.topicImage = topicImage;
    this.topicMuteSwitch = topicMuteSwitch;
    this.topicTitle = topicTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so container layout params are not applied to the root.
   */
  @NonNull
  public static SyrotecItemTopicProfileSubscribedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent. The root is inflated unattached and added
   * afterwards, so the returned binding's root is the row itself rather than the parent.
   */
  @NonNull
  public static SyrotecItemTopicProfileSubscribedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.syrotec_item_topic_profile_subscribed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyrotecItemTopicProfileSubscribedBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its ID.
    int id;
    // A break from any check lands on the throw with id set to the first ID not found. For
    // example, it is R.id.topicMuteSwitch when only topicImage exists.
    missingId: {
      id = R.id.topicImage;
      ShapeableImageView topicImage = ViewBindings.findChildViewById(rootView, id);
      if (topicImage == null) {
        break missingId;
      }

      id = R.id.topicMuteSwitch;
      SwitchMaterial topicMuteSwitch = ViewBindings.findChildViewById(rootView, id);
      if (topicMuteSwitch == null) {
        break missingId;
      }

      id = R.id.topicTitle;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      // The cast throws if the layout's root is not a LinearLayout.
      return new SyrotecItemTopicProfileSubscribedBinding((LinearLayout) rootView, topicImage,
          topicMuteSwitch, topicTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
