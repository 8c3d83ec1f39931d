/*
 * Gives typed access to the twelve child views of the d_movimenti_filters layout under a
 * LinearLayout root: two buttons, two text input fields, six radio buttons and two radio groups.
 * inflate builds the view tree from the layout and passes its root to bind. bind looks up every
 * child by id in a fixed order and builds the binding only when all twelve are found. The fields
 * are final and set once, so a binding keeps the views that were present when bind ran.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;

import net.dorbeza.redditodicittadinanza.R;

public final class DMovimentiFiltersBinding implements ViewBinding {
  /**
   * Set by bind to the view it received, cast to LinearLayout; getRoot returns it as is.
   */
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton apply;

  @NonNull
  public final MaterialButton clean;

  @NonNull
  public final TextInputEditText max;

  @NonNull
  public final TextInputEditText min;

  @NonNull
  public final MaterialRadioButton rButtonAll;

  @NonNull
  public final MaterialRadioButton rButtonDateAll;

  @NonNull
  public final MaterialRadioButton rButtonDateLastMonth;

  @NonNull
  public final MaterialRadioButton rButtonDateRange;

  @NonNull
  public final MaterialRadioButton rButtonIn;

  @NonNull
  public final MaterialRadioButton rButtonOut;

  @NonNull
  public final RadioGroup rGroup2;

  @NonNull
  public final RadioGroup rgroup1;

  /**
   * Stores the views as given without checks; bind is the path that ensures none of them is null.
   */
  public DMovimentiFiltersBinding(LinearLayout rootView, MaterialButton apply,
      MaterialButton clean, TextInputEditText max, TextInputEditText min,
      MaterialRadioButton rButtonAll, MaterialRadioButton rButtonDateAll,
      MaterialRadioButton rButtonDateLastMonth, MaterialRadioButton rButtonDateRange,
      MaterialRadioButton rButtonIn, MaterialRadioButton rButtonOut, RadioGroup rGroup2,
      RadioGroup rgroup1) {
    this.rootView = rootView;
    this.apply = apply;
    this.clean = clean;
    this.max = max;
    this.min = min;
    this.rButtonAll = rButtonAll;
    this.rButtonDateAll = rButtonDateAll;
    this.rButtonDateLastMonth = rButtonDateLastMonth;
    this.rButtonDateRange = rButtonDateRange;
    this.rButtonIn = rButtonIn;
    this.rButtonOut = rButtonOut;
    this.rGroup2 = rGroup2;
    this.rgroup1 = rgroup1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DMovimentiFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DMovimentiFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; the separate addView below
    // means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.d_movimenti_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DMovimentiFiltersBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this block with id still holding the searched
    // id, which the code after the block turns into the error message. For example, if rButtonIn
    // is absent, apply through rButtonDateRange are found and id is R.id.rButtonIn at the break.
    // The message then names that resource, and rButtonOut, rGroup2 and rgroup1 are never
    // searched.
    missingId: {
      id = R.id.apply;
      MaterialButton apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.clean;
      MaterialButton clean = ViewBindings.findChildViewById(rootView, id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.max;
      TextInputEditText max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.min;
      TextInputEditText min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.rButtonAll;
      MaterialRadioButton rButtonAll = ViewBindings.findChildViewById(rootView, id);
      if (rButtonAll == null) {
        break missingId;
      }

      id = R.id.rButtonDateAll;
      MaterialRadioButton rButtonDateAll = ViewBindings.findChildViewById(rootView, id);
      if (rButtonDateAll == null) {
        break missingId;
      }

      id = R.id.rButtonDateLastMonth;
      MaterialRadioButton rButtonDateLastMonth = ViewBindings.findChildViewById(rootView, id);
      if (rButtonDateLastMonth == null) {
        break missingId;
      }

      id = R.id.rButtonDateRange;
      MaterialRadioButton rButtonDateRange = ViewBindings.findChildViewById(rootView, id);
      if (rButtonDateRange == null) {
        break missingId;
      }

      id = R.id.rButtonIn;
      MaterialRadioButton rButtonIn = ViewBindings.findChildViewById(rootView, id);
      if (rButtonIn == null) {
        break missingId;
      }

      id = R.id.rButtonOut;
      MaterialRadioButton rButtonOut = ViewBindings.findChildViewById(rootView, id);
      if (rButtonOut == null) {
        break missingId;
      }

      id = R.id.rGroup2;
      RadioGroup rGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (rGroup2 == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all twelve views were found.
      id = R.id.rgroup1;
      RadioGroup rgroup1 = ViewBindings.findChildViewById(rootView, id);
      if (rgroup1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout here, otherwise the cast throws ClassCastException before
      // the binding exists.
      return new DMovimentiFiltersBinding((LinearLayout) rootView, apply, clean, max, min,
          rButtonAll, rButtonDateAll, rButtonDateLastMonth, rButtonDateRange, rButtonIn, rButtonOut,
          rGroup2, rgroup1);
    }
    // getResourceName gives the package:type/name form of the id, so the message identifies the
    // missing view by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
