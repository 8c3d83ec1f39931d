/*
 * Binds the support sheet's LinearLayout root to its six required children: two material buttons,
 * a sign-in button and three text views. Both inflate overloads pass the new view to bind. bind
 * looks the children up one by one in field order and stops at the first missing id, turning it
 * into a NullPointerException that carries the resource name. Callers therefore get either a
 * complete binding or an exception, never a partly filled one.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.common.SignInButton;
import com.google.android.material.button.MaterialButton;

import net.dorbeza.redditodicittadinanza.R;

/**
 * Binding for startup_support, the support sign-in sheet.
 */
public final class StartupSupportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView middle;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final SignInButton registerButton;

  @NonNull
  public final MaterialButton signin;

  @NonNull
  public final TextView title;

  public StartupSupportBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull TextView middle, @NonNull TextView privacy,
      @NonNull SignInButton registerButton, @NonNull MaterialButton signin,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.middle = middle;
    this.privacy = privacy;
    this.registerButton = registerButton;
    this.signin = signin;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartupSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartupSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. The addView below attaches it
    // on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.startup_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartupSupportBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run continueButton, middle, privacy, registerButton, signin, title. If both privacy
    // and signin are missing, the message names privacy, the first one reached.
    missingId: {
      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.middle;
      TextView middle = ViewBindings.findChildViewById(rootView, id);
      if (middle == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.registerButton;
      SignInButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.signin;
      MaterialButton signin = ViewBindings.findChildViewById(rootView, id);
      if (signin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children are found, so a missing child
      // is reported before a wrong root type.
      return new StartupSupportBinding((LinearLayout) rootView, continueButton, middle, privacy,
          registerButton, signin, title);
    }
    // Reached only by a break. id holds the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
