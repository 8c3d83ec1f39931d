/*
 * Holds typed references to the f_spid_info layout: a ConstraintLayout root, one TextView and two
 * YouTubePlayerView instances. inflate builds the tree and passes it to bind, which resolves the
 * three IDs in order and builds the object only when all are present. Otherwise bind throws with
 * the first missing ID's resource name.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import net.dorbeza.redditodicittadinanza.R;

public final class FSpidInfoBinding implements ViewBinding {
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final TextView link;

  /**
   * Bound from R.id.youtube_player_view, and the second player from youtube_player_view_2, so
   * these IDs are written with underscores unlike the field names.
   */
  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  @NonNull
  public final YouTubePlayerView youtubePlayerView2;

  public FSpidInfoBinding(ConstraintLayout rootConstraintLayout, TextView link,
      YouTubePlayerView youtubePlayerView, YouTubePlayerView youtubePlayerView2) {
    this.rootConstraintLayout = rootConstraintLayout;
    this.link = link;
    this.youtubePlayerView = youtubePlayerView;
    this.youtubePlayerView2 = youtubePlayerView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootConstraintLayout;
  }

  @NonNull
  public static FSpidInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FSpidInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value as the layout's own root for bind, while parent still supplies
    // the layout parameters.
    View root = inflater.inflate(R.layout.f_spid_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FSpidInfoBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      id = R.id.youtube_player_view_2;
      YouTubePlayerView youtubePlayerView2 = ViewBindings.findChildViewById(rootView, id);
      if (youtubePlayerView2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new FSpidInfoBinding((ConstraintLayout) rootView, link, youtubePlayerView,
          youtubePlayerView2);
    }
    // id holds the ID of whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
