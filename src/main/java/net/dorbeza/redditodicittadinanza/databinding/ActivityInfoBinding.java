/*
 * Binds the activity_info layout to its ConstraintLayout root and a single FrameLayout child. The
 * inflate methods create the tree and pass it to bind. bind looks up the child by ID and throws
 * NullPointerException with the resource name when it is absent.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.dorbeza.redditodicittadinanza.R;

public final class ActivityInfoBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout aboutMe;

  /**
   * Keeps both views unchecked; bind is where the child's presence is verified.
   */
  public ActivityInfoBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout aboutMe) {
    this.rootView = rootView;
    this.aboutMe = aboutMe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root gets fitting layout params; attaching happens below.
    View root = inflater.inflate(R.layout.activity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoBinding bind(@NonNull View rootView) {
    // With a single lookup, a plain if replaces the labelled-block pattern of the larger bindings.
    int id = R.id.about_me;
    FrameLayout aboutMe = ViewBindings.findChildViewById(rootView, id);
    if (aboutMe == null) {
      // Uses R.id.about_me directly, the same value as id, so the message names the frame.
      String missingId = rootView.getResources().getResourceName(R.id.about_me);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
    return new ActivityInfoBinding((ConstraintLayout) rootView, aboutMe);
  }
}
