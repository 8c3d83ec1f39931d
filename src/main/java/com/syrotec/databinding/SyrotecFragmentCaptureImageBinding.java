/*
 * Binds the image capture screen: a ConstraintLayout root with a camera PreviewView, confirm and
 * retry buttons, three ImageViews and a vertical Guideline. inflate creates the tree and passes it
 * to bind, which looks up seven children by id in declaration order, stopping at the first absent
 * one with a NullPointerException that names its resource. rootContainer is not looked up; it is
 * the root cast again, so rootView and rootContainer refer to the same view.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;

public final class SyrotecFragmentCaptureImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton confirmCaptureButton;

  @NonNull
  public final ImageView imageCaptureImageView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final AppCompatButton retryCaptureButton;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageView turnCameraImageView;

  @NonNull
  public final Guideline verticalCenterline;

  public SyrotecFragmentCaptureImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton confirmCaptureButton, @NonNull ImageView imageCaptureImageView,
      @NonNull ImageView imageView, @NonNull PreviewView previewView,
      @NonNull AppCompatButton retryCaptureButton, @NonNull ConstraintLayout rootContainer,
      @NonNull ImageView turnCameraImageView, @NonNull Guideline verticalCenterline) {
    this.rootView = rootView;
    this.confirmCaptureButton = confirmCaptureButton;
    this.imageCaptureImageView = imageCaptureImageView;
    this.imageView = imageView;
    this.previewView = previewView;
    this.retryCaptureButton = retryCaptureButton;
    this.rootContainer = rootContainer;
    this.turnCameraImageView = turnCameraImageView;
    this.verticalCenterline = verticalCenterline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrotecFragmentCaptureImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyrotecFragmentCaptureImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the new ConstraintLayout rather than parent, which bind needs
    // as its root; parent still provides layout params.
    View root = inflater.inflate(R.layout.syrotec_fragment_capture_image, parent, false);
    // When true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyrotecFragmentCaptureImageBinding bind(@NonNull View rootView) {
    // id of the view last looked up; named in the error when it is missing
    int id;
    // Any null lookup breaks to the throw after this block, and id then holds the id that failed,
    // e.g. R.id.previewView when the preview is absent but confirmCaptureButton and the two image
    // views before it were found.
    missingId: {
      id = R.id.confirmCaptureButton;
      AppCompatButton confirmCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCaptureButton == null) {
        break missingId;
      }

      id = R.id.imageCaptureImageView;
      ImageView imageCaptureImageView = ViewBindings.findChildViewById(rootView, id);
      if (imageCaptureImageView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.retryCaptureButton;
      AppCompatButton retryCaptureButton = ViewBindings.findChildViewById(rootView, id);
      if (retryCaptureButton == null) {
        break missingId;
      }

      // Taken from the root itself, not found by id, so this step cannot break out; the cast
      // throws ClassCastException if the root is another type.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.turnCameraImageView;
      ImageView turnCameraImageView = ViewBindings.findChildViewById(rootView, id);
      if (turnCameraImageView == null) {
        break missingId;
      }

      // The resource is named vertical_centerline while the field uses camel case; a Guideline is
      // a View, so it is found like any other child.
      id = R.id.vertical_centerline;
      Guideline verticalCenterline = ViewBindings.findChildViewById(rootView, id);
      if (verticalCenterline == null) {
        break missingId;
      }

      // The root cast here repeats the earlier one, so the rootView and rootContainer arguments
      // get the same object.
      return new SyrotecFragmentCaptureImageBinding((ConstraintLayout) rootView, confirmCaptureButton,
          imageCaptureImageView, imageView, previewView, retryCaptureButton, rootContainer,
          turnCameraImageView, verticalCenterline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
