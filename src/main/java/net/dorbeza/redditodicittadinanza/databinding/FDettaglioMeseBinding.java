/*
 * Binds the views of the f_dettaglio_mese layout to typed, final fields so callers can reach them
 * without repeated id lookups. Creation goes through inflate, which builds the view tree and then
 * hands it to bind, or straight through bind when a tree already exists. bind looks up every
 * required child by id in a fixed order and stops at the first one that is absent, throwing an
 * exception that names that id. The toolbar child is wrapped in its own LToolbarBinding rather
 * than kept as a raw view.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import net.dorbeza.redditodicittadinanza.R;

public final class FDettaglioMeseBinding implements ViewBinding  {

	/**
	 * The scroll view that is the layout's top element; getRoot returns it, and it is what a
	 * fragment or activity would attach or return as its content.
	 */
	public final NestedScrollView root;
	@NonNull public final TextView beni;
	@NonNull public final LinearLayout beniLayout;
	@NonNull public final TextView cittadinanza;
	@NonNull public final LinearLayout cittadinanzaLayout;
	@NonNull public final TextView controlliPreliminari;
	@NonNull public final LinearLayout controlliPreliminariLayout;
	@NonNull public final MaterialButton dettaglioAssegno;
	@NonNull public final MaterialButton dettaglioImportoBtn;
	@NonNull public final TextView esitodisintesi;
	@NonNull public final TextView importo;
	@NonNull public final TextView invioPoste;
	/**
	 * A nested binding for the toolbar's child views, not a view itself; reach the toolbar's own
	 * view through its getRoot.
	 */
	@NonNull public final LToolbarBinding ltoolbar;
	@NonNull public final MaterialCardView materialCardView2;
	@NonNull public final TextView rendicontazionePoste;
	@NonNull public final TextView requisiti;
	@NonNull public final LinearLayout requisitiLayout;
	@NonNull public final TextView titleMese;
	@NonNull public final TextView ultimaElaborazione;

	/**
	 * Stores the references as given without checking them, so callers should obtain instances
	 * from bind or inflate, which guarantee every argument was found.
	 */
	public FDettaglioMeseBinding(
			NestedScrollView root,
			TextView beni,
			LinearLayout beniLayout,
			TextView cittadinanza,
			LinearLayout cittadinanzaLayout,
			TextView controlliPreliminari,
			LinearLayout controlliPreliminariLayout,
			MaterialButton dettaglioAssegno,
			MaterialButton dettaglioImportoBtn,
			TextView esitodisintesi,
			TextView importo,
			TextView invioPoste,
			LToolbarBinding ltoolbar,
			MaterialCardView materialCardView2,
			TextView rendicontazionePoste,
			TextView requisiti,
			LinearLayout requisitiLayout,
			TextView titleMese,
			TextView ultimaElaborazione
			) {
		this.root = root;
		this.beni = beni;
		this.beniLayout = beniLayout;
		this.cittadinanza = cittadinanza;
		this.cittadinanzaLayout = cittadinanzaLayout;
		this.controlliPreliminari = controlliPreliminari;
		this.controlliPreliminariLayout = controlliPreliminariLayout;
		this.dettaglioAssegno = dettaglioAssegno;
		this.dettaglioImportoBtn = dettaglioImportoBtn;
		this.esitodisintesi = esitodisintesi;
		this.importo = importo;
		this.invioPoste = invioPoste;
		this.ltoolbar = ltoolbar;
		this.materialCardView2 = materialCardView2;
		this.rendicontazionePoste = rendicontazionePoste;
		this.requisiti = requisiti;
		this.requisitiLayout = requisitiLayout;
		this.titleMese = titleMese;
		this.ultimaElaborazione = ultimaElaborazione;
	}

	@Override
	@NonNull
	public NestedScrollView getRoot() {
		return root;
	}

	@NonNull
	public static FDettaglioMeseBinding inflate(@NonNull LayoutInflater inflater) {
		// Inflates with no parent, so the root gets no layout params from a container and is not
		// attached anywhere.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FDettaglioMeseBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Inflating with attachToParent false returns the layout's own root instead of the parent,
		// which bind needs, while a non-null parent still supplies matching layout params.
		final View root = inflater.inflate(R.layout.f_dettaglio_mese, parent, false);
		// When attachToParent is true, parent must be non-null, because addView is called on it
		// directly.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FDettaglioMeseBinding bind(@NonNull View rootView) {
		// Declared outside the labelled block so that after a break it still holds the id whose
		// lookup failed.
		int id;
		// Leaving this block means the view with the current id is missing
		missingId: {
		// Lookups run in this fixed order and each null result breaks out at once. For example, if
		// beni exists but beniLayout does not, id is left as R.id.beniLayout and only that id is
		// reported, even if later views are also absent.
		id = R.id.beni;
		TextView beni = ViewBindings.findChildViewById(rootView, id);
		if (beni == null) {
			break missingId;
		}
		id = R.id.beniLayout;
		LinearLayout beniLayout = ViewBindings.findChildViewById(rootView, id);
		if (beniLayout == null) {
			break missingId;
		}
		id = R.id.cittadinanza;
		TextView cittadinanza = ViewBindings.findChildViewById(rootView, id);
		if (cittadinanza == null) {
			break missingId;
		}
		id = R.id.cittadinanzaLayout;
		LinearLayout cittadinanzaLayout = ViewBindings.findChildViewById(rootView, id);
		if (cittadinanzaLayout == null) {
			break missingId;
		}
		id = R.id.controlliPreliminari;
		TextView controlliPreliminari = ViewBindings.findChildViewById(rootView, id);
		if (controlliPreliminari == null) {
			break missingId;
		}
		id = R.id.controlliPreliminariLayout;
		LinearLayout controlliPreliminariLayout = ViewBindings.findChildViewById(rootView, id);
		if (controlliPreliminariLayout == null) {
			break missingId;
		}
		id = R.id.dettaglioAssegno;
		MaterialButton dettaglioAssegno = ViewBindings.findChildViewById(rootView, id);
		if (dettaglioAssegno == null) {
			break missingId;
		}
		id = R.id.dettaglioImportoBtn;
		MaterialButton dettaglioImportoBtn = ViewBindings.findChildViewById(rootView, id);
		if (dettaglioImportoBtn == null) {
			break missingId;
		}
		id = R.id.esitodisintesi;
		TextView esitodisintesi = ViewBindings.findChildViewById(rootView, id);
		if (esitodisintesi == null) {
			break missingId;
		}
		id = R.id.importo;
		TextView importo = ViewBindings.findChildViewById(rootView, id);
		if (importo == null) {
			break missingId;
		}
		id = R.id.invioPoste;
		TextView invioPoste = ViewBindings.findChildViewById(rootView, id);
		if (invioPoste == null) {
			break missingId;
		}
		id = R.id.ltoolbar;
		// Typed as a plain View because only its presence is checked here; its children are
		// resolved by the nested binding below.
		View ltoolbar = ViewBindings.findChildViewById(rootView, id);
		if (ltoolbar == null) {
			break missingId;
		}
		// Runs before the remaining lookups, so the toolbar's own children are bound even if a
		// later required view turns out to be missing and this binding is then discarded.
		LToolbarBinding ltoolbarBinding = LToolbarBinding.bind(ltoolbar);
		id = R.id.materialCardView2;
		MaterialCardView materialCardView2 = ViewBindings.findChildViewById(rootView, id);
		if (materialCardView2 == null) {
			break missingId;
		}
		id = R.id.rendicontazionePoste;
		TextView rendicontazionePoste = ViewBindings.findChildViewById(rootView, id);
		if (rendicontazionePoste == null) {
			break missingId;
		}
		id = R.id.requisiti;
		TextView requisiti = ViewBindings.findChildViewById(rootView, id);
		if (requisiti == null) {
			break missingId;
		}
		id = R.id.requisitiLayout;
		LinearLayout requisitiLayout = ViewBindings.findChildViewById(rootView, id);
		if (requisitiLayout == null) {
			break missingId;
		}
		id = R.id.titleMese;
		TextView titleMese = ViewBindings.findChildViewById(rootView, id);
		if (titleMese == null) {
			break missingId;
		}
		id = R.id.ultimaElaborazione;
		TextView ultimaElaborazione = ViewBindings.findChildViewById(rootView, id);
		if (ultimaElaborazione == null) {
			break missingId;
		}
		// Reached only when all eighteen child lookups succeeded; the cast assumes the layout's
		// root element is a NestedScrollView and throws ClassCastException if it is not.
		return new FDettaglioMeseBinding((NestedScrollView) rootView, beni, beniLayout,
				cittadinanza, cittadinanzaLayout, controlliPreliminari, controlliPreliminariLayout,
				dettaglioAssegno, dettaglioImportoBtn, esitodisintesi, importo, invioPoste, ltoolbarBinding,
				materialCardView2, rendicontazionePoste, requisiti, requisitiLayout, titleMese,
				ultimaElaborazione);
		}
		// Reached only through a break, so id is the first missing view; getResourceName turns it
		// into a readable resource name for the exception message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

}
