/*
 * Binds the f_dettaglio_assegno layout, whose root is a NestedScrollView, to ten required
 * children. They are five TextViews, two MaterialButtons, a card, a LinearLayoutCompat and an
 * included toolbar wrapped in its own LToolbarBinding. Both inflate overloads end in bind, which
 * looks the children up in a fixed order and throws with the resource name of the first one
 * missing. All fields are final and set only by the constructor, so a binding keeps the same views
 * for its whole life.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import net.dorbeza.redditodicittadinanza.R;

public final class FDettaglioAssegnoBinding implements ViewBinding {
    /**
     * Its type is fixed by the cast in bind. If the layout's outermost view changes type, bind
     * throws ClassCastException.
     */
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final LinearLayoutCompat dettagliimporti;

    @NonNull
    public final MaterialButton dettaglioEsito;

    @NonNull
    public final MaterialButton dettaglioImporto;

    @NonNull
    public final TextView esito;

    @NonNull
    public final TextView importo;

    /**
     * Nested binding for the included toolbar; the toolbar's views are reached through this object
     * rather than through fields here.
     */
    @NonNull
    public final LToolbarBinding ltoolbar;

    @NonNull
    public final MaterialCardView materialCardView2;

    @NonNull
    public final TextView posteDisposizione;

    @NonNull
    public final TextView posteRendicontazione;

    @NonNull
    public final TextView titleMese;

    /**
     * Arguments are matched by position in bind's single call. esito, importo, posteDisposizione,
     * posteRendicontazione and titleMese are all TextViews, so swapping two of them on one side
     * only still compiles but mixes up the views.
     */
    public FDettaglioAssegnoBinding(@NonNull NestedScrollView rootView,
            @NonNull LinearLayoutCompat dettagliimporti, @NonNull MaterialButton dettaglioEsito,
            @NonNull MaterialButton dettaglioImporto, @NonNull TextView esito,
            @NonNull TextView importo, @NonNull LToolbarBinding ltoolbar,
            @NonNull MaterialCardView materialCardView2, @NonNull TextView posteDisposizione,
            @NonNull TextView posteRendicontazione, @NonNull TextView titleMese) {
        this.rootView = rootView;
        this.dettagliimporti = dettagliimporti;
        this.dettaglioEsito = dettaglioEsito;
        this.dettaglioImporto = dettaglioImporto;
        this.esito = esito;
        this.importo = importo;
        this.ltoolbar = ltoolbar;
        this.materialCardView2 = materialCardView2;
        this.posteDisposizione = posteDisposizione;
        this.posteRendicontazione = posteRendicontazione;
        this.titleMese = titleMese;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FDettaglioAssegnoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false in the inflate call, so the parent provides only layout params.
     * A true attachToParent needs a non-null parent for the addView call.
     */
    @NonNull
    public static FDettaglioAssegnoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.f_dettaglio_assegno, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order follows the field order. If posteDisposizione and titleMese are both absent,
     * the exception names posteDisposizione because it is checked first.
     */
    @NonNull
    public static FDettaglioAssegnoBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block
        // with its id, which is reported in the exception below.
        int id;
        missingId: {
            id = R.id.dettagliimporti;
            LinearLayoutCompat dettagliimporti = ViewBindings.findChildViewById(rootView, id);
            if (dettagliimporti == null) {
                break missingId;
            }

            id = R.id.dettaglioEsito;
            MaterialButton dettaglioEsito = ViewBindings.findChildViewById(rootView, id);
            if (dettaglioEsito == null) {
                break missingId;
            }

            id = R.id.dettaglioImporto;
            MaterialButton dettaglioImporto = ViewBindings.findChildViewById(rootView, id);
            if (dettaglioImporto == null) {
                break missingId;
            }

            id = R.id.esito;
            TextView esito = ViewBindings.findChildViewById(rootView, id);
            if (esito == null) {
                break missingId;
            }

            id = R.id.importo;
            TextView importo = ViewBindings.findChildViewById(rootView, id);
            if (importo == null) {
                break missingId;
            }

            id = R.id.ltoolbar;
            // The toolbar is fetched as a plain View and only tested for presence here.
            View ltoolbar = ViewBindings.findChildViewById(rootView, id);
            if (ltoolbar == null) {
                break missingId;
            }
            // Bound partway through the sequence. If a later view such as materialCardView2 is
            // missing, this toolbar binding is discarded and the exception is still raised.
            LToolbarBinding binding_ltoolbar = LToolbarBinding.bind(ltoolbar);

            id = R.id.materialCardView2;
            MaterialCardView materialCardView2 = ViewBindings.findChildViewById(rootView, id);
            if (materialCardView2 == null) {
                break missingId;
            }

            id = R.id.posteDisposizione;
            TextView posteDisposizione = ViewBindings.findChildViewById(rootView, id);
            if (posteDisposizione == null) {
                break missingId;
            }

            id = R.id.posteRendicontazione;
            TextView posteRendicontazione = ViewBindings.findChildViewById(rootView, id);
            if (posteRendicontazione == null) {
                break missingId;
            }

            id = R.id.titleMese;
            TextView titleMese = ViewBindings.findChildViewById(rootView, id);
            if (titleMese == null) {
                break missingId;
            }

            // Throws ClassCastException if the root view is not a NestedScrollView. The binding
            // passed is the toolbar's wrapper, not the raw view.
            return new FDettaglioAssegnoBinding((NestedScrollView) rootView, dettagliimporti,
                    dettaglioEsito, dettaglioImporto, esito, importo, binding_ltoolbar,
                    materialCardView2, posteDisposizione, posteRendicontazione, titleMese);
        }
        // getResourceName gives the package:type/name form of the failed id. It throws
        // Resources.NotFoundException for an id unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
