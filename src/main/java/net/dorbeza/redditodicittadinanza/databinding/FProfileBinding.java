/*
 * Binds the f_profile layout, a RelativeLayout root, to seventeen typed references covering text
 * labels, linear containers, cards, a logout button, an icon and two material switches. inflate
 * creates the tree and gives its root to bind, which resolves each id in alphabetical field order
 * and aborts at the first miss with a NullPointerException naming it. Once constructed, the object
 * only holds those references; reading or changing the widgets is left to callers.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import net.dorbeza.redditodicittadinanza.R;

public final class FProfileBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * containerSecurityCode and securityCode are distinct ids, both LinearLayouts; bind looks each
   * up separately, so the layout must contain both.
   */
  @NonNull
  public final LinearLayout containerSecurityCode;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final ImageView iconTheme;

  @NonNull
  public final MaterialButton logoutBtn;

  /**
   * personalinfo and settings are both MaterialCardView lookups; each id must resolve to a view of
   * that class, otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaterialCardView personalinfo;

  @NonNull
  public final LinearLayout securityCode;

  @NonNull
  public final TextView securityCodeSubtitle;

  @NonNull
  public final LinearLayout securityFingerprint;

  @NonNull
  public final TextView securityFingerprintSubtitle;

  @NonNull
  public final LinearLayout securitySection;

  @NonNull
  public final LinearLayout selectTheme;

  @NonNull
  public final MaterialCardView settings;

  @NonNull
  public final TextView spid;

  @NonNull
  public final LinearLayout spidContainer;

  /**
   * findChildViewById is generic and the type comes from the assignment, so a view of another
   * class under this id makes bind throw ClassCastException rather than the missing-view
   * NullPointerException.
   */
  @NonNull
  public final SwitchMaterial switchSecurityCode;

  @NonNull
  public final SwitchMaterial switchSecurityFingerprint;

  @NonNull
  public final TextView typeThemeTextview;

  /**
   * Takes the root followed by the seventeen views in field order; bind is the caller that checks
   * none of them is null before calling this.
   */
  public FProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout containerSecurityCode, @NonNull TextView fullName,
      @NonNull ImageView iconTheme, @NonNull MaterialButton logoutBtn,
      @NonNull MaterialCardView personalinfo, @NonNull LinearLayout securityCode,
      @NonNull TextView securityCodeSubtitle, @NonNull LinearLayout securityFingerprint,
      @NonNull TextView securityFingerprintSubtitle, @NonNull LinearLayout securitySection,
      @NonNull LinearLayout selectTheme, @NonNull MaterialCardView settings,
      @NonNull TextView spid, @NonNull LinearLayout spidContainer,
      @NonNull SwitchMaterial switchSecurityCode,
      @NonNull SwitchMaterial switchSecurityFingerprint,
      @NonNull TextView typeThemeTextview) {
    this.rootView = rootView;
    this.containerSecurityCode = containerSecurityCode;
    this.fullName = fullName;
    this.iconTheme = iconTheme;
    this.logoutBtn = logoutBtn;
    this.personalinfo = personalinfo;
    this.securityCode = securityCode;
    this.securityCodeSubtitle = securityCodeSubtitle;
    this.securityFingerprint = securityFingerprint;
    this.securityFingerprintSubtitle = securityFingerprintSubtitle;
    this.securitySection = securitySection;
    this.selectTheme = selectTheme;
    this.settings = settings;
    this.spid = spid;
    this.spidContainer = spidContainer;
    this.switchSecurityCode = switchSecurityCode;
    this.switchSecurityFingerprint = switchSecurityFingerprint;
    this.typeThemeTextview = typeThemeTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attachment makes the inflater return the f_profile root itself instead of
    // parent, which is what bind needs to search and cast.
    View root = inflater.inflate(R.layout.f_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FProfileBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried; after seventeen sequential checks, a miss at typeThemeTextview
    // reports that entry even though the sixteen earlier views were found.
    missingId: {
      id = R.id.containerSecurityCode;
      LinearLayout containerSecurityCode = ViewBindings.findChildViewById(rootView, id);
      if (containerSecurityCode == null) {
        break missingId;
      }

      id = R.id.fullName;
      TextView fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.iconTheme;
      ImageView iconTheme = ViewBindings.findChildViewById(rootView, id);
      if (iconTheme == null) {
        break missingId;
      }

      id = R.id.logoutBtn;
      MaterialButton logoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutBtn == null) {
        break missingId;
      }

      id = R.id.personalinfo;
      MaterialCardView personalinfo = ViewBindings.findChildViewById(rootView, id);
      if (personalinfo == null) {
        break missingId;
      }

      id = R.id.securityCode;
      LinearLayout securityCode = ViewBindings.findChildViewById(rootView, id);
      if (securityCode == null) {
        break missingId;
      }

      id = R.id.securityCodeSubtitle;
      TextView securityCodeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (securityCodeSubtitle == null) {
        break missingId;
      }

      id = R.id.securityFingerprint;
      LinearLayout securityFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (securityFingerprint == null) {
        break missingId;
      }

      id = R.id.securityFingerprintSubtitle;
      TextView securityFingerprintSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (securityFingerprintSubtitle == null) {
        break missingId;
      }

      id = R.id.securitySection;
      LinearLayout securitySection = ViewBindings.findChildViewById(rootView, id);
      if (securitySection == null) {
        break missingId;
      }

      id = R.id.selectTheme;
      LinearLayout selectTheme = ViewBindings.findChildViewById(rootView, id);
      if (selectTheme == null) {
        break missingId;
      }

      id = R.id.settings;
      MaterialCardView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.spid;
      TextView spid = ViewBindings.findChildViewById(rootView, id);
      if (spid == null) {
        break missingId;
      }

      id = R.id.spidContainer;
      LinearLayout spidContainer = ViewBindings.findChildViewById(rootView, id);
      if (spidContainer == null) {
        break missingId;
      }

      // The two switches are checked after spidContainer; a layout missing both reports
      // switchSecurityCode only.
      id = R.id.switchSecurityCode;
      SwitchMaterial switchSecurityCode = ViewBindings.findChildViewById(rootView, id);
      if (switchSecurityCode == null) {
        break missingId;
      }

      id = R.id.switchSecurityFingerprint;
      SwitchMaterial switchSecurityFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (switchSecurityFingerprint == null) {
        break missingId;
      }

      id = R.id.typeThemeTextview;
      TextView typeThemeTextview = ViewBindings.findChildViewById(rootView, id);
      if (typeThemeTextview == null) {
        break missingId;
      }

      // The cast to RelativeLayout is the last check and runs only after every id has resolved.
      return new FProfileBinding((RelativeLayout) rootView, containerSecurityCode, fullName,
          iconTheme, logoutBtn, personalinfo, securityCode, securityCodeSubtitle,
          securityFingerprint, securityFingerprintSubtitle, securitySection, selectTheme, settings,
          spid, spidContainer, switchSecurityCode, switchSecurityFingerprint, typeThemeTextview);
    }
    // This code sits outside the labeled block, so it is reached only through a break, with id set
    // to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
