/*
 * Gives typed, non-null references to the twenty-one child views of the f_mensilita_detail layout,
 * whose root must be a ScrollView. inflate builds the tree and passes its root to bind. bind
 * fetches each view by ID in a fixed order and stops at the first one that is absent, so only a
 * complete set reaches the constructor. The fields are nine TextInputLayout, ten
 * TextInputEditText, one TextView and one MaterialButton, all final and set once.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import net.dorbeza.redditodicittadinanza.R;

public final class FMensilitaDetailBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Each field name matches the R.id entry bind uses to find it, casing and spelling included; for
   * example, EsitoTitle comes from R.id.EsitoTitle and importoTxet from R.id.importoTxet.
   */
  @NonNull
  public final TextInputLayout EsitoTitle;

  @NonNull
  public final TextInputLayout RequisitiTitle;

  @NonNull
  public final TextInputEditText beni;

  @NonNull
  public final TextInputLayout beniTitle;

  @NonNull
  public final TextInputEditText cittadinanza;

  @NonNull
  public final TextInputLayout cittadinanzaTitle;

  @NonNull
  public final TextInputEditText controlliPreliminari;

  @NonNull
  public final TextInputLayout controlliPreliminariTitle;

  @NonNull
  public final TextInputEditText descrizioneAssegno;

  @NonNull
  public final MaterialButton dettaglioImportoBtn;

  @NonNull
  public final TextInputEditText esito;

  @NonNull
  public final TextInputEditText importo;

  @NonNull
  public final TextInputLayout importoTxet;

  @NonNull
  public final TextInputEditText invioPoste;

  @NonNull
  public final TextInputLayout invioPosteTitle;

  @NonNull
  public final TextView mese;

  @NonNull
  public final TextInputEditText rendicontazionePoste;

  @NonNull
  public final TextInputLayout rendicontazionePosteTitle;

  @NonNull
  public final TextInputEditText requisiti;

  @NonNull
  public final TextInputEditText ultimaElaborazione;

  @NonNull
  public final TextInputLayout ultimaElaborazioneTitle;

  /**
   * The parameter order must match the argument list in bind exactly. Many parameters share the
   * TextInputEditText or TextInputLayout type, so a swapped pair would still compile but put views
   * in the wrong fields.
   */
  public FMensilitaDetailBinding(@NonNull ScrollView rootView,
      @NonNull TextInputLayout EsitoTitle, @NonNull TextInputLayout RequisitiTitle,
      @NonNull TextInputEditText beni, @NonNull TextInputLayout beniTitle,
      @NonNull TextInputEditText cittadinanza, @NonNull TextInputLayout cittadinanzaTitle,
      @NonNull TextInputEditText controlliPreliminari,
      @NonNull TextInputLayout controlliPreliminariTitle,
      @NonNull TextInputEditText descrizioneAssegno, @NonNull MaterialButton dettaglioImportoBtn,
      @NonNull TextInputEditText esito, @NonNull TextInputEditText importo,
      @NonNull TextInputLayout importoTxet, @NonNull TextInputEditText invioPoste,
      @NonNull TextInputLayout invioPosteTitle, @NonNull TextView mese,
      @NonNull TextInputEditText rendicontazionePoste,
      @NonNull TextInputLayout rendicontazionePosteTitle, @NonNull TextInputEditText requisiti,
      @NonNull TextInputEditText ultimaElaborazione,
      @NonNull TextInputLayout ultimaElaborazioneTitle) {
    this.rootView = rootView;
    this.EsitoTitle = EsitoTitle;
    this.RequisitiTitle = RequisitiTitle;
    this.beni = beni;
    this.beniTitle = beniTitle;
    this.cittadinanza = cittadinanza;
    this.cittadinanzaTitle = cittadinanzaTitle;
    this.controlliPreliminari = controlliPreliminari;
    this.controlliPreliminariTitle = controlliPreliminariTitle;
    this.descrizioneAssegno = descrizioneAssegno;
    this.dettaglioImportoBtn = dettaglioImportoBtn;
    this.esito = esito;
    this.importo = importo;
    this.importoTxet = importoTxet;
    this.invioPoste = invioPoste;
    this.invioPosteTitle = invioPosteTitle;
    this.mese = mese;
    this.rendicontazionePoste = rendicontazionePoste;
    this.rendicontazionePosteTitle = rendicontazionePosteTitle;
    this.requisiti = requisiti;
    this.ultimaElaborazione = ultimaElaborazione;
    this.ultimaElaborazioneTitle = ultimaElaborazioneTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind cast from the inflated root, the top of the tree all other
    // fields live in.
    return rootView;
  }

  @NonNull
  public static FMensilitaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FMensilitaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout root, so bind can search
    // beneath it. When attaching is wanted it happens through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.f_mensilita_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FMensilitaDetailBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // id is written before each lookup, so a break leaves it naming the missing view. The labelled
    // block lets one shared throw below serve all twenty-one checks.
    missingId: {
      id = R.id.EsitoTitle;
      // findChildViewById searches the root's descendants, not the root itself. Its result is cast
      // to the declared type on assignment, so a view with this ID but another class fails with
      // ClassCastException rather than coming back null.
      TextInputLayout EsitoTitle = ViewBindings.findChildViewById(rootView, id);
      if (EsitoTitle == null) {
        break missingId;
      }

      id = R.id.RequisitiTitle;
      TextInputLayout RequisitiTitle = ViewBindings.findChildViewById(rootView, id);
      if (RequisitiTitle == null) {
        break missingId;
      }

      id = R.id.beni;
      TextInputEditText beni = ViewBindings.findChildViewById(rootView, id);
      if (beni == null) {
        break missingId;
      }

      id = R.id.beniTitle;
      TextInputLayout beniTitle = ViewBindings.findChildViewById(rootView, id);
      if (beniTitle == null) {
        break missingId;
      }

      id = R.id.cittadinanza;
      TextInputEditText cittadinanza = ViewBindings.findChildViewById(rootView, id);
      if (cittadinanza == null) {
        break missingId;
      }

      id = R.id.cittadinanzaTitle;
      TextInputLayout cittadinanzaTitle = ViewBindings.findChildViewById(rootView, id);
      if (cittadinanzaTitle == null) {
        break missingId;
      }

      id = R.id.controlliPreliminari;
      TextInputEditText controlliPreliminari = ViewBindings.findChildViewById(rootView, id);
      if (controlliPreliminari == null) {
        break missingId;
      }

      id = R.id.controlliPreliminariTitle;
      TextInputLayout controlliPreliminariTitle = ViewBindings.findChildViewById(rootView, id);
      if (controlliPreliminariTitle == null) {
        break missingId;
      }

      id = R.id.descrizioneAssegno;
      TextInputEditText descrizioneAssegno = ViewBindings.findChildViewById(rootView, id);
      if (descrizioneAssegno == null) {
        break missingId;
      }

      // The only MaterialButton in this layout. Like every other view here it is required, so a
      // layout lacking it makes bind throw with this ID.
      id = R.id.dettaglioImportoBtn;
      MaterialButton dettaglioImportoBtn = ViewBindings.findChildViewById(rootView, id);
      if (dettaglioImportoBtn == null) {
        break missingId;
      }

      id = R.id.esito;
      TextInputEditText esito = ViewBindings.findChildViewById(rootView, id);
      if (esito == null) {
        break missingId;
      }

      id = R.id.importo;
      TextInputEditText importo = ViewBindings.findChildViewById(rootView, id);
      if (importo == null) {
        break missingId;
      }

      id = R.id.importoTxet;
      TextInputLayout importoTxet = ViewBindings.findChildViewById(rootView, id);
      if (importoTxet == null) {
        break missingId;
      }

      id = R.id.invioPoste;
      TextInputEditText invioPoste = ViewBindings.findChildViewById(rootView, id);
      if (invioPoste == null) {
        break missingId;
      }

      id = R.id.invioPosteTitle;
      TextInputLayout invioPosteTitle = ViewBindings.findChildViewById(rootView, id);
      if (invioPosteTitle == null) {
        break missingId;
      }

      // mese is fetched as a plain TextView, so any TextView subclass carrying this ID also passes
      // the cast.
      id = R.id.mese;
      TextView mese = ViewBindings.findChildViewById(rootView, id);
      if (mese == null) {
        break missingId;
      }

      id = R.id.rendicontazionePoste;
      TextInputEditText rendicontazionePoste = ViewBindings.findChildViewById(rootView, id);
      if (rendicontazionePoste == null) {
        break missingId;
      }

      id = R.id.rendicontazionePosteTitle;
      TextInputLayout rendicontazionePosteTitle = ViewBindings.findChildViewById(rootView, id);
      if (rendicontazionePosteTitle == null) {
        break missingId;
      }

      id = R.id.requisiti;
      TextInputEditText requisiti = ViewBindings.findChildViewById(rootView, id);
      if (requisiti == null) {
        break missingId;
      }

      id = R.id.ultimaElaborazione;
      TextInputEditText ultimaElaborazione = ViewBindings.findChildViewById(rootView, id);
      if (ultimaElaborazione == null) {
        break missingId;
      }

      id = R.id.ultimaElaborazioneTitle;
      TextInputLayout ultimaElaborazioneTitle = ViewBindings.findChildViewById(rootView, id);
      if (ultimaElaborazioneTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed. The arguments follow the constructor's
      // order, and the ScrollView cast throws ClassCastException if the root is another view type.
      return new FMensilitaDetailBinding((ScrollView) rootView, EsitoTitle, RequisitiTitle, beni,
          beniTitle, cittadinanza, cittadinanzaTitle, controlliPreliminari,
          controlliPreliminariTitle, descrizioneAssegno, dettaglioImportoBtn, esito, importo,
          importoTxet, invioPoste, invioPosteTitle, mese, rendicontazionePoste,
          rendicontazionePosteTitle, requisiti, ultimaElaborazione, ultimaElaborazioneTitle);
    }
    // getResourceName turns the saved id into its package:type/entry name. The message therefore
    // identifies the first view, in the order above, that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
