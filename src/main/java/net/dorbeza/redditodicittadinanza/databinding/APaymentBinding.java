/*
 * Binds the a_payment layout to typed fields for its ConstraintLayout root and seven child views,
 * including an AdView and two buttons. The inflate methods create the tree and hand its root to
 * bind. bind resolves the children one by one by ID. A child that is missing ends the lookups and
 * raises NullPointerException carrying that child's resource name.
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

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;

import net.dorbeza.redditodicittadinanza.R;

public final class APaymentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to ConstraintLayout.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final TextView paymentText;

  @NonNull
  public final MaterialButton showCalendar;

  @NonNull
  public final MaterialButton showCalendarScadenze;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final View view7;

  /**
   * Performs no checks of its own; bind verifies every view before it reaches this constructor.
   */
  public APaymentBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull TextView paymentText, @NonNull MaterialButton showCalendar,
      @NonNull MaterialButton showCalendarScadenze, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull View view7) {
    this.rootView = rootView;
    this.adView = adView;
    this.paymentText = paymentText;
    this.showCalendar = showCalendar;
    this.showCalendarScadenze = showCalendarScadenze;
    this.textView = textView;
    this.textView2 = textView2;
    this.view7 = view7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static APaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static APaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed here only for layout params; attachment is done separately below.
    View root = inflater.inflate(R.layout.a_payment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, before any child lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static APaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A break from any check lands after this block, where id names the missing view.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.paymentText;
      TextView paymentText = ViewBindings.findChildViewById(rootView, id);
      if (paymentText == null) {
        break missingId;
      }

      id = R.id.showCalendar;
      MaterialButton showCalendar = ViewBindings.findChildViewById(rootView, id);
      if (showCalendar == null) {
        break missingId;
      }

      id = R.id.showCalendarScadenze;
      MaterialButton showCalendarScadenze = ViewBindings.findChildViewById(rootView, id);
      if (showCalendarScadenze == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // view7 is bound as a plain View, so any view type with this ID satisfies the lookup.
      id = R.id.view7;
      View view7 = ViewBindings.findChildViewById(rootView, id);
      if (view7 == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded; a non-ConstraintLayout root fails this
      // cast.
      return new APaymentBinding((ConstraintLayout) rootView, adView, paymentText, showCalendar,
          showCalendarScadenze, textView, textView2, view7);
    }
    // If textView2 alone is missing, id equals R.id.textView2 here and the message ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
