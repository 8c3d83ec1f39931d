/*
 * Binds the topic list actions bottom sheet, a LinearLayout root with five TextView actions: mute,
 * report, subscribe, unmute and unsubscribe. bind requires every one of them, checking in that
 * order and throwing on the first missing id, so both views of each pair such as mute and unmute
 * are present in any binding it returns. bottomSheetContainer and rootView are the same view.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;

public final class SyrotecBottomSheetTopicListActionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetContainer;

  @NonNull
  public final TextView mute;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView subscribe;

  @NonNull
  public final TextView unmute;

  @NonNull
  public final TextView unsubscribe;

  public SyrotecBottomSheetTopicListActionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetContainer, @NonNull TextView mute, @NonNull TextView report,
      @NonNull TextView subscribe, @NonNull TextView unmute, @NonNull TextView unsubscribe) {
    this.rootView = rootView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.mute = mute;
    this.report = report;
    this.subscribe = subscribe;
    this.unmute = unmute;
    this.unsubscribe = unsubscribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyrotecBottomSheetTopicListActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyrotecBottomSheetTopicListActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; inflating unattached returns the sheet's own root, and
    // addView attaches it afterwards when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.syrotec_bottom_sheet_topic_list_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyrotecBottomSheetTopicListActionsBinding bind(@NonNull View rootView) {
    // id of the view last looked up; named in the error when it is missing
    int id;
    // A missing view breaks out of this block to the throw below; id records which lookup failed,
    // e.g. R.id.unmute if only that view is absent, since the earlier lookups succeeded.
    missingId: {
      // The root is reused as the container rather than looked up by id; the cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout bottomSheetContainer = (LinearLayout) rootView;

      id = R.id.mute;
      TextView mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.subscribe;
      TextView subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.unmute;
      TextView unmute = ViewBindings.findChildViewById(rootView, id);
      if (unmute == null) {
        break missingId;
      }

      id = R.id.unsubscribe;
      TextView unsubscribe = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribe == null) {
        break missingId;
      }

      return new SyrotecBottomSheetTopicListActionsBinding((LinearLayout) rootView,
          bottomSheetContainer, mute, report, subscribe, unmute, unsubscribe);
    }
    // getResourceName yields the full resource name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
