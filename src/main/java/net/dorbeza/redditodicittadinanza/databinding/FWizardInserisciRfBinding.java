/*
 * Holds typed references to the f_wizard_inserisci_rf layout: a LinearLayoutCompat root and seven
 * required child views. inflate builds the tree and hands it to bind. bind looks each child up by
 * id in a fixed order, then either calls the constructor with all of them or throws an error
 * naming the first missing id.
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

import net.dorbeza.redditodicittadinanza.R;

public final class FWizardInserisciRfBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView articoliCorrelati;

  /**
   * The only text input in this binding. No TextInputLayout is looked up, so any wrapper around it
   * in the layout can't be reached through this class.
   */
  @NonNull
  public final TextInputEditText iseeEditText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView rssList;

  @NonNull
  public final TextView wizardDescr;

  @NonNull
  public final ImageView wizardImage;

  @NonNull
  public final TextView wizardTitle;

  /**
   * Copies references without checks; only bind guarantees they are non-null.
   */
  public FWizardInserisciRfBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView articoliCorrelati, @NonNull TextInputEditText iseeEditText,
      @NonNull LinearLayout linearLayout, @NonNull RecyclerView rssList,
      @NonNull TextView wizardDescr, @NonNull ImageView wizardImage, @NonNull TextView wizardTitle) {
    this.rootView = rootView;
    this.articoliCorrelati = articoliCorrelati;
    this.iseeEditText = iseeEditText;
    this.linearLayout = linearLayout;
    this.rssList = rssList;
    this.wizardDescr = wizardDescr;
    this.wizardImage = wizardImage;
    this.wizardTitle = wizardTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FWizardInserisciRfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FWizardInserisciRfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params. Attaching happens by hand
    // below, so bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.f_wizard_inserisci_rf, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order decides the error. With both iseeEditText and wizardTitle missing, the
   * exception names iseeEditText, the earlier check.
   */
  @NonNull
  public static FWizardInserisciRfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.articoliCorrelati;
      TextView articoliCorrelati = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (articoliCorrelati == null) {
        break missingId;
      }

      id = R.id.iseeEditText;
      TextInputEditText iseeEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (iseeEditText == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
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

      // The cast requires rootView to be a LinearLayoutCompat; any other root class throws
      // ClassCastException even after every child was found.
      return new FWizardInserisciRfBinding((LinearLayoutCompat) rootView, articoliCorrelati,
          iseeEditText, linearLayout, rssList, wizardDescr, wizardImage, wizardTitle);
    }
    // id holds the last value assigned, which is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
