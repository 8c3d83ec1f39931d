/*
 * Maps the f_pratiche layout onto typed fields for its containers, text, buttons and list, plus
 * three included layouts that are each wrapped in their own binding object. inflate builds the
 * tree and passes the root to bind, which checks ten ids in alphabetical order and stops at the
 * first one not found. A successful bind means every field is non-null; the root must be a
 * FrameLayout or the final cast throws.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.dorbeza.redditodicittadinanza.R;

public final class FPraticheBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout adViewContainer;

  @NonNull
  public final LinearLayoutCompat contentContainer;

  @NonNull
  public final TextView lastUpdate;

  @NonNull
  public final MaterialButton loginAccess;

  @NonNull
  public final LinearLayoutCompat loginContainer;

  @NonNull
  public final LToolbarBinding ltoolbar;

  /**
   * newsContent and newsLogin share one binding type but come from two different ids, so each
   * wraps a separate view and is bound independently.
   */
  @NonNull
  public final ItemCustomFixedSizeLayout4Binding newsContent;

  @NonNull
  public final ItemCustomFixedSizeLayout4Binding newsLogin;

  @NonNull
  public final RecyclerView recyclerViewPratiche;

  @NonNull
  public final MaterialButton updateButton;

  /**
   * Parameter order matches the field order and bind passes the arguments positionally, so
   * reordering here requires the same change at the call in bind.
   */
  public FPraticheBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout adViewContainer, @NonNull LinearLayoutCompat contentContainer,
      @NonNull TextView lastUpdate, @NonNull MaterialButton loginAccess,
      @NonNull LinearLayoutCompat loginContainer, @NonNull LToolbarBinding ltoolbar,
      @NonNull ItemCustomFixedSizeLayout4Binding newsContent,
      @NonNull ItemCustomFixedSizeLayout4Binding newsLogin,
      @NonNull RecyclerView recyclerViewPratiche, @NonNull MaterialButton updateButton) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.contentContainer = contentContainer;
    this.lastUpdate = lastUpdate;
    this.loginAccess = loginAccess;
    this.loginContainer = loginContainer;
    this.ltoolbar = ltoolbar;
    this.newsContent = newsContent;
    this.newsLogin = newsLogin;
    this.recyclerViewPratiche = recyclerViewPratiche;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FPraticheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FPraticheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so the inflater returns the f_pratiche root itself rather than
    // parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.f_pratiche, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FPraticheBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This resource id uses underscores while the field is adViewContainer, so the field name
      // and the id name differ.
      id = R.id.ad_view_container;
      RelativeLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayoutCompat contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.lastUpdate;
      TextView lastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdate == null) {
        break missingId;
      }

      id = R.id.loginAccess;
      MaterialButton loginAccess = ViewBindings.findChildViewById(rootView, id);
      if (loginAccess == null) {
        break missingId;
      }

      id = R.id.loginContainer;
      LinearLayoutCompat loginContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginContainer == null) {
        break missingId;
      }

      id = R.id.ltoolbar;
      View ltoolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltoolbar == null) {
        break missingId;
      }
      // Included layouts are located as plain Views and then handed to their binding's bind; if
      // that call throws, the ids after it are never looked up.
      LToolbarBinding binding_ltoolbar = LToolbarBinding.bind(ltoolbar);

      id = R.id.newsContent;
      View newsContent = ViewBindings.findChildViewById(rootView, id);
      if (newsContent == null) {
        break missingId;
      }
      // newsContent is searched before newsLogin; with both absent, the message names newsContent
      // because binding stops at the first failure.
      ItemCustomFixedSizeLayout4Binding binding_newsContent = ItemCustomFixedSizeLayout4Binding.bind(newsContent);

      id = R.id.newsLogin;
      View newsLogin = ViewBindings.findChildViewById(rootView, id);
      if (newsLogin == null) {
        break missingId;
      }
      ItemCustomFixedSizeLayout4Binding binding_newsLogin = ItemCustomFixedSizeLayout4Binding.bind(newsLogin);

      id = R.id.recyclerViewPratiche;
      RecyclerView recyclerViewPratiche = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPratiche == null) {
        break missingId;
      }

      id = R.id.updateButton;
      MaterialButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast to FrameLayout throws
      // ClassCastException for any other root type.
      return new FPraticheBinding((FrameLayout) rootView, adViewContainer, contentContainer,
          lastUpdate, loginAccess, loginContainer, binding_ltoolbar, binding_newsContent,
          binding_newsLogin, recyclerViewPratiche, updateButton);
    }
    // getResourceName returns the package:type/entry form, so the message identifies the exact
    // missing id, for example the updateButton entry when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
