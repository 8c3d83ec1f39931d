/*
 * Wraps the view tree inflated from layout f_dettaglio_pratica in an object holding typed, final
 * references to its RelativeLayout root and 32 required descendants. One of those descendants is
 * held as a nested LToolbarBinding for the ltoolbar view rather than as a view. Callers either go
 * through one of the two inflate methods, both of which end in bind, or pass an already inflated
 * root straight to bind. bind resolves every id once, in a fixed order, and calls the constructor
 * only when all were found, so a built instance never carries a null field. After construction
 * nothing is reassigned; the object only hands out the views.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.dorbeza.redditodicittadinanza.R;

public final class FDettaglioPraticaBinding implements ViewBinding {
  /**
   * The root passed to bind, after its cast to RelativeLayout; getRoot returns it, while every
   * other field is a descendant found beneath it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adViewContainer;

  @NonNull
  public final TextView alertNoMensilita;

  @NonNull
  public final MaterialCardView baseCardview;

  @NonNull
  public final TextView dDomanda;

  @NonNull
  public final TextView dInserimento;

  @NonNull
  public final LinearLayout hiddenView;

  @NonNull
  public final TextView hide;

  @NonNull
  public final MaterialCardView imageView2;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout lOperazione;

  @NonNull
  public final TextView ldinserimento;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final LinearLayout lmotivazione;

  @NonNull
  public final LinearLayout lnote;

  @NonNull
  public final LinearLayout lstato;

  @NonNull
  public final LinearLayout lstatoCarta;

  /**
   * Not a view but the nested binding that LToolbarBinding.bind built over the view found under id
   * ltoolbar; that view's contents are reached through this object.
   */
  @NonNull
  public final LToolbarBinding ltoolbar;

  @NonNull
  public final TextView motivazione;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView operazione;

  @NonNull
  public final TextView praticaId;

  @NonNull
  public final TextView protocollo;

  @NonNull
  public final RecyclerView recyclerListaMesi;

  @NonNull
  public final TextView richiedente;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView show;

  @NonNull
  public final TextView stato;

  @NonNull
  public final TextView statoCarta;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusInfo;

  @NonNull
  public final SwipeRefreshLayout swipe;

  public FDettaglioPraticaBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adViewContainer, @NonNull TextView alertNoMensilita,
      @NonNull MaterialCardView baseCardview, @NonNull TextView dDomanda,
      @NonNull TextView dInserimento, @NonNull LinearLayout hiddenView, @NonNull TextView hide,
      @NonNull MaterialCardView imageView2, @NonNull ImageView infoIcon,
      @NonNull TextView infoText, @NonNull LinearLayout lOperazione,
      @NonNull TextView ldinserimento, @NonNull LinearLayoutCompat linearLayoutCompat,
      @NonNull LinearLayout lmotivazione, @NonNull LinearLayout lnote,
      @NonNull LinearLayout lstato, @NonNull LinearLayout lstatoCarta,
      @NonNull LToolbarBinding ltoolbar, @NonNull TextView motivazione, @NonNull TextView note,
      @NonNull TextView operazione, @NonNull TextView praticaId, @NonNull TextView protocollo,
      @NonNull RecyclerView recyclerListaMesi, @NonNull TextView richiedente,
      @NonNull ScrollView scrollview, @NonNull TextView show, @NonNull TextView stato,
      @NonNull TextView statoCarta, @NonNull TextView status, @NonNull TextView statusInfo,
      @NonNull SwipeRefreshLayout swipe) {
    // Performs no lookups or checks and stores whatever it is given, so the non-null promise on
    // every field rests on bind having found each view before calling here.
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.alertNoMensilita = alertNoMensilita;
    this.baseCardview = baseCardview;
    this.dDomanda = dDomanda;
    this.dInserimento = dInserimento;
    this.hiddenView = hiddenView;
    this.hide = hide;
    this.imageView2 = imageView2;
    this.infoIcon = infoIcon;
    this.infoText = infoText;
    this.lOperazione = lOperazione;
    this.ldinserimento = ldinserimento;
    this.linearLayoutCompat = linearLayoutCompat;
    this.lmotivazione = lmotivazione;
    this.lnote = lnote;
    this.lstato = lstato;
    this.lstatoCarta = lstatoCarta;
    this.ltoolbar = ltoolbar;
    this.motivazione = motivazione;
    this.note = note;
    this.operazione = operazione;
    this.praticaId = praticaId;
    this.protocollo = protocollo;
    this.recyclerListaMesi = recyclerListaMesi;
    this.richiedente = richiedente;
    this.scrollview = scrollview;
    this.show = show;
    this.stato = stato;
    this.statoCarta = statoCarta;
    this.status = status;
    this.statusInfo = statusInfo;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Satisfies ViewBinding; the value is fixed at construction, so it is the same RelativeLayout
    // for the binding's whole life.
    return rootView;
  }

  @NonNull
  public static FDettaglioPraticaBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no LayoutParams from a container, and the
    // caller must add it to one itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FDettaglioPraticaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, yet a non-null parent still lets it build
    // LayoutParams suited to that parent for the root; attaching is then done by hand just below,
    // so bind works on the same root either way.
    View root = inflater.inflate(R.layout.f_dettaglio_pratica, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required child missing from the freshly inflated tree surfaces here as the
    // NullPointerException thrown by bind.
    return bind(root);
  }

  @NonNull
  public static FDettaglioPraticaBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call straight to the
    // error code, with id still holding the resource id that was being searched for.
    missingId: {
      id = R.id.ad_view_container;
      // ViewBindings.findChildViewById searches only inside the children of rootView, so a root
      // that itself carries one of these ids does not count, and a root that is not a ViewGroup
      // makes this first lookup return null.
      RelativeLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.alertNoMensilita;
      TextView alertNoMensilita = ViewBindings.findChildViewById(rootView, id);
      if (alertNoMensilita == null) {
        break missingId;
      }

      id = R.id.base_cardview;
      MaterialCardView baseCardview = ViewBindings.findChildViewById(rootView, id);
      if (baseCardview == null) {
        break missingId;
      }

      id = R.id.dDomanda;
      TextView dDomanda = ViewBindings.findChildViewById(rootView, id);
      if (dDomanda == null) {
        break missingId;
      }

      id = R.id.dInserimento;
      TextView dInserimento = ViewBindings.findChildViewById(rootView, id);
      if (dInserimento == null) {
        break missingId;
      }

      id = R.id.hidden_view;
      LinearLayout hiddenView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenView == null) {
        break missingId;
      }

      id = R.id.hide;
      TextView hide = ViewBindings.findChildViewById(rootView, id);
      if (hide == null) {
        break missingId;
      }

      id = R.id.imageView2;
      MaterialCardView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.lOperazione;
      LinearLayout lOperazione = ViewBindings.findChildViewById(rootView, id);
      if (lOperazione == null) {
        break missingId;
      }

      id = R.id.ldinserimento;
      TextView ldinserimento = ViewBindings.findChildViewById(rootView, id);
      if (ldinserimento == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.lmotivazione;
      LinearLayout lmotivazione = ViewBindings.findChildViewById(rootView, id);
      if (lmotivazione == null) {
        break missingId;
      }

      id = R.id.lnote;
      LinearLayout lnote = ViewBindings.findChildViewById(rootView, id);
      if (lnote == null) {
        break missingId;
      }

      id = R.id.lstato;
      LinearLayout lstato = ViewBindings.findChildViewById(rootView, id);
      if (lstato == null) {
        break missingId;
      }

      id = R.id.lstatoCarta;
      LinearLayout lstatoCarta = ViewBindings.findChildViewById(rootView, id);
      if (lstatoCarta == null) {
        break missingId;
      }

      id = R.id.ltoolbar;
      // Looked up as a plain View because only its presence is checked here; the typed wrapper is
      // then built from it by LToolbarBinding.bind on the next line.
      View ltoolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltoolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception it throws for the toolbar's own
      // content comes ahead of the checks that follow.
      LToolbarBinding binding_ltoolbar = LToolbarBinding.bind(ltoolbar);

      id = R.id.motivazione;
      TextView motivazione = ViewBindings.findChildViewById(rootView, id);
      if (motivazione == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.operazione;
      TextView operazione = ViewBindings.findChildViewById(rootView, id);
      if (operazione == null) {
        break missingId;
      }

      id = R.id.praticaId;
      TextView praticaId = ViewBindings.findChildViewById(rootView, id);
      if (praticaId == null) {
        break missingId;
      }

      id = R.id.protocollo;
      TextView protocollo = ViewBindings.findChildViewById(rootView, id);
      if (protocollo == null) {
        break missingId;
      }

      id = R.id.recyclerListaMesi;
      RecyclerView recyclerListaMesi = ViewBindings.findChildViewById(rootView, id);
      if (recyclerListaMesi == null) {
        break missingId;
      }

      id = R.id.richiedente;
      TextView richiedente = ViewBindings.findChildViewById(rootView, id);
      if (richiedente == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.show;
      TextView show = ViewBindings.findChildViewById(rootView, id);
      if (show == null) {
        break missingId;
      }

      id = R.id.stato;
      TextView stato = ViewBindings.findChildViewById(rootView, id);
      if (stato == null) {
        break missingId;
      }

      id = R.id.statoCarta;
      TextView statoCarta = ViewBindings.findChildViewById(rootView, id);
      if (statoCarta == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusInfo;
      TextView statusInfo = ViewBindings.findChildViewById(rootView, id);
      if (statusInfo == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeeded; the cast requires the root to be a
      // RelativeLayout and throws ClassCastException for any other root type, since the field and
      // getRoot are declared with that type.
      return new FDettaglioPraticaBinding((RelativeLayout) rootView, adViewContainer,
          alertNoMensilita, baseCardview, dDomanda, dInserimento, hiddenView, hide, imageView2,
          infoIcon, infoText, lOperazione, ldinserimento, linearLayoutCompat, lmotivazione, lnote,
          lstato, lstatoCarta, binding_ltoolbar, motivazione, note, operazione, praticaId, protocollo,
          recyclerListaMesi, richiedente, scrollview, show, stato, statoCarta, status, statusInfo,
          swipe);
    }
    // getResourceName returns "package:type/entry", e.g.
    // "net.dorbeza.redditodicittadinanza:id/swipe" when the swipe lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named, because the block is left at the first failure; if both
    // status and swipe were absent, the message would name status alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
