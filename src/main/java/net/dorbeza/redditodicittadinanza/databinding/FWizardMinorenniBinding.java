/*
 * Holds typed references to the f_wizard_minorenni layout: a LinearLayoutCompat root and ten
 * required child views. inflate creates the tree and delegates to bind. bind finds each child by
 * id in a fixed order and builds the object only when none is missing; otherwise it throws with
 * the first missing id. The constructor just stores references, so its non-null promise rests on
 * bind.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.dorbeza.redditodicittadinanza.R;

public final class FWizardMinorenniBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView articoliCorrelati;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout minorenniLayout;

  @NonNull
  public final TextInputEditText numTeens;

  /**
   * Of the two inputs, only numUnder3 has a TextInputLayout field; numTeens is exposed without
   * one.
   */
  @NonNull
  public final TextInputEditText numUnder3;

  @NonNull
  public final TextInputLayout numUnder3Layout;

  @NonNull
  public final RecyclerView rssList;

  @NonNull
  public final TextView wizardDescr;

  @NonNull
  public final ImageView wizardImage;

  @NonNull
  public final TextView wizardTitle;

  /**
   * Stores each argument unchecked; callers that skip bind must pass non-null views themselves.
   */
  public FWizardMinorenniBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView articoliCorrelati, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout minorenniLayout, @NonNull TextInputEditText numTeens,
      @NonNull TextInputEditText numUnder3, @NonNull TextInputLayout numUnder3Layout,
      @NonNull RecyclerView rssList, @NonNull TextView wizardDescr, @NonNull ImageView wizardImage,
      @NonNull TextView wizardTitle) {
    this.rootView = rootView;
    this.articoliCorrelati = articoliCorrelati;
    this.linearLayout = linearLayout;
    this.minorenniLayout = minorenniLayout;
    this.numTeens = numTeens;
    this.numUnder3 = numUnder3;
    this.numUnder3Layout = numUnder3Layout;
    this.rssList = rssList;
    this.wizardDescr = wizardDescr;
    this.wizardImage = wizardImage;
    this.wizardTitle = wizardTitle;
  }

  /**
   * Returns the same instance passed to bind, so changes to it affect the bound tree.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FWizardMinorenniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FWizardMinorenniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is added manually afterwards, so bind gets
    // the inflated root. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.f_wizard_minorenni, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the view has already been added to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Lookup order sets which id is reported. For example, with both numTeens and rssList absent,
   * the message names numTeens because it is checked first.
   */
  @NonNull
  public static FWizardMinorenniBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.articoliCorrelati;
      TextView articoliCorrelati = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (articoliCorrelati == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.minorenniLayout;
      LinearLayout minorenniLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (minorenniLayout == null) {
        break missingId;
      }

      id = R.id.numTeens;
      TextInputEditText numTeens = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (numTeens == null) {
        break missingId;
      }

      id = R.id.numUnder3;
      TextInputEditText numUnder3 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (numUnder3 == null) {
        break missingId;
      }

      id = R.id.numUnder3Layout;
      // Looked up by its own id; finding numUnder3 says nothing about whether this container
      // exists.
      TextInputLayout numUnder3Layout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (numUnder3Layout == null) {
        break missingId;
      }

      id = R.id.rssList;
      RecyclerView rssList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rssList == null) {
        break missingId;
      }

      id = R.id.wizard_descr;
      TextView wizardDescr = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wizardDescr == null) {
        break missingId;
      }

      id = R.id.wizard_image;
      ImageView wizardImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (wizardImage == null) {
        break missingId;
      }

      id = R.id.wizard_title;
      TextView wizardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (wizardTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views. The root cast still throws
      // ClassCastException if the root isn't a LinearLayoutCompat.
      return new FWizardMinorenniBinding((LinearLayoutCompat) rootView, articoliCorrelati,
          linearLayout, minorenniLayout, numTeens, numUnder3, numUnder3Layout, rssList, wizardDescr,
          wizardImage, wizardTitle);
    }
    // id holds the last value assigned, which is the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends in a package-qualified name of the form package:id/entry, for example
    // id/numUnder3Layout when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
