/*
 * Resolves the two child views of a search-result topic row and exposes them as final fields.
 * inflate creates the tree from R.layout.syrotec_item_search_topic and hands it to bind. bind is
 * the single place that checks both views exist, and it either returns a full binding or throws.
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

/**
 * Binding for syrotec_item_search_topic: only an image and a title under a LinearLayout root.
 */
public final class SyrotecItemSearchTopicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView topicImage;

  @NonNull
  public final TextView topicTitle;

  public SyrotecItemSearchTopicBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView topicImage, @NonNull TextView topicTitle) {
    this.rootView = rootView;
    this.topicImage = topicImage;
    this.topicTitle = topicTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no container layout params.
   */
  @NonNull
  public static SyrotecItemSearchTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it after inflation.
   */
  @NonNull
  public static SyrotecItemSearchTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.syrotec_item_search_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyrotecItemSearchTopicBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by its ID.
    int id;
    // topicImage is checked first, so when both views are absent the error names topicImage.
    missingId: {
      id = R.id.topicImage;
      ShapeableImageView topicImage = ViewBindings.findChildViewById(rootView, id);
      if (topicImage == null) {
        break missingId;
      }

      id = R.id.topicTitle;
      TextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      // The cast throws if the layout's root is not a LinearLayout.
      return new SyrotecItemSearchTopicBinding((LinearLayout) rootView, topicImage, topicTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
