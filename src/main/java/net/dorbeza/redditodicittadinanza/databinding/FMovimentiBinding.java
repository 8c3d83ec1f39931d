/*
 * Gives typed, non-null references to the views of the f_movimenti layout, whose root must be a
 * RelativeLayout. inflate builds the tree and passes its root to bind, which fetches twelve
 * children by ID in a fixed order and throws at the first one that is absent. One of them,
 * ltoolbar, is not kept as a view: bind wraps it in an LToolbarBinding, so the field exposes that
 * nested binding instead.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.dorbeza.redditodicittadinanza.R;

public final class FMovimentiBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adViewContainer;

  @NonNull
  public final ImageButton calendar;

  @NonNull
  public final MaterialButton filters;

  @NonNull
  public final RelativeLayout filtersll;

  @NonNull
  public final TextView lastsync;

  @NonNull
  public final RecyclerView list;

  /**
   * Holds a binding, not a view; bind builds it from the child with R.id.ltoolbar.
   */
  @NonNull
  public final LToolbarBinding ltoolbar;

  @NonNull
  public final TextView nMovimenti;

  /**
   * This is the androidx.appcompat SearchView, not the framework one; the layout must use the same
   * class or the assignment in bind fails.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearLayout searchbar;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final MaterialButton updateButton;

  public FMovimentiBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adViewContainer, @NonNull ImageButton calendar,
      @NonNull MaterialButton filters, @NonNull RelativeLayout filtersll,
      @NonNull TextView lastsync, @NonNull RecyclerView list, @NonNull LToolbarBinding ltoolbar,
      @NonNull TextView nMovimenti, @NonNull SearchView searchView,
      @NonNull LinearLayout searchbar, @NonNull SwipeRefreshLayout swipe,
      @NonNull MaterialButton updateButton) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.calendar = calendar;
    this.filters = filters;
    this.filtersll = filtersll;
    this.lastsync = lastsync;
    this.list = list;
    this.ltoolbar = ltoolbar;
    this.nMovimenti = nMovimenti;
    this.searchView = searchView;
    this.searchbar = searchbar;
    this.swipe = swipe;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FMovimentiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FMovimentiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root for bind. Attaching happens only
    // through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.f_movimenti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FMovimentiBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // id tracks the lookup in progress, so whichever check breaks leaves it naming the missing
    // view for the throw below.
    missingId: {
      // In f_new_wizard the same ID is a FrameLayout. Here it must be a RelativeLayout, because
      // the result of findChildViewById is cast to the declared type on assignment.
      id = R.id.ad_view_container;
      RelativeLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.calendar;
      ImageButton calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.filters;
      MaterialButton filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.filtersll;
      RelativeLayout filtersll = ViewBindings.findChildViewById(rootView, id);
      if (filtersll == null) {
        break missingId;
      }

      id = R.id.lastsync;
      TextView lastsync = ViewBindings.findChildViewById(rootView, id);
      if (lastsync == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ltoolbar;
      // Fetched as a plain View because the field keeps a binding rather than this view; a null
      // here is reported like any other missing view.
      View ltoolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltoolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even if a later view
      // such as nMovimenti is missing and bind then throws.
      LToolbarBinding binding_ltoolbar = LToolbarBinding.bind(ltoolbar);

      id = R.id.nMovimenti;
      TextView nMovimenti = ViewBindings.findChildViewById(rootView, id);
      if (nMovimenti == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.searchbar;
      LinearLayout searchbar = ViewBindings.findChildViewById(rootView, id);
      if (searchbar == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.updateButton;
      MaterialButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // Passes the nested binding, not the ltoolbar view, in the constructor's ltoolbar slot. The
      // RelativeLayout cast throws ClassCastException for any other root type.
      return new FMovimentiBinding((RelativeLayout) rootView, adViewContainer, calendar, filters,
          filtersll, lastsync, list, binding_ltoolbar, nMovimenti, searchView, searchbar, swipe,
          updateButton);
    }
    // Names the missing view by its resource name; the ltoolbar ID appears here only when that
    // child itself is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
