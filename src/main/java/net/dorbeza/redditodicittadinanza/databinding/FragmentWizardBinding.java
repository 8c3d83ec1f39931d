/*
 * Holds typed references to the views of the fragment_wizard layout, so callers can reach each
 * input field, radio button, result text and container without their own findViewById calls. A
 * caller either inflates the layout through one of the inflate methods or passes an
 * already-inflated tree to bind. Both paths end in bind, which looks up every required child by ID
 * and calls the constructor only once all of them are found. A missing view aborts binding with a
 * NullPointerException that names its ID, so any binding that is returned has every field
 * non-null. getRoot exposes the top-level ConstraintLayout.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.dorbeza.redditodicittadinanza.R;

/**
 * Every field is final and assigned once in the constructor, so a binding stays tied to the view
 * tree it was built from. A new tree needs a fresh inflate or bind call.
 */
public final class FragmentWizardBinding implements ViewBinding {
  /**
   * The exact view passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up by its own ID, separately from affittoMutuoValue, so bind fails if either one is
   * absent from the layout. The other paired *Layout fields follow the same rule.
   */
  @NonNull
  public final TextInputLayout affittoMutuoLayout;

  @NonNull
  public final TextInputEditText affittoMutuoValue;

  /**
   * Unlike the text inputs, this is a CheckBox, so callers read its checked state rather than its
   * text.
   */
  @NonNull
  public final CheckBox beneficiarioSingleHandicap;

  @NonNull
  public final TextInputEditText etaBeneficiario;

  /**
   * Declared as LinearLayout while wizardHandLayout is a LinearLayoutCompat. Each field type must
   * match the class of its view in the layout, or a superclass of it; otherwise the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout handLayout;

  @NonNull
  public final ImageView help;

  @NonNull
  public final TextInputEditText iseeEditText;

  @NonNull
  public final LinearLayout layoutResult;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout maggiorenniLayout;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final LinearLayout minorenniLayout;

  @NonNull
  public final TextInputEditText numAdults;

  @NonNull
  public final TextInputEditText numBisognoPsico;

  @NonNull
  public final TextInputLayout numBisognoPsicoLayout;

  @NonNull
  public final TextInputEditText numCaricoDiCura;

  @NonNull
  public final TextInputLayout numCaricoDiCuraLayout;

  @NonNull
  public final TextInputEditText numComponenti;

  @NonNull
  public final TextInputEditText numHandicaps;

  @NonNull
  public final TextInputLayout numHandicapsLayout;

  @NonNull
  public final TextInputEditText numHardHandicaps;

  @NonNull
  public final TextInputLayout numHardHandicapsLayout;

  @NonNull
  public final TextInputEditText numOver60;

  /**
   * numOver60Layout and numOver67Layout are LinearLayouts, whereas numUnder3Layout and
   * numHandicapsLayout are TextInputLayouts. Changing a view's class in the XML means changing its
   * type here and in bind.
   */
  @NonNull
  public final LinearLayout numOver60Layout;

  @NonNull
  public final TextInputEditText numOver67;

  @NonNull
  public final LinearLayout numOver67Layout;

  @NonNull
  public final TextInputEditText numTeens;

  @NonNull
  public final TextInputEditText numUnder3;

  @NonNull
  public final TextInputLayout numUnder3Layout;

  @NonNull
  public final LinearLayout radioHomeChooser;

  @NonNull
  public final RadioButton radioProperty;

  @NonNull
  public final RadioButton radioPropertyWithMort;

  @NonNull
  public final RadioButton radioRent;

  @NonNull
  public final LinearLayout rdcCalcLayout;

  @NonNull
  public final TextView rdcCardSum;

  @NonNull
  public final MaterialButton requestRedditoButton;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView result350;

  /**
   * The field name is camelCase, but bind finds this view through the resource ID wizard_descr.
   * wizardImage and wizardTitle follow the same pattern.
   */
  @NonNull
  public final TextView wizardDescr;

  @NonNull
  public final LinearLayout wizardFamilyContainer;

  @NonNull
  public final LinearLayoutCompat wizardHandLayout;

  @NonNull
  public final ImageView wizardImage;

  @NonNull
  public final LinearLayout wizardInserIseeContainer;

  @NonNull
  public final LinearLayoutCompat wizardMaggiorenniLayout;

  @NonNull
  public final LinearLayoutCompat wizardMinorenniLayout;

  @NonNull
  public final TextView wizardTitle;

  public FragmentWizardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout affittoMutuoLayout, @NonNull TextInputEditText affittoMutuoValue,
      @NonNull CheckBox beneficiarioSingleHandicap, @NonNull TextInputEditText etaBeneficiario,
      @NonNull LinearLayout handLayout, @NonNull ImageView help,
      @NonNull TextInputEditText iseeEditText, @NonNull LinearLayout layoutResult,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout maggiorenniLayout,
      @NonNull MaterialCardView materialCardView, @NonNull LinearLayout minorenniLayout,
      @NonNull TextInputEditText numAdults, @NonNull TextInputEditText numBisognoPsico,
      @NonNull TextInputLayout numBisognoPsicoLayout, @NonNull TextInputEditText numCaricoDiCura,
      @NonNull TextInputLayout numCaricoDiCuraLayout, @NonNull TextInputEditText numComponenti,
      @NonNull TextInputEditText numHandicaps, @NonNull TextInputLayout numHandicapsLayout,
      @NonNull TextInputEditText numHardHandicaps,
      @NonNull TextInputLayout numHardHandicapsLayout, @NonNull TextInputEditText numOver60,
      @NonNull LinearLayout numOver60Layout, @NonNull TextInputEditText numOver67,
      @NonNull LinearLayout numOver67Layout, @NonNull TextInputEditText numTeens,
      @NonNull TextInputEditText numUnder3, @NonNull TextInputLayout numUnder3Layout,
      @NonNull LinearLayout radioHomeChooser, @NonNull RadioButton radioProperty,
      @NonNull RadioButton radioPropertyWithMort, @NonNull RadioButton radioRent,
      @NonNull LinearLayout rdcCalcLayout, @NonNull TextView rdcCardSum,
      @NonNull MaterialButton requestRedditoButton, @NonNull TextView result,
      @NonNull TextView result350, @NonNull TextView wizardDescr,
      @NonNull LinearLayout wizardFamilyContainer, @NonNull LinearLayoutCompat wizardHandLayout,
      @NonNull ImageView wizardImage, @NonNull LinearLayout wizardInserIseeContainer,
      @NonNull LinearLayoutCompat wizardMaggiorenniLayout,
      @NonNull LinearLayoutCompat wizardMinorenniLayout, @NonNull TextView wizardTitle) {
    // The assignments are independent of one another, so their order does not matter.
    this.rootView = rootView;
    this.affittoMutuoLayout = affittoMutuoLayout;
    this.affittoMutuoValue = affittoMutuoValue;
    this.beneficiarioSingleHandicap = beneficiarioSingleHandicap;
    this.etaBeneficiario = etaBeneficiario;
    this.handLayout = handLayout;
    this.help = help;
    this.iseeEditText = iseeEditText;
    this.layoutResult = layoutResult;
    this.linearLayout = linearLayout;
    this.maggiorenniLayout = maggiorenniLayout;
    this.materialCardView = materialCardView;
    this.minorenniLayout = minorenniLayout;
    this.numAdults = numAdults;
    this.numBisognoPsico = numBisognoPsico;
    this.numBisognoPsicoLayout = numBisognoPsicoLayout;
    this.numCaricoDiCura = numCaricoDiCura;
    this.numCaricoDiCuraLayout = numCaricoDiCuraLayout;
    this.numComponenti = numComponenti;
    this.numHandicaps = numHandicaps;
    this.numHandicapsLayout = numHandicapsLayout;
    this.numHardHandicaps = numHardHandicaps;
    this.numHardHandicapsLayout = numHardHandicapsLayout;
    this.numOver60 = numOver60;
    this.numOver60Layout = numOver60Layout;
    this.numOver67 = numOver67;
    this.numOver67Layout = numOver67Layout;
    this.numTeens = numTeens;
    this.numUnder3 = numUnder3;
    this.numUnder3Layout = numUnder3Layout;
    this.radioHomeChooser = radioHomeChooser;
    this.radioProperty = radioProperty;
    this.radioPropertyWithMort = radioPropertyWithMort;
    this.radioRent = radioRent;
    this.rdcCalcLayout = rdcCalcLayout;
    this.rdcCardSum = rdcCardSum;
    this.requestRedditoButton = requestRedditoButton;
    this.result = result;
    this.result350 = result350;
    this.wizardDescr = wizardDescr;
    this.wizardFamilyContainer = wizardFamilyContainer;
    this.wizardHandLayout = wizardHandLayout;
    this.wizardImage = wizardImage;
    this.wizardInserIseeContainer = wizardInserIseeContainer;
    this.wizardMaggiorenniLayout = wizardMaggiorenniLayout;
    this.wizardMinorenniLayout = wizardMinorenniLayout;
    this.wizardTitle = wizardTitle;
  }

  /**
   * Returns a ConstraintLayout rather than the View required by ViewBinding, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so LayoutInflater has no container to build LayoutParams from, and the root's
   * layout_* attributes from the XML are not applied. The result is never attached anywhere.
   */
  @NonNull
  public static FragmentWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it; when attachToParent is true, the root is also added to
   * parent as its last child.
   */
  @NonNull
  public static FragmentWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, even when attaching, matters. With true, LayoutInflater.inflate returns
    // parent instead of the inflated root, and bind would then search the wrong view. A non-null
    // parent still lets the inflater build LayoutParams for the root.
    View root = inflater.inflate(R.layout.fragment_wizard, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays attached.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as its top view is a ConstraintLayout and
   * every required ID is present below it.
   */
  @NonNull
  public static FragmentWizardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the ID of the failed lookup after a
    // break.
    int id;
    // Labeled block used as a single exit for failures. Each lookup either continues to the next
    // one or breaks out, and falling off the end is impossible because the block ends in a return.
    missingId: {
      // Setting id before each lookup is what lets the error path report exactly which view was
      // missing.
      id = R.id.affittoMutuoLayout;
      // The generic return type takes the type of the local variable; if the view with this ID is
      // of an unrelated class, the implicit cast throws ClassCastException instead of breaking
      // out.
      TextInputLayout affittoMutuoLayout = ViewBindings.findChildViewById(rootView, id);
      if (affittoMutuoLayout == null) {
        // The first missing view stops the search, so only one ID is reported even if several are
        // absent; reordering the lookups changes which one that is.
        break missingId;
      }

      id = R.id.affittoMutuoValue;
      TextInputEditText affittoMutuoValue = ViewBindings.findChildViewById(rootView, id);
      if (affittoMutuoValue == null) {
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

      id = R.id.handLayout;
      LinearLayout handLayout = ViewBindings.findChildViewById(rootView, id);
      if (handLayout == null) {
        break missingId;
      }

      id = R.id.help;
      ImageView help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.iseeEditText;
      TextInputEditText iseeEditText = ViewBindings.findChildViewById(rootView, id);
      if (iseeEditText == null) {
        break missingId;
      }

      id = R.id.layoutResult;
      LinearLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.maggiorenniLayout;
      LinearLayout maggiorenniLayout = ViewBindings.findChildViewById(rootView, id);
      if (maggiorenniLayout == null) {
        break missingId;
      }

      id = R.id.materialCardView;
      MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, id);
      if (materialCardView == null) {
        break missingId;
      }

      id = R.id.minorenniLayout;
      LinearLayout minorenniLayout = ViewBindings.findChildViewById(rootView, id);
      if (minorenniLayout == null) {
        break missingId;
      }

      id = R.id.numAdults;
      TextInputEditText numAdults = ViewBindings.findChildViewById(rootView, id);
      if (numAdults == null) {
        break missingId;
      }

      id = R.id.numBisognoPsico;
      TextInputEditText numBisognoPsico = ViewBindings.findChildViewById(rootView, id);
      if (numBisognoPsico == null) {
        break missingId;
      }

      id = R.id.numBisognoPsicoLayout;
      TextInputLayout numBisognoPsicoLayout = ViewBindings.findChildViewById(rootView, id);
      if (numBisognoPsicoLayout == null) {
        break missingId;
      }

      id = R.id.numCaricoDiCura;
      TextInputEditText numCaricoDiCura = ViewBindings.findChildViewById(rootView, id);
      if (numCaricoDiCura == null) {
        break missingId;
      }

      id = R.id.numCaricoDiCuraLayout;
      TextInputLayout numCaricoDiCuraLayout = ViewBindings.findChildViewById(rootView, id);
      if (numCaricoDiCuraLayout == null) {
        break missingId;
      }

      id = R.id.numComponenti;
      TextInputEditText numComponenti = ViewBindings.findChildViewById(rootView, id);
      if (numComponenti == null) {
        break missingId;
      }

      id = R.id.numHandicaps;
      TextInputEditText numHandicaps = ViewBindings.findChildViewById(rootView, id);
      if (numHandicaps == null) {
        break missingId;
      }

      id = R.id.numHandicapsLayout;
      TextInputLayout numHandicapsLayout = ViewBindings.findChildViewById(rootView, id);
      if (numHandicapsLayout == null) {
        break missingId;
      }

      id = R.id.numHardHandicaps;
      TextInputEditText numHardHandicaps = ViewBindings.findChildViewById(rootView, id);
      if (numHardHandicaps == null) {
        break missingId;
      }

      id = R.id.numHardHandicapsLayout;
      TextInputLayout numHardHandicapsLayout = ViewBindings.findChildViewById(rootView, id);
      if (numHardHandicapsLayout == null) {
        break missingId;
      }

      id = R.id.numOver60;
      TextInputEditText numOver60 = ViewBindings.findChildViewById(rootView, id);
      if (numOver60 == null) {
        break missingId;
      }

      id = R.id.numOver60Layout;
      LinearLayout numOver60Layout = ViewBindings.findChildViewById(rootView, id);
      if (numOver60Layout == null) {
        break missingId;
      }

      id = R.id.numOver67;
      TextInputEditText numOver67 = ViewBindings.findChildViewById(rootView, id);
      if (numOver67 == null) {
        break missingId;
      }

      id = R.id.numOver67Layout;
      LinearLayout numOver67Layout = ViewBindings.findChildViewById(rootView, id);
      if (numOver67Layout == null) {
        break missingId;
      }

      id = R.id.numTeens;
      TextInputEditText numTeens = ViewBindings.findChildViewById(rootView, id);
      if (numTeens == null) {
        break missingId;
      }

      id = R.id.numUnder3;
      TextInputEditText numUnder3 = ViewBindings.findChildViewById(rootView, id);
      if (numUnder3 == null) {
        break missingId;
      }

      id = R.id.numUnder3Layout;
      TextInputLayout numUnder3Layout = ViewBindings.findChildViewById(rootView, id);
      if (numUnder3Layout == null) {
        break missingId;
      }

      id = R.id.radioHomeChooser;
      // A LinearLayout, not a RadioGroup; the three radio buttons after it are bound one by one,
      // and this class does not tie them together.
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

      id = R.id.rdcCalcLayout;
      LinearLayout rdcCalcLayout = ViewBindings.findChildViewById(rootView, id);
      if (rdcCalcLayout == null) {
        break missingId;
      }

      id = R.id.rdcCardSum;
      TextView rdcCardSum = ViewBindings.findChildViewById(rootView, id);
      if (rdcCardSum == null) {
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

      // The resource ID uses an underscore, unlike most IDs here; renaming it in the layout
      // requires changing it here too.
      id = R.id.wizard_descr;
      TextView wizardDescr = ViewBindings.findChildViewById(rootView, id);
      if (wizardDescr == null) {
        break missingId;
      }

      id = R.id.wizardFamilyContainer;
      LinearLayout wizardFamilyContainer = ViewBindings.findChildViewById(rootView, id);
      if (wizardFamilyContainer == null) {
        break missingId;
      }

      id = R.id.wizardHandLayout;
      LinearLayoutCompat wizardHandLayout = ViewBindings.findChildViewById(rootView, id);
      if (wizardHandLayout == null) {
        break missingId;
      }

      id = R.id.wizard_image;
      ImageView wizardImage = ViewBindings.findChildViewById(rootView, id);
      if (wizardImage == null) {
        break missingId;
      }

      id = R.id.wizardInserIseeContainer;
      LinearLayout wizardInserIseeContainer = ViewBindings.findChildViewById(rootView, id);
      if (wizardInserIseeContainer == null) {
        break missingId;
      }

      id = R.id.wizardMaggiorenniLayout;
      LinearLayoutCompat wizardMaggiorenniLayout = ViewBindings.findChildViewById(rootView, id);
      if (wizardMaggiorenniLayout == null) {
        break missingId;
      }

      id = R.id.wizardMinorenniLayout;
      LinearLayoutCompat wizardMinorenniLayout = ViewBindings.findChildViewById(rootView, id);
      if (wizardMinorenniLayout == null) {
        break missingId;
      }

      id = R.id.wizard_title;
      TextView wizardTitle = ViewBindings.findChildViewById(rootView, id);
      if (wizardTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The cast throws ClassCastException
      // if the root of the tree is not a ConstraintLayout.
      return new FragmentWizardBinding((ConstraintLayout) rootView, affittoMutuoLayout,
          affittoMutuoValue, beneficiarioSingleHandicap, etaBeneficiario, handLayout, help,
          iseeEditText, layoutResult, linearLayout, maggiorenniLayout, materialCardView,
          minorenniLayout, numAdults, numBisognoPsico, numBisognoPsicoLayout, numCaricoDiCura,
          numCaricoDiCuraLayout, numComponenti, numHandicaps, numHandicapsLayout, numHardHandicaps,
          numHardHandicapsLayout, numOver60, numOver60Layout, numOver67, numOver67Layout, numTeens,
          numUnder3, numUnder3Layout, radioHomeChooser, radioProperty, radioPropertyWithMort,
          radioRent, rdcCalcLayout, rdcCardSum, requestRedditoButton, result, result350, wizardDescr,
          wizardFamilyContainer, wizardHandLayout, wizardImage, wizardInserIseeContainer,
          wizardMaggiorenniLayout, wizardMinorenniLayout, wizardTitle);
    }
    // Example: if the layout lacked the help view, the first five lookups succeed, id becomes
    // R.id.help, findChildViewById returns null, and the break lands here. getResourceName turns
    // the int ID into a "package:id/help" style name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException rather than a checked exception, so callers are not forced to handle
    // it. The message is the fixed prefix followed by the resolved resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
