/*
 * Binds the views of the f_dettaglio_mese_sfl layout to typed, final fields for direct access.
 * inflate builds the view tree with the layout's own root, optionally attaches it to a parent, and
 * passes it to bind. bind resolves each required child by id in a fixed order, wraps the toolbar
 * in an LToolbarBinding, and throws an exception naming the first id that is not found.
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

public final class FDettaglioMeseSflBinding implements ViewBinding  {

	/**
	 * The NestedScrollView at the top of the layout, returned by getRoot.
	 */
	public final NestedScrollView root;
	/**
	 * A single container for detail content, in place of the separate text and layout pairs that
	 * FDettaglioMeseBinding requires.
	 */
	@NonNull public final LinearLayout details;
	@NonNull public final MaterialButton dettaglioAssegno;
	@NonNull public final MaterialButton dettaglioImportoBtn;
	@NonNull public final TextView esitodisintesi;
	@NonNull public final TextView importo;
	@NonNull public final TextView invioPoste;
	/**
	 * Holds the toolbar's nested binding rather than the toolbar view.
	 */
	@NonNull public final LToolbarBinding ltoolbar;
	@NonNull public final MaterialCardView materialCardView2;
	@NonNull public final TextView rendicontazionePoste;
	@NonNull public final TextView titleMese;
	@NonNull public final TextView ultimaElaborazione;

	public FDettaglioMeseSflBinding(
			NestedScrollView root,
			LinearLayout details,
			MaterialButton dettaglioAssegno,
			MaterialButton dettaglioImportoBtn,
			TextView esitodisintesi,
			TextView importo,
			TextView invioPoste,
			LToolbarBinding ltoolbar,
			MaterialCardView materialCardView2,
			TextView rendicontazionePoste,
			TextView titleMese,
			TextView ultimaElaborazione
			) {
		this.root = root;
		this.details = details;
		this.dettaglioAssegno = dettaglioAssegno;
		this.dettaglioImportoBtn = dettaglioImportoBtn;
		this.esitodisintesi = esitodisintesi;
		this.importo = importo;
		this.invioPoste = invioPoste;
		this.ltoolbar = ltoolbar;
		this.materialCardView2 = materialCardView2;
		this.rendicontazionePoste = rendicontazionePoste;
		this.titleMese = titleMese;
		this.ultimaElaborazione = ultimaElaborazione;
	}

	@Override
	@NonNull
	public NestedScrollView getRoot() {
		return root;
	}

	@NonNull
	public static FDettaglioMeseSflBinding inflate(@NonNull LayoutInflater inflater) {
		// Same as the three-argument form with no parent and no attaching.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FDettaglioMeseSflBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false keeps the return value as the layout's root rather than the parent, while
		// a non-null parent still provides layout params.
		final View root = inflater.inflate(R.layout.f_dettaglio_mese_sfl, parent, false);
		// Requires a non-null parent whenever attachToParent is true.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FDettaglioMeseSflBinding bind(@NonNull View rootView) {
		// Kept outside the block so its last value survives a break and identifies the missing
		// view.
		int id;
		// Leaving this block means the view with the current id is missing
		missingId: {
		// Every lookup must succeed in this order; the first null stops the rest, so only one
		// missing id is ever reported per call.
		id = R.id.details;
		LinearLayout details = ViewBindings.findChildViewById(rootView, id);
		if (details == null) {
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
		View ltoolbar = ViewBindings.findChildViewById(rootView, id);
		if (ltoolbar == null) {
			break missingId;
		}
		// Binding the nested toolbar happens as soon as its root is found, before the remaining
		// views are checked.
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
		// Only reached after all eleven lookups succeed; the cast requires the layout's root
		// element to be a NestedScrollView.
		return new FDettaglioMeseSflBinding((NestedScrollView) rootView, details,
				dettaglioAssegno, dettaglioImportoBtn, esitodisintesi, importo, invioPoste, ltoolbarBinding,
				materialCardView2, rendicontazionePoste, titleMese, ultimaElaborazione);
		}
		// id still holds the failed lookup's id here; its resource name goes into the exception
		// message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

}
