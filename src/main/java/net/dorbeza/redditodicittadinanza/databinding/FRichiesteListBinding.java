/*
 * Binds the R.layout.f_richieste_list layout, whose root is a NestedScrollView, to typed fields.
 * Its holders are one RelativeLayout, one LinearLayout, text input fields, a button, a TextView, a
 * RecyclerView and an ImageView. Callers start from either inflate overload or from bind with a
 * tree they already have. bind resolves seventeen children by id in a fixed order and throws on
 * the first absent one. Only a full set of lookups reaches the constructor, which stores
 * everything in final fields.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import net.dorbeza.redditodicittadinanza.R;

/**
 * Every field is non-null in any instance made by bind, because bind throws rather than building a
 * partial binding.
 */
public final class FRichiesteListBinding implements ViewBinding {
  /**
   * Root of the layout; getRoot returns it typed as NestedScrollView, not as a plain View.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RelativeLayout adViewContainer;

  @NonNull
  public final LinearLayout containerInfoDettaglio;

  @NonNull
  public final TextInputEditText dDomanda;

  @NonNull
  public final TextInputEditText dDomandaScadenza;

  @NonNull
  public final TextInputEditText dInserimento;

  @NonNull
  public final MaterialButton mensilitaWeb;

  @NonNull
  public final TextInputEditText motivazione;

  @NonNull
  public final TextView noMensilit;

  @NonNull
  public final TextInputEditText note;

  @NonNull
  public final TextInputEditText operazione;

  @NonNull
  public final TextInputEditText protocollo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputEditText richiedente;

  @NonNull
  public final TextInputEditText stato;

  @NonNull
  public final TextInputEditText statoCarta;

  @NonNull
  public final TextInputEditText statoDomanda;

  @NonNull
  public final ImageView statoDomandaTIL;

  /**
   * Assigns each argument to the field of the same name without validation; instances normally
   * come from bind, which has already checked every view.
   */
  public FRichiesteListBinding(@NonNull NestedScrollView rootView,
      @NonNull RelativeLayout adViewContainer, @NonNull LinearLayout containerInfoDettaglio,
      @NonNull TextInputEditText dDomanda, @NonNull TextInputEditText dDomandaScadenza,
      @NonNull TextInputEditText dInserimento, @NonNull MaterialButton mensilitaWeb,
      @NonNull TextInputEditText motivazione, @NonNull TextView noMensilit,
      @NonNull TextInputEditText note, @NonNull TextInputEditText operazione,
      @NonNull TextInputEditText protocollo, @NonNull RecyclerView recyclerView,
      @NonNull TextInputEditText richiedente, @NonNull TextInputEditText stato,
      @NonNull TextInputEditText statoCarta, @NonNull TextInputEditText statoDomanda,
      @NonNull ImageView statoDomandaTIL) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.containerInfoDettaglio = containerInfoDettaglio;
    this.dDomanda = dDomanda;
    this.dDomandaScadenza = dDomandaScadenza;
    this.dInserimento = dInserimento;
    this.mensilitaWeb = mensilitaWeb;
    this.motivazione = motivazione;
    this.noMensilit = noMensilit;
    this.note = note;
    this.operazione = operazione;
    this.protocollo = protocollo;
    this.recyclerView = recyclerView;
    this.richiedente = richiedente;
    this.stato = stato;
    this.statoCarta = statoCarta;
    this.statoDomanda = statoDomanda;
    this.statoDomandaTIL = statoDomandaTIL;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FRichiesteListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FRichiesteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so root is the layout's own
    // NestedScrollView and not the parent group.
    View root = inflater.inflate(R.layout.f_richieste_list, parent, false);
    // Passing true with a null parent reaches parent.addView on null and throws a
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go in the order the fields are declared, so when several views are missing, the
   * exception names the first one in that order.
   */
  @NonNull
  public static FRichiesteListBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return at its end and drops straight to the
    // throw below it.
    missingId: {
      // The resource id and the field differ in spelling; the field name is the one callers use.
      id = R.id.ad_view_container;
      RelativeLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.containerInfoDettaglio;
      LinearLayout containerInfoDettaglio = ViewBindings.findChildViewById(rootView, id);
      if (containerInfoDettaglio == null) {
        break missingId;
      }

      id = R.id.dDomanda;
      TextInputEditText dDomanda = ViewBindings.findChildViewById(rootView, id);
      if (dDomanda == null) {
        break missingId;
      }

      id = R.id.dDomandaScadenza;
      TextInputEditText dDomandaScadenza = ViewBindings.findChildViewById(rootView, id);
      if (dDomandaScadenza == null) {
        break missingId;
      }

      id = R.id.dInserimento;
      TextInputEditText dInserimento = ViewBindings.findChildViewById(rootView, id);
      if (dInserimento == null) {
        break missingId;
      }

      id = R.id.mensilitaWeb;
      MaterialButton mensilitaWeb = ViewBindings.findChildViewById(rootView, id);
      if (mensilitaWeb == null) {
        break missingId;
      }

      id = R.id.motivazione;
      TextInputEditText motivazione = ViewBindings.findChildViewById(rootView, id);
      if (motivazione == null) {
        break missingId;
      }

      // The field is named noMensilit, while the lookup uses this id as written.
      id = R.id.no_mensilità;
      TextView noMensilit = ViewBindings.findChildViewById(rootView, id);
      if (noMensilit == null) {
        break missingId;
      }

      id = R.id.note;
      TextInputEditText note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.operazione;
      TextInputEditText operazione = ViewBindings.findChildViewById(rootView, id);
      if (operazione == null) {
        break missingId;
      }

      id = R.id.protocollo;
      TextInputEditText protocollo = ViewBindings.findChildViewById(rootView, id);
      if (protocollo == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.richiedente;
      TextInputEditText richiedente = ViewBindings.findChildViewById(rootView, id);
      if (richiedente == null) {
        break missingId;
      }

      id = R.id.stato;
      TextInputEditText stato = ViewBindings.findChildViewById(rootView, id);
      if (stato == null) {
        break missingId;
      }

      id = R.id.statoCarta;
      TextInputEditText statoCarta = ViewBindings.findChildViewById(rootView, id);
      if (statoCarta == null) {
        break missingId;
      }

      id = R.id.statoDomanda;
      TextInputEditText statoDomanda = ViewBindings.findChildViewById(rootView, id);
      if (statoDomanda == null) {
        break missingId;
      }

      id = R.id.statoDomandaTIL;
      ImageView statoDomandaTIL = ViewBindings.findChildViewById(rootView, id);
      if (statoDomandaTIL == null) {
        break missingId;
      }

      // Runs only after all seventeen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a NestedScrollView.
      return new FRichiesteListBinding((NestedScrollView) rootView, adViewContainer,
          containerInfoDettaglio, dDomanda, dDomandaScadenza, dInserimento, mensilitaWeb,
          motivazione, noMensilit, note, operazione, protocollo, recyclerView, richiedente, stato,
          statoCarta, statoDomanda, statoDomandaTIL);
    }
    // id still holds the value assigned just before the failed lookup, so getResourceName reports
    // exactly the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
