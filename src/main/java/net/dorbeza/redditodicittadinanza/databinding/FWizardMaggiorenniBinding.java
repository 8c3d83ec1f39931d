/*
 * Holds typed references to the f_wizard_maggiorenni layout: a LinearLayoutCompat root and twelve
 * required child views. The two inflate overloads create the tree and pass it to bind. bind
 * searches for each child by id and only then calls the constructor, so all checking happens in
 * bind. The fields are public and final, so callers read the views directly but cannot swap them
 * after construction.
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

public final class FWizardMaggiorenniBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView articoliCorrelati;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout maggiorenniLayout;

  @NonNull
  public final TextInputEditText numAdults;

  @NonNull
  public final TextInputEditText numOver60;

  /**
   * Unlike the TextInputLayout fields in the other bindings here, numOver60Layout and
   * numOver67Layout are plain LinearLayout. Material text-field methods such as setError are
   * therefore not available on them through this class, and a view in the layout that isn't a
   * LinearLayout fails the cast in bind.
   */
  @NonNull
  public final LinearLayout numOver60Layout;

  @NonNull
  public final TextInputEditText numOver67;

  @NonNull
  public final LinearLayout numOver67Layout;

  @NonNull
  public final RecyclerView rssList;

  @NonNull
  public final TextView wizardDescr;

  @NonNull
  public final ImageView wizardImage;

  @NonNull
  public final TextView wizardTitle;

  /**
   * Copies references without checking them; direct callers must supply non-null views, since only
   * bind enforces that.
   */
  public FWizardMaggiorenniBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView articoliCorrelati, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout maggiorenniLayout, @NonNull TextInputEditText numAdults,
      @NonNull TextInputEditText numOver60, @NonNull LinearLayout numOver60Layout,
      @NonNull TextInputEditText numOver67, @NonNull LinearLayout numOver67Layout,
      @NonNull RecyclerView rssList, @NonNull TextView wizardDescr, @NonNull ImageView wizardImage,
      @NonNull TextView wizardTitle) {
    this.rootView = rootView;
    this.articoliCorrelati = articoliCorrelati;
    this.linearLayout = linearLayout;
    this.maggiorenniLayout = maggiorenniLayout;
    this.numAdults = numAdults;
    this.numOver60 = numOver60;
    this.numOver60Layout = numOver60Layout;
    this.numOver67 = numOver67;
    this.numOver67Layout = numOver67Layout;
    this.rssList = rssList;
    this.wizardDescr = wizardDescr;
    this.wizardImage = wizardImage;
    this.wizardTitle = wizardTitle;
  }

  /**
   * Returns the root instance given to bind, not a copy.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FWizardMaggiorenniBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container, and the layout_
    // attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FWizardMaggiorenniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view manually means the inflated root, not
    // parent, is returned and bound. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.f_wizard_maggiorenni, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and the first null ends them. For example, if numOver60 exists
   * but numOver60Layout is missing, the error names numOver60Layout, and numOver67 and the later
   * ids are never searched.
   */
  @NonNull
  public static FWizardMaggiorenniBinding bind(@NonNull View rootView) {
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

      id = R.id.maggiorenniLayout;
      LinearLayout maggiorenniLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (maggiorenniLayout == null) {
        break missingId;
      }

      id = R.id.numAdults;
      TextInputEditText numAdults = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (numAdults == null) {
        break missingId;
      }

      id = R.id.numOver60;
      TextInputEditText numOver60 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (numOver60 == null) {
        break missingId;
      }

      id = R.id.numOver60Layout;
      // Looked up independently of numOver60; finding the input does not imply its container
      // exists.
      LinearLayout numOver60Layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (numOver60Layout == null) {
        break missingId;
      }

      id = R.id.numOver67;
      TextInputEditText numOver67 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (numOver67 == null) {
        break missingId;
      }

      id = R.id.numOver67Layout;
      LinearLayout numOver67Layout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (numOver67Layout == null) {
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

      // Reached only after all twelve lookups succeeded. The root cast here can still throw
      // ClassCastException if the root is not a LinearLayoutCompat.
      return new FWizardMaggiorenniBinding((LinearLayoutCompat) rootView, articoliCorrelati,
          linearLayout, maggiorenniLayout, numAdults, numOver60, numOver60Layout, numOver67,
          numOver67Layout, rssList, wizardDescr, wizardImage, wizardTitle);
    }
    // id keeps the value of the failed lookup, so this names the exact missing view as a
    // package-qualified string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
