/*
 * Binds the create topic screen: a LinearLayout root with a Toolbar, a title EditText, a symbols
 * counter TextView, a FrameLayout imageContainer, the topic ShapeableImageView, and
 * imageViewTopicEmpty and imageViewOverlay. inflate builds the tree and calls bind, which finds
 * seven children by id in declaration order and throws on the first missing one.
 * bottomSheetContainer is the root view again, so the binding holds the root under two fields.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class SyrotecFragmentCreateTopicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetContainer;

  @NonNull
  public final EditText editTextTopicTitle;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImageView imageViewOverlay;

  @NonNull
  public final ShapeableImageView imageViewTopic;

  @NonNull
  public final ImageView imageViewTopicEmpty;

  @NonNull
  public final TextView textViewSymbolsCounter;

  @NonNull
  public final Toolbar toolbar;

  public SyrotecFragmentCreateTopicBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetContainer, @NonNull EditText editTextTopicTitle,
      @NonNull FrameLayout imageContainer, @NonNull ImageView imageViewOverlay,
      @NonNull ShapeableImageView imageViewTopic, @NonNull ImageView imageViewTopicEmpty,
      @NonNull TextView textViewSymbolsCounter, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.editTextTopicTitle = editTextTopicTitle;
    this.imageContainer = imageContainer;
    this.imageViewOverlay = imageViewOverlay;
    this.imageViewTopic = imageViewTopic;
    this.imageViewTopicEmpty = imageViewTopicEmpty;
    this.textViewSymbolsCounter = textViewSymbolsCounter;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrotecFragmentCreateTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyrotecFragmentCreateTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new LinearLayout, which bind expects as root, rather
    // than parent; parent only supplies layout params.
    View root = inflater.inflate(R.layout.syrotec_fragment_create_topic, parent, false);
    // True requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyrotecFragmentCreateTopicBinding bind(@NonNull View rootView) {
    // id of the view last looked up; named in the error when it is missing
    int id;
    // A null lookup breaks to the throw after this block; since lookups run in order, id names the
    // first missing view, e.g. R.id.imageViewTopic when the title field, image container and
    // overlay were found but the topic image was not.
    missingId: {
      // Cast from the root rather than looked up, so it cannot fail the id check, but throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout bottomSheetContainer = (LinearLayout) rootView;

      id = R.id.editTextTopicTitle;
      EditText editTextTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTextTopicTitle == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imageViewOverlay;
      ImageView imageViewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOverlay == null) {
        break missingId;
      }

      id = R.id.imageViewTopic;
      // The lookup is generic, so the ShapeableImageView type comes from the assignment; a view of
      // the wrong class under this id throws ClassCastException.
      ShapeableImageView imageViewTopic = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTopic == null) {
        break missingId;
      }

      id = R.id.imageViewTopicEmpty;
      ImageView imageViewTopicEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTopicEmpty == null) {
        break missingId;
      }

      id = R.id.textViewSymbolsCounter;
      TextView textViewSymbolsCounter = ViewBindings.findChildViewById(rootView, id);
      if (textViewSymbolsCounter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SyrotecFragmentCreateTopicBinding((LinearLayout) rootView, bottomSheetContainer,
          editTextTopicTitle, imageContainer, imageViewOverlay, imageViewTopic, imageViewTopicEmpty,
          textViewSymbolsCounter, toolbar);
    }
    // getResourceName converts the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
