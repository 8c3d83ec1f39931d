/*
 * Binds the R.layout.f_saldo layout, rooted in a FrameLayout, to typed fields for buttons, text,
 * containers, tabs, a list, a KonfettiView and three included sub-layouts. Either inflate overload
 * inflates the layout and hands the root to bind. bind looks up each required child in a fixed
 * order and throws on the first one missing. For the included sub-layouts it finds the include's
 * root view and passes it to that sub-layout's own bind, which applies the same all-or-nothing
 * check to its children. Only a complete set of views reaches the constructor.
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
import com.google.android.material.tabs.TabLayout;

import net.dorbeza.redditodicittadinanza.R;

import nl.dionsegijn.konfetti.KonfettiView;

/**
 * The three included sections are held as nested bindings rather than plain views, so their
 * children are reached through those objects, for example ltoolbar.getRoot().
 */
public final class FSaldoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout adViewContainer;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final MaterialButton estrattoConto;

  @NonNull
  public final TextView lastUpdate;

  @NonNull
  public final MaterialButton loginAccess;

  @NonNull
  public final LinearLayoutCompat loginContainer;

  /**
   * Holds a binding object, not a View; the toolbar view itself is that binding's root.
   */
  @NonNull
  public final LToolbarBinding ltoolbar;

  @NonNull
  public final MaterialButton myMovimentiButton;

  /**
   * newsContent and newsLogin share one binding type; the include ids tell the two copies of that
   * sub-layout apart.
   */
  @NonNull
  public final ItemCustomFixedSizeLayout4Binding newsContent;

  @NonNull
  public final ItemCustomFixedSizeLayout4Binding newsLogin;

  @NonNull
  public final MaterialButton prelievo;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final MaterialButton updateButton;

  @NonNull
  public final KonfettiView viewKonfetti;

  @NonNull
  public final RecyclerView viewpager;

  public FSaldoBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout adViewContainer,
      @NonNull FrameLayout contentContainer, @NonNull MaterialButton estrattoConto,
      @NonNull TextView lastUpdate, @NonNull MaterialButton loginAccess,
      @NonNull LinearLayoutCompat loginContainer, @NonNull LToolbarBinding ltoolbar,
      @NonNull MaterialButton myMovimentiButton, @NonNull ItemCustomFixedSizeLayout4Binding newsContent,
      @NonNull ItemCustomFixedSizeLayout4Binding newsLogin, @NonNull MaterialButton prelievo,
      @NonNull TabLayout tablayout, @NonNull MaterialButton updateButton,
      @NonNull KonfettiView viewKonfetti, @NonNull RecyclerView viewpager) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.contentContainer = contentContainer;
    this.estrattoConto = estrattoConto;
    this.lastUpdate = lastUpdate;
    this.loginAccess = loginAccess;
    this.loginContainer = loginContainer;
    this.ltoolbar = ltoolbar;
    this.myMovimentiButton = myMovimentiButton;
    this.newsContent = newsContent;
    this.newsLogin = newsLogin;
    this.prelievo = prelievo;
    this.tablayout = tablayout;
    this.updateButton = updateButton;
    this.viewKonfetti = viewKonfetti;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FSaldoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FSaldoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that the returned root is the f_saldo FrameLayout, which bind
    // then casts.
    View root = inflater.inflate(R.layout.f_saldo, parent, false);
    if (attachToParent) {
      // Manual attach step; a true flag needs a non-null parent or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can fail in two ways: a missing direct child triggers the throw at the end of this method, and
   * a missing child inside an included section makes that section's bind throw from within this
   * method.
   */
  @NonNull
  public static FSaldoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_view_container;
      RelativeLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.estrattoConto;
      MaterialButton estrattoConto = ViewBindings.findChildViewById(rootView, id);
      if (estrattoConto == null) {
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

      // The include is found as a plain View because its concrete type is defined by the included
      // layout.
      id = R.id.ltoolbar;
      View ltoolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltoolbar == null) {
        break missingId;
      }
      // The toolbar's children are checked here, before later lookups such as myMovimentiButton
      // run, so a fault inside the toolbar is reported even if later views are also missing.
      LToolbarBinding binding_ltoolbar = LToolbarBinding.bind(ltoolbar);

      id = R.id.myMovimentiButton;
      MaterialButton myMovimentiButton = ViewBindings.findChildViewById(rootView, id);
      if (myMovimentiButton == null) {
        break missingId;
      }

      id = R.id.newsContent;
      View newsContent = ViewBindings.findChildViewById(rootView, id);
      if (newsContent == null) {
        break missingId;
      }
      // Wraps the first included copy; its own bind validates that copy's children independently
      // of newsLogin.
      ItemCustomFixedSizeLayout4Binding binding_newsContent = ItemCustomFixedSizeLayout4Binding.bind(newsContent);

      id = R.id.newsLogin;
      View newsLogin = ViewBindings.findChildViewById(rootView, id);
      if (newsLogin == null) {
        break missingId;
      }
      // Binds the second copy separately, so the two nested bindings point at different view
      // instances.
      ItemCustomFixedSizeLayout4Binding binding_newsLogin = ItemCustomFixedSizeLayout4Binding.bind(newsLogin);

      id = R.id.prelievo;
      MaterialButton prelievo = ViewBindings.findChildViewById(rootView, id);
      if (prelievo == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.updateButton;
      MaterialButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.viewKonfetti;
      KonfettiView viewKonfetti = ViewBindings.findChildViewById(rootView, id);
      if (viewKonfetti == null) {
        break missingId;
      }

      id = R.id.viewpager;
      RecyclerView viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Receives the nested bindings, not the raw include views, in the ltoolbar, newsContent and
      // newsLogin positions; the root must be a FrameLayout or the cast throws ClassCastException.
      return new FSaldoBinding((FrameLayout) rootView, adViewContainer, contentContainer,
          estrattoConto, lastUpdate, loginAccess, loginContainer, binding_ltoolbar, myMovimentiButton,
          binding_newsContent, binding_newsLogin, prelievo, tablayout, updateButton, viewKonfetti,
          viewpager);
    }
    // Only direct lookups in this method reach here; id then names the failed child, for example
    // R.id.viewpager if every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
