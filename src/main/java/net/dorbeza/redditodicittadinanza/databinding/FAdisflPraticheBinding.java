/*
 * Wraps the f_adisfl_pratiche layout, whose root is a FrameLayout, and exposes its required
 * children as non-null fields. Both inflate methods produce the view and hand it to bind. bind
 * looks up each id in order, builds the object once every one is found, and otherwise throws
 * naming the first missing id. Two entries, ltoolbar and newsContent, are not plain views. bind
 * finds their container and passes it to LToolbarBinding.bind or
 * ItemCustomFixedSizeLayout4Binding.bind, so those fields are bindings in their own right, with
 * children reached through them.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.dorbeza.redditodicittadinanza.R;

public final class FAdisflPraticheBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat contentContainer;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView lastUpdate;

  @NonNull
  public final LinearLayout lastUpdateContainer;

  /**
   * A nested binding rather than a View. Its root is the view with id ltoolbar, and its own
   * children are reached through its fields.
   */
  @NonNull
  public final LToolbarBinding ltoolbar;

  @NonNull
  public final ItemCustomFixedSizeLayout4Binding newsContent;

  @NonNull
  public final RecyclerView recyclerViewDomande;

  @NonNull
  public final MaterialButton updateButton;

  @NonNull
  public final MaterialButton webVersionButton;

  public FAdisflPraticheBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat contentContainer, @NonNull TextView emptyView,
      @NonNull TextView lastUpdate, @NonNull LinearLayout lastUpdateContainer,
      @NonNull LToolbarBinding ltoolbar, @NonNull ItemCustomFixedSizeLayout4Binding newsContent,
      @NonNull RecyclerView recyclerViewDomande, @NonNull MaterialButton updateButton,
      @NonNull MaterialButton webVersionButton) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.emptyView = emptyView;
    this.lastUpdate = lastUpdate;
    this.lastUpdateContainer = lastUpdateContainer;
    this.ltoolbar = ltoolbar;
    this.newsContent = newsContent;
    this.recyclerViewDomande = recyclerViewDomande;
    this.updateButton = updateButton;
    this.webVersionButton = webVersionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FAdisflPraticheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FAdisflPraticheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent supplied only for layout parameters; attachToRoot is false so the
    // returned view is the FrameLayout root that bind expects.
    View root = inflater.inflate(R.layout.f_adisfl_pratiche, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FAdisflPraticheBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.contentContainer;
      LinearLayoutCompat contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.lastUpdate;
      TextView lastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdate == null) {
        break missingId;
      }

      id = R.id.lastUpdateContainer;
      LinearLayout lastUpdateContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateContainer == null) {
        break missingId;
      }

      id = R.id.ltoolbar;
      // Looked up as a plain View, because only the nested binding needs the concrete type. This
      // null check covers the container only; the lookup of anything inside it is left to
      // LToolbarBinding.bind.
      View ltoolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltoolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so whatever LToolbarBinding.bind does with its own
      // children happens before newsContent and the later ids are checked.
      LToolbarBinding binding_ltoolbar = LToolbarBinding.bind(ltoolbar);

      id = R.id.newsContent;
      View newsContent = ViewBindings.findChildViewById(rootView, id);
      if (newsContent == null) {
        break missingId;
      }
      // Same pattern as ltoolbar: the found container is handed to the nested binding's bind, and
      // only the resulting binding is kept.
      ItemCustomFixedSizeLayout4Binding binding_newsContent = ItemCustomFixedSizeLayout4Binding.bind(newsContent);

      id = R.id.recyclerViewDomande;
      RecyclerView recyclerViewDomande = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDomande == null) {
        break missingId;
      }

      id = R.id.updateButton;
      MaterialButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.webVersionButton;
      MaterialButton webVersionButton = ViewBindings.findChildViewById(rootView, id);
      if (webVersionButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the root of rootView to be a
      // FrameLayout, or it throws ClassCastException.
      return new FAdisflPraticheBinding((FrameLayout) rootView, contentContainer, emptyView,
          lastUpdate, lastUpdateContainer, binding_ltoolbar, binding_newsContent,
          recyclerViewDomande, updateButton, webVersionButton);
    }
    // Converts the id that failed into its resource name, so the message below names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
