/*
 * Wraps the views of a message input layout so callers get typed references instead of repeated
 * lookups. inflate turns the layout resource into a view tree and hands its root to bind, which
 * looks up seven child views by id and only then calls the constructor. A caller may also call
 * bind directly on a view tree inflated elsewhere. The fields are final and set once, so a binding
 * always reflects the tree it was built from.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;

/**
 * Holds every view of syrotec_view_message_input_dark. After bind returns, no field is null.
 */
public final class SyrotecViewMessageInputDarkBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the given view to this type, so a
   * root of another class throws ClassCastException.
   */
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonAttach;

  @NonNull
  public final ImageView buttonEditCancel;

  @NonNull
  public final ImageButton buttonSend;

  @NonNull
  public final LinearLayout containerInput;

  @NonNull
  public final FrameLayout editPanelContainer;

  @NonNull
  public final EditText editTextMessageInput;

  @NonNull
  public final TextView textViewEditLabel;

  /**
   * Stores the views as given without checking them; bind is the path that looks each one up and
   * rejects a missing one before this runs.
   */
  public SyrotecViewMessageInputDarkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonAttach, @NonNull ImageView buttonEditCancel,
      @NonNull ImageButton buttonSend, @NonNull LinearLayout containerInput,
      @NonNull FrameLayout editPanelContainer, @NonNull EditText editTextMessageInput,
      @NonNull TextView textViewEditLabel) {
    this.rootView = rootView;
    this.buttonAttach = buttonAttach;
    this.buttonEditCancel = buttonEditCancel;
    this.buttonSend = buttonSend;
    this.containerInput = containerInput;
    this.editPanelContainer = editPanelContainer;
    this.editTextMessageInput = editTextMessageInput;
    this.textViewEditLabel = textViewEditLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrotecViewMessageInputDarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout parameters are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyrotecViewMessageInputDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by addView in a separate
    // step; when attachToParent is true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.syrotec_view_message_input_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyrotecViewMessageInputDarkBinding bind(@NonNull View rootView) {
    // On the first missing child view, the id it was looked up by is reported.
    int id;
    missingId: {
      id = R.id.buttonAttach;
      ImageButton buttonAttach = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttach == null) {
        break missingId;
      }

      id = R.id.buttonEditCancel;
      ImageView buttonEditCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonEditCancel == null) {
        break missingId;
      }

      id = R.id.buttonSend;
      ImageButton buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.containerInput;
      LinearLayout containerInput = ViewBindings.findChildViewById(rootView, id);
      if (containerInput == null) {
        break missingId;
      }

      id = R.id.editPanelContainer;
      FrameLayout editPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (editPanelContainer == null) {
        break missingId;
      }

      id = R.id.editTextMessageInput;
      EditText editTextMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (editTextMessageInput == null) {
        break missingId;
      }

      id = R.id.textViewEditLabel;
      TextView textViewEditLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewEditLabel == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the id variable then holds the last
      // id checked and is not used.
      return new SyrotecViewMessageInputDarkBinding((LinearLayout) rootView, buttonAttach,
          buttonEditCancel, buttonSend, containerInput, editPanelContainer, editTextMessageInput,
          textViewEditLabel);
    }
    // getResourceName turns the numeric id into its resource name for the message, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
