/*
 * Binds the f_wizard_abitazione layout: a LinearLayoutCompat root with thirteen children. Among
 * them are a TextInputLayout and its edit field, four radio buttons, two LinearLayouts, a
 * RecyclerView, and title, description and image views. The single-argument inflate delegates to
 * the three-argument one, which inflates the layout and calls bind. bind resolves each ID in a
 * fixed order and calls the constructor only when all thirteen are found. On the first missing ID
 * it throws a NullPointerException whose message carries that ID's resource name, so no
 * half-filled object is returned.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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

public final class FWizardAbitazioneBinding implements ViewBinding {
  public final LinearLayoutCompat rootLinearLayout;

  /**
   * Looked up by its own ID, separately from affittoMutuoValue; the binding holds both, so the
   * entered text can be read from the edit field directly.
   */
  @NonNull
  public final TextInputLayout affittoMutuoLayout;

  @NonNull
  public final TextInputEditText affittoMutuoValue;

  @NonNull
  public final TextView articoliCorrelati;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout radioHomeChooser;

  /**
   * The four radio buttons are separate fields; nothing in this class links them to
   * radioHomeChooser or to each other, so any grouping comes from the layout or from the caller.
   */
  @NonNull
  public final RadioButton radioProperty;

  @NonNull
  public final RadioButton radioPropertyWithMort;

  @NonNull
  public final RadioButton radioRent;

  @NonNull
  public final RadioButton radioUsufrutto;

  @NonNull
  public final RecyclerView rssList;

  @NonNull
  public final TextView wizardDescr;

  @NonNull
  public final ImageView wizardImage;

  @NonNull
  public final TextView wizardTitle;

  public FWizardAbitazioneBinding(LinearLayoutCompat rootLinearLayout,
      TextInputLayout affittoMutuoLayout, TextInputEditText affittoMutuoValue,
      TextView articoliCorrelati, LinearLayout linearLayout, LinearLayout radioHomeChooser,
      RadioButton radioProperty, RadioButton radioPropertyWithMort, RadioButton radioRent,
      RadioButton radioUsufrutto, RecyclerView rssList, TextView wizardDescr, ImageView wizardImage,
      TextView wizardTitle) {
    this.rootLinearLayout = rootLinearLayout;
    this.affittoMutuoLayout = affittoMutuoLayout;
    this.affittoMutuoValue = affittoMutuoValue;
    this.articoliCorrelati = articoliCorrelati;
    this.linearLayout = linearLayout;
    this.radioHomeChooser = radioHomeChooser;
    this.radioProperty = radioProperty;
    this.radioPropertyWithMort = radioPropertyWithMort;
    this.radioRent = radioRent;
    this.radioUsufrutto = radioUsufrutto;
    this.rssList = rssList;
    this.wizardDescr = wizardDescr;
    this.wizardImage = wizardImage;
    this.wizardTitle = wizardTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootLinearLayout;
  }

  @NonNull
  public static FWizardAbitazioneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FWizardAbitazioneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.f_wizard_abitazione, parent, false);
    // True needs a non-null parent; with false the caller adds getRoot itself, and parent only
    // lends layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in declaration order, so when several views are missing the message names the
   * earliest one in this sequence, for instance affittoMutuoLayout before rssList.
   */
  @NonNull
  public static FWizardAbitazioneBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.affittoMutuoLayout;
      TextInputLayout affittoMutuoLayout = ViewBindings.findChildViewById(rootView, id);
      if (affittoMutuoLayout == null) {
        break missingId;
      }

      id = R.id.affittoMutuoValue;
      TextInputEditText affittoMutuoValue = ViewBindings.findChildViewById(rootView, id);
      if (affittoMutuoValue == null) {
        break missingId;
      }

      id = R.id.articoliCorrelati;
      TextView articoliCorrelati = ViewBindings.findChildViewById(rootView, id);
      if (articoliCorrelati == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.radioHomeChooser;
      LinearLayout radioHomeChooser = ViewBindings.findChildViewById(rootView, id);
      if (radioHomeChooser == null) {
        break missingId;
      }

      id = R.id.radioProperty;
      RadioButton radioProperty = ViewBindings.findChildViewById(rootView, id);
      if (radioProperty == null) {
        break missingId;
      }

      id = R.id.radioPropertyWithMort;
      RadioButton radioPropertyWithMort = ViewBindings.findChildViewById(rootView, id);
      if (radioPropertyWithMort == null) {
        break missingId;
      }

      id = R.id.radioRent;
      RadioButton radioRent = ViewBindings.findChildViewById(rootView, id);
      if (radioRent == null) {
        break missingId;
      }

      id = R.id.radioUsufrutto;
      RadioButton radioUsufrutto = ViewBindings.findChildViewById(rootView, id);
      if (radioUsufrutto == null) {
        break missingId;
      }

      id = R.id.rssList;
      RecyclerView rssList = ViewBindings.findChildViewById(rootView, id);
      if (rssList == null) {
        break missingId;
      }

      // The resource ID is wizard_descr while the field is wizardDescr; a text search for one
      // spelling will not find the other.
      id = R.id.wizard_descr;
      TextView wizardDescr = ViewBindings.findChildViewById(rootView, id);
      if (wizardDescr == null) {
        break missingId;
      }

      id = R.id.wizard_image;
      ImageView wizardImage = ViewBindings.findChildViewById(rootView, id);
      if (wizardImage == null) {
        break missingId;
      }

      id = R.id.wizard_title;
      TextView wizardTitle = ViewBindings.findChildViewById(rootView, id);
      if (wizardTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root; the thirteen views follow the constructor's
      // parameter order, where the four RadioButton arguments could be swapped without a compile
      // error.
      return new FWizardAbitazioneBinding((LinearLayoutCompat) rootView, affittoMutuoLayout,
          affittoMutuoValue, articoliCorrelati, linearLayout, radioHomeChooser, radioProperty,
          radioPropertyWithMort, radioRent, radioUsufrutto, rssList, wizardDescr, wizardImage,
          wizardTitle);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
