/*
 * Gives typed, non-null references to the views of the f_new_wizard layout, whose root must be a
 * RelativeLayout. inflate builds the tree and hands the root to bind. bind fetches seven children
 * by ID in a fixed order and constructs the binding only when every one is present; otherwise it
 * throws with the missing view's resource name.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import net.dorbeza.redditodicittadinanza.R;

public final class FNewWizardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final MaterialButton badAnswer;

  @NonNull
  public final MaterialButton correctAnswer;

  @NonNull
  public final ImageView customAdView;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayoutCompat poweredBy;

  @NonNull
  public final ViewPager2 wizardViewPager;

  /**
   * Stores the views without checking them. badAnswer and correctAnswer share the MaterialButton
   * type, so swapping them in a direct call would compile unnoticed.
   */
  public FNewWizardBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull MaterialButton badAnswer,
      @NonNull MaterialButton correctAnswer, @NonNull ImageView customAdView,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayoutCompat poweredBy,
      @NonNull ViewPager2 wizardViewPager) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.badAnswer = badAnswer;
    this.correctAnswer = correctAnswer;
    this.customAdView = customAdView;
    this.linearLayout2 = linearLayout2;
    this.poweredBy = poweredBy;
    this.wizardViewPager = wizardViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FNewWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FNewWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root that bind expects. Attaching is
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.f_new_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FNewWizardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // id is updated before each lookup, so a break leaves it on the view that was not found.
    missingId: {
      // Here the ad container must be a FrameLayout, while f_movimenti binds the same ID as a
      // RelativeLayout. A mismatch fails with ClassCastException at assignment, not with the
      // missing-view exception.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.badAnswer;
      MaterialButton badAnswer = ViewBindings.findChildViewById(rootView, id);
      if (badAnswer == null) {
        break missingId;
      }

      id = R.id.correctAnswer;
      MaterialButton correctAnswer = ViewBindings.findChildViewById(rootView, id);
      if (correctAnswer == null) {
        break missingId;
      }

      id = R.id.customAdView;
      ImageView customAdView = ViewBindings.findChildViewById(rootView, id);
      if (customAdView == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.poweredBy;
      LinearLayoutCompat poweredBy = ViewBindings.findChildViewById(rootView, id);
      if (poweredBy == null) {
        break missingId;
      }

      // The layout must declare androidx.viewpager2's ViewPager2 for this lookup's cast to hold.
      id = R.id.wizardViewPager;
      ViewPager2 wizardViewPager = ViewBindings.findChildViewById(rootView, id);
      if (wizardViewPager == null) {
        break missingId;
      }

      // Reached only after all seven lookups return a view; the root cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new FNewWizardBinding((RelativeLayout) rootView, adViewContainer, badAnswer,
          correctAnswer, customAdView, linearLayout2, poweredBy, wizardViewPager);
    }
    // Converts the id held at the break into its resource name, so the exception identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
