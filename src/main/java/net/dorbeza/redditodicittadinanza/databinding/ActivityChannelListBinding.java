/*
 * Binds the activity_channel_list layout to typed fields: a CoordinatorLayout root, nine child
 * views found by ID, and a root field holding the root itself. The inflate methods produce the
 * tree and call bind. bind resolves the children in a fixed sequence and constructs the binding
 * only when none is null. A null result stops the sequence and throws NullPointerException naming
 * the resource that failed.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import net.dorbeza.redditodicittadinanza.R;

public final class ActivityChannelListBinding implements ViewBinding {
  /**
   * Backs getRoot; bind sets it from its argument cast to CoordinatorLayout.
   */
  public final CoordinatorLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final RecyclerView channelList;

  @NonNull
  public final SwipeRefreshLayout channelListSwipeRefresh;

  @NonNull
  public final ExtendedFloatingActionButton fbAddQuestion;

  @NonNull
  public final LinearLayout lists;

  @NonNull
  public final TextView mieDomandeTitle;

  @NonNull
  public final RecyclerView myChannelList;

  /**
   * Refers to the same object as rootView, because bind fills it from a cast of the root rather
   * than from a lookup.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final SearchView searchQuestions;

  @NonNull
  public final TextView titleCommunictyQuestions;

  /**
   * Stores the views unchecked; the null checks live in bind.
   */
  public ActivityChannelListBinding(@NonNull CoordinatorLayout rootView, @NonNull AdView adView,
      @NonNull RecyclerView channelList, @NonNull SwipeRefreshLayout channelListSwipeRefresh,
      @NonNull ExtendedFloatingActionButton fbAddQuestion, @NonNull LinearLayout lists,
      @NonNull TextView mieDomandeTitle, @NonNull RecyclerView myChannelList,
      @NonNull CoordinatorLayout root, @NonNull SearchView searchQuestions,
      @NonNull TextView titleCommunictyQuestions) {
    this.rootView = rootView;
    this.adView = adView;
    this.channelList = channelList;
    this.channelListSwipeRefresh = channelListSwipeRefresh;
    this.fbAddQuestion = fbAddQuestion;
    this.lists = lists;
    this.mieDomandeTitle = mieDomandeTitle;
    this.myChannelList = myChannelList;
    this.root = root;
    this.searchQuestions = searchQuestions;
    this.titleCommunictyQuestions = titleCommunictyQuestions;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to that
    // parent.
    View root = inflater.inflate(R.layout.activity_channel_list, parent, false);
    // attachToParent true with a null parent fails here with NullPointerException, before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Any failed check breaks to the code after this block, leaving id on the view that was not
    // found.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.channelList;
      RecyclerView channelList = ViewBindings.findChildViewById(rootView, id);
      if (channelList == null) {
        break missingId;
      }

      id = R.id.channelListSwipeRefresh;
      SwipeRefreshLayout channelListSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (channelListSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.fbAddQuestion;
      ExtendedFloatingActionButton fbAddQuestion = ViewBindings.findChildViewById(rootView, id);
      if (fbAddQuestion == null) {
        break missingId;
      }

      id = R.id.lists;
      LinearLayout lists = ViewBindings.findChildViewById(rootView, id);
      if (lists == null) {
        break missingId;
      }

      id = R.id.mieDomandeTitle;
      TextView mieDomandeTitle = ViewBindings.findChildViewById(rootView, id);
      if (mieDomandeTitle == null) {
        break missingId;
      }

      id = R.id.myChannelList;
      RecyclerView myChannelList = ViewBindings.findChildViewById(rootView, id);
      if (myChannelList == null) {
        break missingId;
      }

      // root needs no lookup, so id is left unchanged and the next failure still reports its own
      // resource.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      // Runs after the root cast, so a root that is not a CoordinatorLayout throws
      // ClassCastException at the cast, even if searchQuestions is missing.
      id = R.id.searchQuestions;
      SearchView searchQuestions = ViewBindings.findChildViewById(rootView, id);
      if (searchQuestions == null) {
        break missingId;
      }

      id = R.id.titleCommunictyQuestions;
      TextView titleCommunictyQuestions = ViewBindings.findChildViewById(rootView, id);
      if (titleCommunictyQuestions == null) {
        break missingId;
      }

      // rootView and root are both set from the same object, so both fields hold the same root
      // view.
      return new ActivityChannelListBinding((CoordinatorLayout) rootView, adView, channelList,
          channelListSwipeRefresh, fbAddQuestion, lists, mieDomandeTitle, myChannelList, root,
          searchQuestions, titleCommunictyQuestions);
    }
    // With channelList missing, id still equals R.id.channelList here, so the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
