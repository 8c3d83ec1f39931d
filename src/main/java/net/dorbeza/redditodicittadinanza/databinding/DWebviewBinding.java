/*
 * Gives typed access to the d_webview layout: a FrameLayout root containing a ConstraintLayout
 * named progress, a circular progress indicator, a text view and a WebView. bind resolves all four
 * by id in order and builds the binding only if each is found. inflate inflates the layout first
 * and then calls bind.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import net.dorbeza.redditodicittadinanza.R;

public final class DWebviewBinding implements ViewBinding {
  /**
   * Set by bind to the view it received, cast to FrameLayout.
   */
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout progress;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextView textFullScreenDialog;

  @NonNull
  public final WebView webView;

  public DWebviewBinding(FrameLayout rootView, ConstraintLayout progress,
      CircularProgressIndicator progressBar, TextView textFullScreenDialog, WebView webView) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressBar = progressBar;
    this.textFullScreenDialog = textFullScreenDialog;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root is returned without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching happens through addView
    // below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.d_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DWebviewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still holding that view's id, which becomes the error
    // message. Lookup stops at the first failure, so a layout missing both progress and webView
    // reports only progress.
    missingId: {
      id = R.id.progress;
      ConstraintLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textFullScreenDialog;
      TextView textFullScreenDialog = ViewBindings.findChildViewById(rootView, id);
      if (textFullScreenDialog == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new DWebviewBinding((FrameLayout) rootView, progress, progressBar, textFullScreenDialog,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
