/*
 * Binds layout f_dettaglio_pratica_sfl the same way: 22 required descendants of a RelativeLayout
 * root, one of them held as a nested LToolbarBinding over the ltoolbar view, are gathered into
 * final fields that are never reassigned. Both inflate methods funnel into bind, which looks up
 * each id once in a fixed order and builds the object only when none is missing, otherwise
 * throwing a NullPointerException that names the first absent id. Unlike FDettaglioPraticaBinding,
 * it holds the MaterialButton siisl and the text views cf, dataPresentazione and iddomanda, and it
 * has no adViewContainer, note or motivazione fields.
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

public final class FDettaglioPraticaSflBinding implements ViewBinding {
  /**
   * The root given to bind, after its cast to RelativeLayout; every other field is a descendant
   * found beneath it, and getRoot returns this one.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView alertNoMensilita;

  @NonNull
  public final MaterialCardView baseCardview;

  @NonNull
  public final TextView cf;

  @NonNull
  public final TextView dataPresentazione;

  @NonNull
  public final LinearLayout hiddenView;

  @NonNull
  public final TextView hide;

  @NonNull
  public final TextView iddomanda;

  @NonNull
  public final MaterialCardView imageView2;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final LinearLayout lOperazione;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final LinearLayout lstato;

  /**
   * The nested binding built by LToolbarBinding.bind over the view with id ltoolbar, not that view
   * itself.
   */
  @NonNull
  public final LToolbarBinding ltoolbar;

  @NonNull
  public final TextView praticaId;

  @NonNull
  public final RecyclerView recyclerListaMesi;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView show;

  /**
   * The only button in this binding; no listener is set anywhere in this class, so the code
   * holding the binding wires it up.
   */
  @NonNull
  public final MaterialButton siisl;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusInfo;

  @NonNull
  public final SwipeRefreshLayout swipe;

  public FDettaglioPraticaSflBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertNoMensilita, @NonNull MaterialCardView baseCardview,
      @NonNull TextView cf, @NonNull TextView dataPresentazione, @NonNull LinearLayout hiddenView,
      @NonNull TextView hide, @NonNull TextView iddomanda, @NonNull MaterialCardView imageView2,
      @NonNull ImageView infoIcon, @NonNull TextView infoText, @NonNull LinearLayout lOperazione,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull LinearLayout lstato,
      @NonNull LToolbarBinding ltoolbar, @NonNull TextView praticaId,
      @NonNull RecyclerView recyclerListaMesi, @NonNull ScrollView scrollview,
      @NonNull TextView show, @NonNull MaterialButton siisl, @NonNull TextView status,
      @NonNull TextView statusInfo, @NonNull SwipeRefreshLayout swipe) {
    // Stores its arguments without checking them, so non-null fields are guaranteed only when the
    // instance comes from bind.
    this.rootView = rootView;
    this.alertNoMensilita = alertNoMensilita;
    this.baseCardview = baseCardview;
    this.cf = cf;
    this.dataPresentazione = dataPresentazione;
    this.hiddenView = hiddenView;
    this.hide = hide;
    this.iddomanda = iddomanda;
    this.imageView2 = imageView2;
    this.infoIcon = infoIcon;
    this.infoText = infoText;
    this.lOperazione = lOperazione;
    this.linearLayoutCompat = linearLayoutCompat;
    this.lstato = lstato;
    this.ltoolbar = ltoolbar;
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
    // Satisfies ViewBinding with the root fixed at construction.
    return rootView;
  }

  @NonNull
  public static FDettaglioPraticaSflBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FDettaglioPraticaSflBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater give the root LayoutParams suited to that parent, while
    // attaching is still left to the lines below.
    View root = inflater.inflate(R.layout.f_dettaglio_pratica_sfl, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FDettaglioPraticaSflBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Any failed lookup breaks out of this block with id left set to the id that was not found, so
    // the constructor call is skipped and the throw below runs instead.
    missingId: {
      id = R.id.alertNoMensilita;
      // Only the children of rootView are searched, not rootView itself, and a root that is not a
      // ViewGroup yields null here.
      TextView alertNoMensilita = ViewBindings.findChildViewById(rootView, id);
      if (alertNoMensilita == null) {
        break missingId;
      }

      id = R.id.base_cardview;
      MaterialCardView baseCardview = ViewBindings.findChildViewById(rootView, id);
      if (baseCardview == null) {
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

      id = R.id.lOperazione;
      LinearLayout lOperazione = ViewBindings.findChildViewById(rootView, id);
      if (lOperazione == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.lstato;
      LinearLayout lstato = ViewBindings.findChildViewById(rootView, id);
      if (lstato == null) {
        break missingId;
      }

      id = R.id.ltoolbar;
      // Only its presence is checked as a plain View before it is wrapped on the next line.
      View ltoolbar = ViewBindings.findChildViewById(rootView, id);
      if (ltoolbar == null) {
        break missingId;
      }
      // Called before the remaining lookups, so anything it throws comes ahead of the checks that
      // follow.
      LToolbarBinding binding_ltoolbar = LToolbarBinding.bind(ltoolbar);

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

      // Reached only when all 22 lookups succeeded; the cast throws ClassCastException unless the
      // root is a RelativeLayout.
      return new FDettaglioPraticaSflBinding((RelativeLayout) rootView, alertNoMensilita,
          baseCardview, cf, dataPresentazione, hiddenView, hide, iddomanda, imageView2, infoIcon,
          infoText, lOperazione, linearLayoutCompat, lstato, binding_ltoolbar, praticaId,
          recyclerListaMesi, scrollview, show, siisl, status, statusInfo, swipe);
    }
    // Produces "package:type/entry", e.g. "net.dorbeza.redditodicittadinanza:id/siisl" if
    // that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports just the first missing id in lookup order; for example, if both siisl and swipe were
    // absent, only siisl would be named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
