/*
 * Binds the photo chooser bottom sheet: a LinearLayout root holding three TextView actions for
 * gallery, delete and camera. inflate builds the tree and passes it to bind, which looks up each
 * required child by id in a fixed order and fails on the first one absent. bottomSheetContainer is
 * the root itself under a second name.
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

public final class SyrotecBottomSheetPhotoChooserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetContainer;

  @NonNull
  public final TextView chooseFromGallery;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView takePhoto;

  public SyrotecBottomSheetPhotoChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetContainer, @NonNull TextView chooseFromGallery,
      @NonNull TextView delete, @NonNull TextView takePhoto) {
    this.rootView = rootView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.chooseFromGallery = chooseFromGallery;
    this.delete = delete;
    this.takePhoto = takePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrotecBottomSheetPhotoChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyrotecBottomSheetPhotoChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the new root instead of parent; when attachToParent is
    // true the caller must pass a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.syrotec_bottom_sheet_photo_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyrotecBottomSheetPhotoChooserBinding bind(@NonNull View rootView) {
    // id of the view last looked up; named in the error when it is missing
    int id;
    // Each break jumps past the return to the throw, with id still holding the lookup that failed;
    // for example a layout without the delete view ends with id set to R.id.delete.
    missingId: {
      LinearLayout bottomSheetContainer = (LinearLayout) rootView;

      id = R.id.chooseFromGallery;
      TextView chooseFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (chooseFromGallery == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.takePhoto;
      TextView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      return new SyrotecBottomSheetPhotoChooserBinding((LinearLayout) rootView,
          bottomSheetContainer, chooseFromGallery, delete, takePhoto);
    }
    // getResourceName turns the int id into its package:type/entry name so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
