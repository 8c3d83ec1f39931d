/*
 * Exposes the f_patti layout: a FrameLayout root holding one RecyclerView found by id. inflate
 * builds the tree and delegates to bind, which either returns a binding with both references or
 * throws when the list is absent.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.dorbeza.redditodicittadinanza.R;

public final class FPattiBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView listaPatti;

  public FPattiBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView listaPatti) {
    this.rootView = rootView;
    this.listaPatti = listaPatti;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FPattiBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent, so the root receives no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FPattiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.f_patti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FPattiBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns a failed lookup into a single exit; here only listaPatti can fail,
    // so after a break id always names it in the message.
    missingId: {
      id = R.id.listaPatti;
      RecyclerView listaPatti = ViewBindings.findChildViewById(rootView, id);
      if (listaPatti == null) {
        break missingId;
      }

      return new FPattiBinding((FrameLayout) rootView, listaPatti);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
