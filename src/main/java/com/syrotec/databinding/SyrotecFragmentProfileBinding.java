/*
 * Connects the profile screen's view tree to typed fields. inflate creates the tree from its
 * layout resource, and bind resolves eighteen child views by id, one after another, in declaration
 * order. If all are found, bind returns the binding; otherwise it stops at the first missing one
 * and throws a NullPointerException carrying that id's resource name. The top view is a
 * LinearLayout that is stored twice, as rootView and as container. Callers outside the class get
 * views only through the public final fields.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of R.layout.syrotec_fragment_profile; all fields are set once and never
 * reassigned.
 */
public final class SyrotecFragmentProfileBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ShapeableImageView imageViewOverlay;

  @NonNull
  public final ShapeableImageView profileAvatar;

  @NonNull
  public final LinearLayout profileCommentNotificationsContainer;

  @NonNull
  public final LinearLayout profileFeaturedNotificationsContainer;

  @NonNull
  public final LinearLayout profileGeneralNotificationsContainer;

  @NonNull
  public final LinearLayout profileLikesNotificationsContainer;

  @NonNull
  public final View profileLikesNotificationsDivider;

  @NonNull
  public final TextInputEditText profileNicknameInputEditText;

  @NonNull
  public final TextInputLayout profileNicknameInputLayout;

  @NonNull
  public final LinearLayout profileRepliesNotificationsContainer;

  @NonNull
  public final View profileRepliesNotificationsDivider;

  @NonNull
  public final SwitchMaterial profileSettingFeatured;

  @NonNull
  public final SwitchMaterial profileSettingLikes;

  @NonNull
  public final SwitchMaterial profileSettingReplies;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView tvHint;

  /**
   * Assigns all twenty arguments as given, with no null or type checks. Code that calls this
   * directly, rather than going through bind, must itself supply every view, with rootView and
   * container normally the same LinearLayout.
   */
  public SyrotecFragmentProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ShapeableImageView imageViewOverlay,
      @NonNull ShapeableImageView profileAvatar,
      @NonNull LinearLayout profileCommentNotificationsContainer,
      @NonNull LinearLayout profileFeaturedNotificationsContainer,
      @NonNull LinearLayout profileGeneralNotificationsContainer,
      @NonNull LinearLayout profileLikesNotificationsContainer,
      @NonNull View profileLikesNotificationsDivider,
      @NonNull TextInputEditText profileNicknameInputEditText,
      @NonNull TextInputLayout profileNicknameInputLayout,
      @NonNull LinearLayout profileRepliesNotificationsContainer,
      @NonNull View profileRepliesNotificationsDivider,
      @NonNull SwitchMaterial profileSettingFeatured, @NonNull SwitchMaterial profileSettingLikes,
      @NonNull SwitchMaterial profileSettingReplies, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar,
      @NonNull MaterialTextView tvHint) {
    this.rootView = rootView;
    this.container = container;
    this.imageViewOverlay = imageViewOverlay;
    this.profileAvatar = profileAvatar;
    this.profileCommentNotificationsContainer = profileCommentNotificationsContainer;
    this.profileFeaturedNotificationsContainer = profileFeaturedNotificationsContainer;
    this.profileGeneralNotificationsContainer = profileGeneralNotificationsContainer;
    this.profileLikesNotificationsContainer = profileLikesNotificationsContainer;
    this.profileLikesNotificationsDivider = profileLikesNotificationsDivider;
    this.profileNicknameInputEditText = profileNicknameInputEditText;
    this.profileNicknameInputLayout = profileNicknameInputLayout;
    this.profileRepliesNotificationsContainer = profileRepliesNotificationsContainer;
    this.profileRepliesNotificationsDivider = profileRepliesNotificationsDivider;
    this.profileSettingFeatured = profileSettingFeatured;
    this.profileSettingLikes = profileSettingLikes;
    this.profileSettingReplies = profileSettingReplies;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrotecFragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes yield no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyrotecFragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root rather than the parent,
    // which is what bind needs to receive.
    View root = inflater.inflate(R.layout.syrotec_fragment_profile, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyrotecFragmentProfileBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it names exactly the view that
    // was absent.
    int id;
    missingId: {
      // No lookup for the container: the root itself is cast, and a root that is not a
      // LinearLayout throws ClassCastException before any id is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.imageViewOverlay;
      // ViewBindings.findChildViewById searches the root's children, and returns null when no
      // descendant has this id.
      ShapeableImageView imageViewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOverlay == null) {
        break missingId;
      }

      id = R.id.profileAvatar;
      ShapeableImageView profileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatar == null) {
        break missingId;
      }

      // Lookups run in declaration order. If both the comment and the featured containers are
      // missing, id stops at profileCommentNotificationsContainer and only that name is reported.
      id = R.id.profileCommentNotificationsContainer;
      LinearLayout profileCommentNotificationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileCommentNotificationsContainer == null) {
        break missingId;
      }

      id = R.id.profileFeaturedNotificationsContainer;
      LinearLayout profileFeaturedNotificationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileFeaturedNotificationsContainer == null) {
        break missingId;
      }

      id = R.id.profileGeneralNotificationsContainer;
      LinearLayout profileGeneralNotificationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileGeneralNotificationsContainer == null) {
        break missingId;
      }

      id = R.id.profileLikesNotificationsContainer;
      LinearLayout profileLikesNotificationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileLikesNotificationsContainer == null) {
        break missingId;
      }

      id = R.id.profileLikesNotificationsDivider;
      View profileLikesNotificationsDivider = ViewBindings.findChildViewById(rootView, id);
      if (profileLikesNotificationsDivider == null) {
        break missingId;
      }

      id = R.id.profileNicknameInputEditText;
      TextInputEditText profileNicknameInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (profileNicknameInputEditText == null) {
        break missingId;
      }

      id = R.id.profileNicknameInputLayout;
      TextInputLayout profileNicknameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileNicknameInputLayout == null) {
        break missingId;
      }

      id = R.id.profileRepliesNotificationsContainer;
      LinearLayout profileRepliesNotificationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileRepliesNotificationsContainer == null) {
        break missingId;
      }

      id = R.id.profileRepliesNotificationsDivider;
      View profileRepliesNotificationsDivider = ViewBindings.findChildViewById(rootView, id);
      if (profileRepliesNotificationsDivider == null) {
        break missingId;
      }

      id = R.id.profileSettingFeatured;
      // The three switches are checked one after another. A layout lacking profileSettingLikes
      // fails at the next check after profileSettingFeatured has been found, and the views found
      // so far are simply dropped.
      SwitchMaterial profileSettingFeatured = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingFeatured == null) {
        break missingId;
      }

      id = R.id.profileSettingLikes;
      SwitchMaterial profileSettingLikes = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingLikes == null) {
        break missingId;
      }

      id = R.id.profileSettingReplies;
      SwitchMaterial profileSettingReplies = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingReplies == null) {
        break missingId;
      }

      // A missing progressBar is reported even if recyclerView, toolbar and tvHint are also
      // missing, since those lookups are never reached.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last lookup: reaching the constructor below means all eighteen ids resolved.
      id = R.id.tvHint;
      MaterialTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root is cast again for the typed rootView field; it is the same object already held as
      // container.
      return new SyrotecFragmentProfileBinding((LinearLayout) rootView, container, imageViewOverlay,
          profileAvatar, profileCommentNotificationsContainer,
          profileFeaturedNotificationsContainer, profileGeneralNotificationsContainer,
          profileLikesNotificationsContainer, profileLikesNotificationsDivider,
          profileNicknameInputEditText, profileNicknameInputLayout,
          profileRepliesNotificationsContainer, profileRepliesNotificationsDivider,
          profileSettingFeatured, profileSettingLikes, profileSettingReplies, progressBar,
          recyclerView, toolbar, tvHint);
    }
    // Reached only by a break. getResourceName turns the int id back into a name, e.g. one ending
    // in id/tvHint, and throws Resources.NotFoundException itself if the id is not in the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
