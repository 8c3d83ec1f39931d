/*
 * Binds the a_movimenti layout to typed fields: the root RelativeLayout plus eleven child views.
 * Both inflate methods build the view tree and pass its root to bind. bind looks up each child by
 * resource ID in a fixed order and builds the binding only when all eleven are found. When a
 * lookup returns null, bind stops there and throws NullPointerException naming that resource.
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

public final class AMovimentiBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to RelativeLayout, and returned by getRoot.
   */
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

  @NonNull
  public final TextView nMovimenti;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearLayout searchbar;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final MaterialButton updateButton;

  /**
   * Stores the views without checking them; bind null-checks every one before calling this, so
   * direct callers must supply matching non-null views themselves.
   */
  public AMovimentiBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adViewContainer, @NonNull ImageButton calendar,
      @NonNull MaterialButton filters, @NonNull RelativeLayout filtersll,
      @NonNull TextView lastsync, @NonNull RecyclerView list, @NonNull TextView nMovimenti,
      @NonNull SearchView searchView, @NonNull LinearLayout searchbar,
      @NonNull SwipeRefreshLayout swipe, @NonNull MaterialButton updateButton) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.calendar = calendar;
    this.filters = filters;
    this.filtersll = filtersll;
    this.lastsync = lastsync;
    this.list = list;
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
  public static AMovimentiBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AMovimentiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent and
    // leaves attaching to the next step.
    View root = inflater.inflate(R.layout.a_movimenti, parent, false);
    // attachToParent true needs a non-null parent; the one-argument inflate passes false, so its
    // null parent is never dereferenced.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing child throws even though the root is already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static AMovimentiBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, with id still set
    // to the resource that was not found.
    missingId: {
      // Lookups run in this order, so the first missing view is the one reported; if calendar and
      // list are both absent, id stops at R.id.calendar.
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

      // Requires the layout's root element to be a RelativeLayout, otherwise this cast throws
      // ClassCastException.
      return new AMovimentiBinding((RelativeLayout) rootView, adViewContainer, calendar, filters,
          filtersll, lastsync, list, nMovimenti, searchView, searchbar, swipe, updateButton);
    }
    // Reached only after a failed lookup; the numeric ID becomes its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
