/*
 * Binds the topic screen's layout. inflate builds the tree from its resource and bind resolves its
 * children by id, in declaration order. One child, found under R.id.mediaContainer, is handed to
 * SyrotecPartialMediaPreviewBinding.bind, and the result is stored as a nested binding. bind
 * either returns the full binding or throws with the resource name of the first missing id. The
 * root must be a CoordinatorLayout.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;
import com.syrotec.internal.main.presentation.view.CopyView;
import com.syrotec.internal.main.presentation.view.MessageInputView;

/**
 * Holds the views of R.layout.syrotec_fragment_topic; mediaContainer is a nested binding rather
 * than a view.
 */
public final class SyrotecFragmentTopicBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  @NonNull
  public final CopyView copy;

  /**
   * Looked up under its own id, distinct from sendAttachmentFragmentContainerView, although both
   * share the same type.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final ConstraintLayout keyboardAnimationLayout;

  /**
   * A binding object, not a view: its own root is the view found under R.id.mediaContainer.
   */
  @NonNull
  public final SyrotecPartialMediaPreviewBinding mediaContainer;

  @NonNull
  public final MessageInputView messageInputView;

  @NonNull
  public final FragmentContainerView sendAttachmentFragmentContainerView;

  /**
   * Stores the arguments unchecked; only bind guarantees that each came from a successful lookup,
   * including the nested binding.
   */
  public SyrotecFragmentTopicBinding(@NonNull CoordinatorLayout rootView, @NonNull CopyView copy,
      @NonNull FragmentContainerView fragmentContainerView,
      @NonNull ConstraintLayout keyboardAnimationLayout,
      @NonNull SyrotecPartialMediaPreviewBinding mediaContainer,
      @NonNull MessageInputView messageInputView,
      @NonNull FragmentContainerView sendAttachmentFragmentContainerView) {
    this.rootView = rootView;
    this.copy = copy;
    this.fragmentContainerView = fragmentContainerView;
    this.keyboardAnimationLayout = keyboardAnimationLayout;
    this.mediaContainer = mediaContainer;
    this.messageInputView = messageInputView;
    this.sendAttachmentFragmentContainerView = sendAttachmentFragmentContainerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrotecFragmentTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyrotecFragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.syrotec_fragment_topic, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyrotecFragmentTopicBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the id of the first view that was
    // missing.
    missingId: {
      id = R.id.copy;
      CopyView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.keyboardAnimationLayout;
      ConstraintLayout keyboardAnimationLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardAnimationLayout == null) {
        break missingId;
      }

      id = R.id.mediaContainer;
      // Fetched as a plain View, since only its children are typed, and that is done by the nested
      // bind below.
      View mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }
      // Runs before messageInputView and sendAttachmentFragmentContainerView are checked. Any
      // exception from this call leaves bind early, without reaching them. If one of those later
      // lookups fails, the nested binding built here is discarded.
      SyrotecPartialMediaPreviewBinding binding_mediaContainer = SyrotecPartialMediaPreviewBinding.bind(mediaContainer);

      id = R.id.messageInputView;
      MessageInputView messageInputView = ViewBindings.findChildViewById(rootView, id);
      if (messageInputView == null) {
        break missingId;
      }

      id = R.id.sendAttachmentFragmentContainerView;
      FragmentContainerView sendAttachmentFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (sendAttachmentFragmentContainerView == null) {
        break missingId;
      }

      // The root cast happens only after all lookups, so a wrong root type shows up as
      // ClassCastException here, not as a missing-view error.
      return new SyrotecFragmentTopicBinding((CoordinatorLayout) rootView, copy,
          fragmentContainerView, keyboardAnimationLayout, binding_mediaContainer, messageInputView,
          sendAttachmentFragmentContainerView);
    }
    // Reached only by a break. getResourceName returns a package:type/entry string, e.g. one
    // ending in id/copy when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
