/*
 * Gives typed access to four views of the d_webview_assegno layout under a FrameLayout root: a
 * WebView field named webview, a ConstraintLayout named progress, a circular progress indicator
 * and a text view. inflate creates the tree and hands its root to bind. bind looks the four views
 * up by id and throws if any is absent.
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

public final class DWebviewAssegnoBinding implements ViewBinding {
  /**
   * The FrameLayout given to bind and returned by getRoot.
   */
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout progress;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextView textFullScreenDialog;

  @NonNull
  public final WebView webview;

  public DWebviewAssegnoBinding(FrameLayout rootView, ConstraintLayout progress,
      CircularProgressIndicator progressBar, TextView textFullScreenDialog, WebView webview) {
    this.rootView = rootView;
    this.progress = progress;
    this.progressBar = progressBar;
    this.textFullScreenDialog = textFullScreenDialog;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DWebviewAssegnoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DWebviewAssegnoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent only supplies layout params; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.d_webview_assegno, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DWebviewAssegnoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run progress, progressBar, textFullScreenDialog, webview, and a null result breaks
    // out with id left on that view. For example, if only webview is missing, the three earlier
    // lookups succeed and the message names webview.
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

      // The id here is R.id.webview, all lower case, a different identifier from R.id.webView used
      // by DWebviewBinding, so the two layouts' ids are not interchangeable.
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Requires a FrameLayout root, otherwise the cast throws.
      return new DWebviewAssegnoBinding((FrameLayout) rootView, progress, progressBar,
          textFullScreenDialog, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
