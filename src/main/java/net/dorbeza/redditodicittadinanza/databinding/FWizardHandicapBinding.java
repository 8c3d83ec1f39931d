/*
 * Holds typed references to the views of the f_wizard_handicap layout so callers can reach them
 * without their own id lookups. The inflate overloads build the view tree and pass it to bind.
 * bind finds each required child by id, stops at the first one it cannot find, and otherwise hands
 * all fifteen children and the root to the constructor. After construction the object only keeps
 * references and never searches the tree again, so later replacing a child in the tree is not
 * reflected in these fields.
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

/**
 * Implementing ViewBinding lets code that only knows the interface still get the root through
 * getRoot.
 */
public final class FWizardHandicapBinding implements ViewBinding {
  /**
   * bind casts whatever root it receives to this type, so a layout whose root is another class
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView articoliCorrelati;

  @NonNull
  public final LinearLayout handLayout;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Each of the four TextInputEditText fields has a TextInputLayout field with a matching name.
   * bind looks up both by their own ids, so neither is derived from the other and both must exist.
   */
  @NonNull
  public final TextInputEditText numBisognoPsico;

  @NonNull
  public final TextInputLayout numBisognoPsicoLayout;

  @NonNull
  public final TextInputEditText numCaricoDiCura;

  @NonNull
  public final TextInputLayout numCaricoDiCuraLayout;

  @NonNull
  public final TextInputEditText numHandicaps;

  @NonNull
  public final TextInputLayout numHandicapsLayout;

  @NonNull
  public final TextInputEditText numHardHandicaps;

  @NonNull
  public final TextInputLayout numHardHandicapsLayout;

  /**
   * Only the reference is stored here; nothing in this class sets an adapter or layout manager on
   * the list.
   */
  @NonNull
  public final RecyclerView rssList;

  @NonNull
  public final TextView wizardDescr;

  @NonNull
  public final ImageView wizardImage;

  @NonNull
  public final TextView wizardTitle;

  /**
   * Stores each argument as given without checking it. The non-null promise of the fields holds
   * only because bind calls this after every lookup succeeded, so direct callers must pass
   * non-null views themselves.
   */
  public FWizardHandicapBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView articoliCorrelati, @NonNull LinearLayout handLayout,
      @NonNull LinearLayout linearLayout, @NonNull TextInputEditText numBisognoPsico,
      @NonNull TextInputLayout numBisognoPsicoLayout,
      @NonNull TextInputEditText numCaricoDiCura,
      @NonNull TextInputLayout numCaricoDiCuraLayout, @NonNull TextInputEditText numHandicaps,
      @NonNull TextInputLayout numHandicapsLayout, @NonNull TextInputEditText numHardHandicaps,
      @NonNull TextInputLayout numHardHandicapsLayout, @NonNull RecyclerView rssList,
      @NonNull TextView wizardDescr, @NonNull ImageView wizardImage, @NonNull TextView wizardTitle) {
    this.rootView = rootView;
    this.articoliCorrelati = articoliCorrelati;
    this.handLayout = handLayout;
    this.linearLayout = linearLayout;
    this.numBisognoPsico = numBisognoPsico;
    this.numBisognoPsicoLayout = numBisognoPsicoLayout;
    this.numCaricoDiCura = numCaricoDiCura;
    this.numCaricoDiCuraLayout = numCaricoDiCuraLayout;
    this.numHandicaps = numHandicaps;
    this.numHandicapsLayout = numHandicapsLayout;
    this.numHardHandicaps = numHardHandicaps;
    this.numHardHandicapsLayout = numHardHandicapsLayout;
    this.rssList = rssList;
    this.wizardDescr = wizardDescr;
    this.wizardImage = wizardImage;
    this.wizardTitle = wizardTitle;
  }

  /**
   * Returns the same instance passed to bind, not a copy, so attaching or changing it affects the
   * bound tree.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the layout_
   * attributes on the root are not applied.
   */
  @NonNull
  public static FWizardHandicapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static FWizardHandicapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view afterwards. That way the inflated root,
    // not the parent, is what bind receives, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.f_wizard_handicap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already added to parent before bind runs, so a missing id throws after the
    // attach has happened.
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and reports only the first missing one. For example, if both
   * numHandicaps and rssList were absent, the message names numHandicaps and rssList is never
   * looked up.
   */
  @NonNull
  public static FWizardHandicapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.articoliCorrelati;
      // A view found under this id but of another class fails this cast with ClassCastException
      // instead of the missing-view error.
      TextView articoliCorrelati = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (articoliCorrelati == null) {
        break missingId;
      }

      id = R.id.handLayout;
      LinearLayout handLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (handLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.numBisognoPsico;
      TextInputEditText numBisognoPsico = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (numBisognoPsico == null) {
        break missingId;
      }

      id = R.id.numBisognoPsicoLayout;
      TextInputLayout numBisognoPsicoLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (numBisognoPsicoLayout == null) {
        break missingId;
      }

      id = R.id.numCaricoDiCura;
      TextInputEditText numCaricoDiCura = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (numCaricoDiCura == null) {
        break missingId;
      }

      id = R.id.numCaricoDiCuraLayout;
      TextInputLayout numCaricoDiCuraLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (numCaricoDiCuraLayout == null) {
        break missingId;
      }

      id = R.id.numHandicaps;
      TextInputEditText numHandicaps = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (numHandicaps == null) {
        break missingId;
      }

      id = R.id.numHandicapsLayout;
      TextInputLayout numHandicapsLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (numHandicapsLayout == null) {
        break missingId;
      }

      id = R.id.numHardHandicaps;
      TextInputEditText numHardHandicaps = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (numHardHandicaps == null) {
        break missingId;
      }

      id = R.id.numHardHandicapsLayout;
      TextInputLayout numHardHandicapsLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (numHardHandicapsLayout == null) {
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

      // Reached only when all fifteen lookups returned non-null views.
      return new FWizardHandicapBinding((LinearLayoutCompat) rootView, articoliCorrelati,
          handLayout, linearLayout, numBisognoPsico, numBisognoPsicoLayout, numCaricoDiCura,
          numCaricoDiCuraLayout, numHandicaps, numHandicapsLayout, numHardHandicaps,
          numHardHandicapsLayout, rssList, wizardDescr, wizardImage, wizardTitle);
    }
    // id still holds the value assigned just before the failed lookup, so the resource name
    // identifies exactly the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives a package-qualified name of the form package:id/entry, so a missing
    // rssList yields a message ending in id/rssList.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
