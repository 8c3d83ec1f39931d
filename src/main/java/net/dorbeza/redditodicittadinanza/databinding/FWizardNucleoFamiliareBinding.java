/*
 * Holds typed references to the nine child views of the f_wizard_nucleo_familiare layout and to
 * its LinearLayoutCompat root, so callers can use fields instead of looking views up by id. A
 * caller either inflates the layout through one of the two inflate methods or passes an already
 * inflated view to bind. Both paths end in bind, which looks up each child by id in a fixed order
 * and throws a NullPointerException naming the first id it cannot find. Every field is final and
 * set only in the constructor, so an instance never changes after bind returns it.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class FWizardNucleoFamiliareBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned unchanged by getRoot; it is the view a caller attaches
   * or displays.
   */
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView articoliCorrelati;

  @NonNull
  public final CheckBox beneficiarioSingleHandicap;

  @NonNull
  public final TextInputEditText etaBeneficiario;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextInputEditText numComponenti;

  @NonNull
  public final RecyclerView rssList;

  @NonNull
  public final TextView wizardDescr;

  @NonNull
  public final ImageView wizardImage;

  @NonNull
  public final TextView wizardTitle;

  /**
   * Stores views that bind has already resolved and checks nothing itself, so a direct caller must
   * supply the matching views.
   */
  public FWizardNucleoFamiliareBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView articoliCorrelati, @NonNull CheckBox beneficiarioSingleHandicap,
      @NonNull TextInputEditText etaBeneficiario, @NonNull LinearLayout linearLayout,
      @NonNull TextInputEditText numComponenti, @NonNull RecyclerView rssList,
      @NonNull TextView wizardDescr, @NonNull ImageView wizardImage,
      @NonNull TextView wizardTitle) {
    this.rootView = rootView;
    this.articoliCorrelati = articoliCorrelati;
    this.beneficiarioSingleHandicap = beneficiarioSingleHandicap;
    this.etaBeneficiario = etaBeneficiario;
    this.linearLayout = linearLayout;
    this.numComponenti = numComponenti;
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
  public static FWizardNucleoFamiliareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FWizardNucleoFamiliareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that parent only supplies layout params and the inflated root is
    // what comes back; with true the inflater would return parent instead, and bind would then be
    // handed the wrong view.
    View root = inflater.inflate(R.layout.f_wizard_nucleo_familiare, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FWizardNucleoFamiliareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // id is reassigned before each lookup, so when a check breaks out of the block it still holds
    // the id that failed. For example, if every view up to numComponenti is found but rssList is
    // not, id equals R.id.rssList and the exception names that resource. Because the checks run in
    // this order, only the first missing view is reported even when several are absent.
    missingId: {
      id = R.id.articoliCorrelati;
      TextView articoliCorrelati = ViewBindings.findChildViewById(rootView, id);
      if (articoliCorrelati == null) {
        break missingId;
      }

      id = R.id.beneficiarioSingleHandicap;
      CheckBox beneficiarioSingleHandicap = ViewBindings.findChildViewById(rootView, id);
      if (beneficiarioSingleHandicap == null) {
        break missingId;
      }

      id = R.id.etaBeneficiario;
      TextInputEditText etaBeneficiario = ViewBindings.findChildViewById(rootView, id);
      if (etaBeneficiario == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.numComponenti;
      TextInputEditText numComponenti = ViewBindings.findChildViewById(rootView, id);
      if (numComponenti == null) {
        break missingId;
      }

      id = R.id.rssList;
      RecyclerView rssList = ViewBindings.findChildViewById(rootView, id);
      if (rssList == null) {
        break missingId;
      }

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

      // This line runs only after all nine lookups succeed; the cast requires the root to be a
      // LinearLayoutCompat and throws ClassCastException otherwise.
      return new FWizardNucleoFamiliareBinding((LinearLayoutCompat) rootView, articoliCorrelati,
          beneficiarioSingleHandicap, etaBeneficiario, linearLayout, numComponenti, rssList,
          wizardDescr, wizardImage, wizardTitle);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
