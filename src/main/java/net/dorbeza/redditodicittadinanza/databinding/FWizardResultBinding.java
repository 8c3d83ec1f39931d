/*
 * Binds the f_wizard_result layout: it keeps typed references to its LinearLayoutCompat root and
 * nine child views, among them two result TextViews and a MaterialButton. The inflate overloads
 * create the view hierarchy and then call bind. bind resolves every child by id and either returns
 * a fully populated instance or throws a NullPointerException that names the first id it could not
 * find. A caller therefore receives either a complete binding or an exception, never a partly
 * filled one.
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

import com.google.android.material.button.MaterialButton;

import net.dorbeza.redditodicittadinanza.R;

public final class FWizardResultBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView articoliCorrelati;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MaterialButton requestRedditoButton;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView result350;

  @NonNull
  public final RecyclerView rssList;

  @NonNull
  public final TextView wizardDescr;

  @NonNull
  public final ImageView wizardImage;

  @NonNull
  public final TextView wizardTitle;

  /**
   * Assigns the resolved views without validating them; bind is the method that guarantees none of
   * them is null.
   */
  public FWizardResultBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView articoliCorrelati, @NonNull LinearLayout linearLayout,
      @NonNull MaterialButton requestRedditoButton, @NonNull TextView result,
      @NonNull TextView result350, @NonNull RecyclerView rssList, @NonNull TextView wizardDescr,
      @NonNull ImageView wizardImage, @NonNull TextView wizardTitle) {
    this.rootView = rootView;
    this.articoliCorrelati = articoliCorrelati;
    this.linearLayout = linearLayout;
    this.requestRedditoButton = requestRedditoButton;
    this.result = result;
    this.result350 = result350;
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
  public static FWizardResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FWizardResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; attaching, when requested, is
    // done by hand just below.
    View root = inflater.inflate(R.layout.f_wizard_result, parent, false);
    // A true flag with a null parent fails here on addView, so callers that attach must pass a
    // real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FWizardResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Each step first stores the id it is about to look up, so a break leaves id pointing at the
    // failing view. For example, if articoliCorrelati through result are found but result350 is
    // missing, the block exits with id equal to R.id.result350, and the later lookups for rssList
    // and the wizard views never run.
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

      id = R.id.requestRedditoButton;
      MaterialButton requestRedditoButton = ViewBindings.findChildViewById(rootView, id);
      if (requestRedditoButton == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.result350;
      TextView result350 = ViewBindings.findChildViewById(rootView, id);
      if (result350 == null) {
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

      // The root is cast to LinearLayoutCompat, so binding a view whose root has another type
      // throws ClassCastException instead of the missing-view exception.
      return new FWizardResultBinding((LinearLayoutCompat) rootView, articoliCorrelati, linearLayout,
          requestRedditoButton, result, result350, rssList, wizardDescr, wizardImage, wizardTitle);
    }
    // Reached only through a break; the resource name of the failing id is looked up so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
