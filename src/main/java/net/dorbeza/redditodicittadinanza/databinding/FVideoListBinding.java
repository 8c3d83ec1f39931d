/*
 * Binds the f_video_list layout: a LinearLayoutCompat root holding a SwipeRefreshLayout, a
 * RecyclerView and an included empty-state layout. bind resolves the three IDs in order and wraps
 * the included one in its own LEmptyStateBinding. If an ID cannot be found, bind throws with the
 * resource name of the first one missing.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.dorbeza.redditodicittadinanza.R;

public final class FVideoListBinding implements ViewBinding {
  public final LinearLayoutCompat rootLinearLayout;

  /**
   * A nested binding object rather than a view, so the included layout's children are reached
   * through it.
   */
  @NonNull
  public final LEmptyStateBinding empty;

  @NonNull
  public final RecyclerView videoList;

  @NonNull
  public final SwipeRefreshLayout videoSwipe;

  public FVideoListBinding(LinearLayoutCompat rootLinearLayout, LEmptyStateBinding empty,
      RecyclerView videoList, SwipeRefreshLayout videoSwipe) {
    this.rootLinearLayout = rootLinearLayout;
    this.empty = empty;
    this.videoList = videoList;
    this.videoSwipe = videoSwipe;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootLinearLayout;
  }

  @NonNull
  public static FVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.f_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FVideoListBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.empty;
      // Looked up as a plain View and handed straight to LEmptyStateBinding.bind, so anything that
      // call throws propagates before videoList or videoSwipe are checked.
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      LEmptyStateBinding binding_empty = LEmptyStateBinding.bind(empty);

      id = R.id.videoList;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.videoSwipe;
      SwipeRefreshLayout videoSwipe = ViewBindings.findChildViewById(rootView, id);
      if (videoSwipe == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast to succeed.
      return new FVideoListBinding((LinearLayoutCompat) rootView, binding_empty, videoList,
          videoSwipe);
    }
    // id is the last one assigned before the break, so the message names the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
