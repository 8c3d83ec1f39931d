/*
 * Wraps the item_pagamento layout, a MaterialCardView holding the text views anno, categoria and
 * importo. inflate builds the card and passes it to bind, while bind can also wrap a card that
 * already exists. bind finds the three text views in order and throws on the first one missing.
 * The binding only stores those views in final fields, with getRoot returning the card.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.dorbeza.redditodicittadinanza.R;

public final class ItemPagamentoBinding implements ViewBinding {
  public final MaterialCardView rootView;

  @NonNull
  public final TextView anno;

  @NonNull
  public final TextView categoria;

  @NonNull
  public final TextView importo;

  public ItemPagamentoBinding(@NonNull MaterialCardView rootView, @NonNull TextView anno,
      @NonNull TextView categoria, @NonNull TextView importo) {
    this.rootView = rootView;
    this.anno = anno;
    this.categoria = categoria;
    this.importo = importo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagamentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagamentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params during inflation, but only the explicit addView attaches
    // the card. That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_pagamento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagamentoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so a break reports the view that was not found. If
    // anno is present but categoria is absent, the message names categoria and importo is not
    // searched.
    missingId: {
      id = R.id.anno;
      TextView anno = ViewBindings.findChildViewById(rootView, id);
      if (anno == null) {
        break missingId;
      }

      id = R.id.categoria;
      TextView categoria = ViewBindings.findChildViewById(rootView, id);
      if (categoria == null) {
        break missingId;
      }

      id = R.id.importo;
      TextView importo = ViewBindings.findChildViewById(rootView, id);
      if (importo == null) {
        break missingId;
      }

      // The root is cast rather than found by ID, so bind requires a MaterialCardView and throws
      // ClassCastException otherwise.
      return new ItemPagamentoBinding((MaterialCardView) rootView, anno, categoria, importo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
