/*
 * Binds the f_wizard_cittadinanza layout: a LinearLayoutCompat root with six children, namely
 * title, description and image views, a second TextView, a LinearLayout and a RecyclerView. Its
 * six IDs are the same R.id constants FWizardAbitazioneBinding uses for its matching views. This
 * works because bind searches only beneath the root it is given. As in the other bindings, inflate
 * feeds bind, which either builds the object with every view present or throws naming the first
 * missing ID.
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

import net.dorbeza.redditodicittadinanza.R;

public final class FWizardCittadinanzaBinding implements ViewBinding {
  public final LinearLayoutCompat rootLinearLayout;

  @NonNull
  public final TextView articoliCorrelati;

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
   * Only assigns fields; the non-null guarantee comes from bind.
   */
  public FWizardCittadinanzaBinding(LinearLayoutCompat rootLinearLayout,
      TextView articoliCorrelati, LinearLayout linearLayout, RecyclerView rssList,
      TextView wizardDescr, ImageView wizardImage, TextView wizardTitle) {
    this.rootLinearLayout = rootLinearLayout;
    this.articoliCorrelati = articoliCorrelati;
    this.linearLayout = linearLayout;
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
  public static FWizardCittadinanzaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FWizardCittadinanzaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false returns the layout's own root, so the cast in bind sees a
    // LinearLayoutCompat rather than parent.
    View root = inflater.inflate(R.layout.f_wizard_cittadinanza, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order does not affect success, but it decides which ID is reported when several are
   * missing: articoliCorrelati first, wizard_title last.
   */
  @NonNull
  public static FWizardCittadinanzaBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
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

      // A root of another type throws ClassCastException here, after all six lookups have passed.
      return new FWizardCittadinanzaBinding((LinearLayoutCompat) rootView, articoliCorrelati,
          linearLayout, rssList, wizardDescr, wizardImage, wizardTitle);
    }
    // id is never unset here, since every break follows an assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
