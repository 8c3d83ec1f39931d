/*
 * Wraps the f_estratto_conto layout, a LinearLayout root holding one required AdView. Both inflate
 * overloads end in bind, which looks the ad view up beneath the root and throws if it is absent;
 * getRoot returns that root for the caller to display.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.dorbeza.redditodicittadinanza.R;

public final class FEstrattoContoBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  @NonNull
  public final AdView adView;

  public FEstrattoContoBinding(
      LinearLayout rootLayout,
      AdView adView
  ) {
    this.rootLayout = rootLayout;
    this.adView = adView;
  }

  @NonNull
  public static FEstrattoContoBinding bind(@NonNull View rootView) {
    AdView adView = ViewBindings.findChildViewById(rootView, R.id.adView);
    if (adView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.adView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a LinearLayout; any other root type throws
    // ClassCastException here.
    return new FEstrattoContoBinding((LinearLayout) rootView, adView);
  }

  @NonNull
  public static FEstrattoContoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FEstrattoContoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still takes layout params from parent but returns the
    // layout's own root, which bind needs; attaching is done separately.
    View root = inflater.inflate(R.layout.f_estratto_conto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
