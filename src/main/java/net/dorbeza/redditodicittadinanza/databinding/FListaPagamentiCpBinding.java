/*
 * Gives typed, non-null references to the views of the f_lista_pagamenti_cp layout, so callers
 * avoid repeated lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each required child by ID and builds the binding only when all six are found;
 * otherwise it throws. Every field then refers into the one tree the binding was made from.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.dorbeza.redditodicittadinanza.R;

public final class FListaPagamentiCpBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialButton login;

  @NonNull
  public final LinearLayout noLogin;

  @NonNull
  public final TextView noPagamenti;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerPagamenti;

  @NonNull
  public final LinearLayout withLogin;

  /**
   * Stores the views as given, with no checks. bind is the path that has already rejected any
   * null, so a direct caller must supply views from one inflated layout.
   */
  public FListaPagamentiCpBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton login, @NonNull LinearLayout noLogin, @NonNull TextView noPagamenti,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerPagamenti,
      @NonNull LinearLayout withLogin) {
    this.rootView = rootView;
    this.login = login;
    this.noLogin = noLogin;
    this.noPagamenti = noPagamenti;
    this.progress = progress;
    this.recyclerPagamenti = recyclerPagamenti;
    this.withLogin = withLogin;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FListaPagamentiCpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FListaPagamentiCpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's root rather than the
    // parent, which bind needs. Attaching is then done by addView, which throws a
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.f_lista_pagamenti_cp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FListaPagamentiCpBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // id is set before every lookup, so after any break it still holds the ID of the missing view.
    // Because lookups run in this order, only the first absent view is reported.
    missingId: {
      id = R.id.login;
      MaterialButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.no_login;
      LinearLayout noLogin = ViewBindings.findChildViewById(rootView, id);
      if (noLogin == null) {
        break missingId;
      }

      id = R.id.noPagamenti;
      TextView noPagamenti = ViewBindings.findChildViewById(rootView, id);
      if (noPagamenti == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerPagamenti;
      RecyclerView recyclerPagamenti = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPagamenti == null) {
        break missingId;
      }

      id = R.id.with_login;
      LinearLayout withLogin = ViewBindings.findChildViewById(rootView, id);
      if (withLogin == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view; the cast throws ClassCastException if
      // the root is not a NestedScrollView.
      return new FListaPagamentiCpBinding((NestedScrollView) rootView, login, noLogin, noPagamenti,
          progress, recyclerPagamenti, withLogin);
    }
    // Converts the numeric ID into its package:type/entry resource name, so the failure names the
    // view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
