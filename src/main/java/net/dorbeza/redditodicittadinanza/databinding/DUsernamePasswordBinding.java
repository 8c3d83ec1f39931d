/*
 * Gives typed access to the six views of the d_username_password layout under a ScrollView root: a
 * MaterialButton, a CheckBox, two TextViews and two TextInputEditText fields. inflate builds the
 * tree and passes it to bind. bind checks every view by id in a fixed order before calling the
 * constructor, so a binding built through either entry point holds no null view.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import net.dorbeza.redditodicittadinanza.R;

public final class DUsernamePasswordBinding implements ViewBinding {
  /**
   * The ScrollView given to bind, returned by getRoot for callers that need the whole tree rather
   * than a single child.
   */
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton continua;

  @NonNull
  public final CheckBox dontaskagain;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextInputEditText username;

  public DUsernamePasswordBinding(ScrollView rootView, MaterialButton continua,
      CheckBox dontaskagain, TextView message, TextInputEditText password, TextView title,
      TextInputEditText username) {
    this.rootView = rootView;
    this.continua = continua;
    this.dontaskagain = dontaskagain;
    this.message = message;
    this.password = password;
    this.title = title;
    this.username = username;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DUsernamePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DUsernamePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflation from attaching, and the parent supplies only layout
    // params. addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.d_username_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DUsernamePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id at the view just searched. For example, if password is
    // missing, continua, dontaskagain and message are found and the message names password. title
    // and username are never searched.
    missingId: {
      id = R.id.continua;
      MaterialButton continua = ViewBindings.findChildViewById(rootView, id);
      if (continua == null) {
        break missingId;
      }

      id = R.id.dontaskagain;
      CheckBox dontaskagain = ViewBindings.findChildViewById(rootView, id);
      if (dontaskagain == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.username;
      TextInputEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root must be a ScrollView or the cast throws ClassCastException.
      return new DUsernamePasswordBinding((ScrollView) rootView, continua, dontaskagain, message,
          password, title, username);
    }
    // Resolves the id to its resource name so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
