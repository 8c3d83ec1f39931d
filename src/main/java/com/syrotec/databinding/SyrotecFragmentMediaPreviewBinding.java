/*
 * Ties the media preview screen's view tree to typed fields. inflate builds the tree from its
 * layout resource and passes the root to bind. bind looks up the image view, message input and
 * toolbar by id, and either returns a binding or throws naming the first id it could not find. The
 * top of the tree serves as both rootView and container, so it must be a CoordinatorLayout.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.syrotec.R;
import com.syrotec.internal.main.presentation.view.MessageInputView;

/**
 * Holds the views of R.layout.syrotec_fragment_media_preview; all fields are set once in the
 * constructor.
 */
public final class SyrotecFragmentMediaPreviewBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final GestureImageView imageView;

  @NonNull
  public final MessageInputView messageInputView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the references as given, with no checks; bind is the path that ensures each one was
   * actually found.
   */
  public SyrotecFragmentMediaPreviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull GestureImageView imageView,
      @NonNull MessageInputView messageInputView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.messageInputView = messageInputView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrotecFragmentMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the inflated root are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyrotecFragmentMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new root itself rather than
    // the parent. Any parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.syrotec_fragment_media_preview, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyrotecFragmentMediaPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found. Only
    // the first absent view, in this order, is reported.
    missingId: {
      // Throws ClassCastException, with no id lookup, if the root is not a CoordinatorLayout.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.imageView;
      GestureImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.messageInputView;
      MessageInputView messageInputView = ViewBindings.findChildViewById(rootView, id);
      if (messageInputView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SyrotecFragmentMediaPreviewBinding((CoordinatorLayout) rootView, container,
          imageView, messageInputView, toolbar);
    }
    // Reached only through a break. getResourceName yields the package:type/entry form, so a
    // missing toolbar gives a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
