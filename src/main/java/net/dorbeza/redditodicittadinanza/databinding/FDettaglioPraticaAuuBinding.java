/*
 * Holds direct, typed references to the views of the f_dettaglio_pratica_auu layout, so callers
 * can use them without looking them up by id. Either inflate method builds the layout and passes
 * its top view to bind. bind finds each required child by id, wraps the included toolbar in its
 * own LToolbarBinding, and passes everything to the constructor. If any id cannot be found, bind
 * throws and names that id, so a partly filled instance is never returned. getRoot gives back the
 * RelativeLayout that is the top of the tree.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import net.dorbeza.redditodicittadinanza.R;

/**
 * Every field is final and set once in the constructor, so an instance always points at one
 * inflated view tree and never changes.
 */
public final class FDettaglioPraticaAuuBinding implements ViewBinding {
  /**
   * This top view is what getRoot returns. bind casts the view it receives to RelativeLayout, so a
   * tree whose top is some other type fails there with a ClassCastException.
   */
  public final RelativeLayout root;

  @NonNull
  public final TextView alertNoMensilita;

  @NonNull
  public final MaterialCardView baseCardview;

  @NonNull
  public final TextView cf;

  @NonNull
  public final TextView dataPresentazione;

  @NonNull
  public final LinearLayoutCompat dettagli;

  @NonNull
  public final LinearLayout hiddenView;

  @NonNull
  public final TextView hide;

  @NonNull
  public final TextView iban;

  @NonNull
  public final TextView iddomanda;

  @NonNull
  public final MaterialCardView imageView2;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout lModalita;

  @NonNull
  public final LinearLayout lOperazione;

  @NonNull
  public final LinearLayout liban;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final MaterialButton listaPagamentiButton;

  @NonNull
  public final LinearLayout lstato;

  /**
   * This field is a nested binding object, not a view. It is built from the included toolbar view
   * so that the toolbar's own children can be reached through it.
   */
  @NonNull
  public final LToolbarBinding ltoolbar;

  /**
   * The field name has no accented letter, but its value comes from the resource id
   * modalitàPagamento, as bind shows.
   */
  @NonNull
  public final TextView modalitPagamento;

  @NonNull
  public final TextView praticaId;

  @NonNull
  public final RecyclerView recyclerListaMesi;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView show;

  @NonNull
  public final MaterialButton siisl;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusInfo;

  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * The arguments are stored as given, with no checks; the NonNull annotations only document the
   * rule. bind is the path that makes sure every reference is present before this runs.
   */
  public FDettaglioPraticaAuuBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertNoMensilita, @NonNull MaterialCardView baseCardview,
      @NonNull TextView cf, @NonNull TextView dataPresentazione, @NonNull LinearLayoutCompat dettagli,
      @NonNull LinearLayout hiddenView, @NonNull TextView hide, @NonNull TextView iban,
      @NonNull TextView iddomanda, @NonNull MaterialCardView imageView2,
      @NonNull ImageView infoIcon, @NonNull TextView infoText, @NonNull LinearLayout lModalita,
      @NonNull LinearLayout lOperazione, @NonNull LinearLayout liban,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull MaterialButton listaPagamentiButton,
      @NonNull LinearLayout lstato, @NonNull LToolbarBinding ltoolbar,
      @NonNull TextView modalitPagamento, @NonNull TextView praticaId,
      @NonNull RecyclerView recyclerListaMesi, @NonNull ScrollView scrollview,
      @NonNull TextView show, @NonNull MaterialButton siisl, @NonNull TextView status,
      @NonNull TextView statusInfo, @NonNull SwipeRefreshLayout swipe) {
    this.root = rootView;
    this.alertNoMensilita = alertNoMensilita;
    this.baseCardview = baseCardview;
    this.cf = cf;
    this.dataPresentazione = dataPresentazione;
    this.dettagli = dettagli;
    this.hiddenView = hiddenView;
    this.hide = hide;
    this.iban = iban;
    this.iddomanda = iddomanda;
    this.imageView2 = imageView2;
    this.infoIcon = infoIcon;
    this.infoText = infoText;
    this.lModalita = lModalita;
    this.lOperazione = lOperazione;
    this.liban = liban;
    this.linearLayoutCompat = linearLayoutCompat;
    this.listaPagamentiButton = listaPagamentiButton;
    this.lstato = lstato;
    this.ltoolbar = ltoolbar;
    this.modalitPagamento = modalitPagamento;
    this.praticaId = praticaId;
    this.recyclerListaMesi = recyclerListaMesi;
    this.scrollview = scrollview;
    this.show = show;
    this.siisl = siisl;
    this.status = status;
    this.statusInfo = statusInfo;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This satisfies ViewBinding by returning the typed top view. A caller can then pass it on,
    // for example as a fragment's content view.
    return root;
  }

  @NonNull
  public static FDettaglioPraticaAuuBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent. LayoutInflater then does not apply the layout_* attributes of
    // the top element, because there is no parent to build layout params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FDettaglioPraticaAuuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing true would make LayoutInflater return the parent
    // rather than the layout's own top view, and bind needs that top view. When attachToParent is
    // true, parent must not be null, because the addView call below uses it.
    View root = inflater.inflate(R.layout.f_dettaglio_pratica_auu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is attached before bind runs, so when a lookup fails and bind throws, the view
    // stays added to the parent.
    return bind(root);
  }

  @NonNull
  public static FDettaglioPraticaAuuBinding bind(@NonNull View rootView) {
    // This holds the id of the lookup now being tried. After a failed lookup it still holds that
    // id, so the error message below can name it.
    int id;
    // Any break out of this labelled block jumps straight to the error code after it. Only a run
    // with no break reaches the return inside the block.
    missingId: {
      // The lookups run in this fixed order. If several views are missing, only the first one in
      // this sequence is reported, and the lookups after it are skipped.
      id = R.id.alertNoMensilita;
      TextView alertNoMensilita = ViewBindings.findChildViewById(rootView, id);
      if (alertNoMensilita == null) {
        break missingId;
      }

      id = R.id.base_cardview;
      MaterialCardView base_cardview = ViewBindings.findChildViewById(rootView, id);
      if (base_cardview == null) {
        break missingId;
      }

      id = R.id.cf;
      TextView cf = ViewBindings.findChildViewById(rootView, id);
      if (cf == null) {
        break missingId;
      }

      id = R.id.dataPresentazione;
      TextView dataPresentazione = ViewBindings.findChildViewById(rootView, id);
      if (dataPresentazione == null) {
        break missingId;
      }

      id = R.id.dettagli;
      LinearLayoutCompat dettagli = ViewBindings.findChildViewById(rootView, id);
      if (dettagli == null) {
        break missingId;
      }

      id = R.id.hidden_view;
      LinearLayout hidden_view = ViewBindings.findChildViewById(rootView, id);
      if (hidden_view == null) {
        break missingId;
      }

      id = R.id.hide;
      TextView hide = ViewBindings.findChildViewById(rootView, id);
      if (hide == null) {
        break missingId;
      }

      id = R.id.iban;
      TextView iban = ViewBindings.findChildViewById(rootView, id);
      if (iban == null) {
        break missingId;
      }

      id = R.id.iddomanda;
      TextView iddomanda = ViewBindings.findChildViewById(rootView, id);
      if (iddomanda == null) {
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

      id = R.id.lModalita;
      LinearLayout lModalita = ViewBindings.findChildViewById(rootView, id);
      if (lModalita == null) {
        break missingId;
      }

      id = R.id.lOperazione;
      LinearLayout lOperazione = ViewBindings.findChildViewById(rootView, id);
      if (lOperazione == null) {
        break missingId;
      }

      id = R.id.liban;
      LinearLayout liban = ViewBindings.findChildViewById(rootView, id);
      if (liban == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.listaPagamentiButton;
      MaterialButton listaPagamentiButton = ViewBindings.findChildViewById(rootView, id);
      if (listaPagamentiButton == null) {
        break missingId;
      }

      id = R.id.lstato;
      LinearLayout lstato = ViewBindings.findChildViewById(rootView, id);
      if (lstato == null) {
        break missingId;
      }

      id = R.id.ltoolbar;
      // This is fetched as a plain View because its children are resolved separately by
      // LToolbarBinding.bind, not here.
      View ltoolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltoolbar == null) {
        break missingId;
      }
      // The nested binding is built right away, before the remaining lookups, and the constructor
      // receives it in place of the raw toolbar view.
      LToolbarBinding binding_ltoolbar = LToolbarBinding.bind(ltoolbar);

      // Java identifiers may contain accented letters, so this resource id and local variable are
      // valid names.
      id = R.id.modalitàPagamento;
      TextView modalitàPagamento = ViewBindings.findChildViewById(rootView, id);
      if (modalitàPagamento == null) {
        break missingId;
      }

      id = R.id.praticaId;
      TextView praticaId = ViewBindings.findChildViewById(rootView, id);
      if (praticaId == null) {
        break missingId;
      }

      id = R.id.recyclerListaMesi;
      RecyclerView recyclerListaMesi = ViewBindings.findChildViewById(rootView, id);
      if (recyclerListaMesi == null) {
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

      id = R.id.siisl;
      MaterialButton siisl = ViewBindings.findChildViewById(rootView, id);
      if (siisl == null) {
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

      // This is reached only when every lookup above returned a view. The cast of rootView to
      // RelativeLayout matches the type of the root field.
      return new FDettaglioPraticaAuuBinding((RelativeLayout) rootView, alertNoMensilita,
          base_cardview, cf, dataPresentazione, dettagli, hidden_view, hide, iban, iddomanda,
          imageView2, infoIcon, infoText, lModalita, lOperazione, liban, linearLayoutCompat,
          listaPagamentiButton, lstato, binding_ltoolbar, modalitàPagamento, praticaId,
          recyclerListaMesi, scrollview, show, siisl, status, statusInfo, swipe);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/entry. For
    // example, a missing cf view would be reported with the entry name cf.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is signalled as a NullPointerException whose message carries the full resource
    // name. This lets the caller tell which required view is absent from the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
