/*
 * Holds references to every view with an id that the f_au layout needs, so callers reach its
 * widgets through fields instead of repeated lookups. Both inflate overloads end in bind. bind
 * finds each child by id and stops at the first one that is missing, throwing with that id's
 * resource name. Otherwise it passes all twenty-eight children plus the root to the constructor.
 * Every field is final and set once in that constructor, so a binding never changes which views it
 * points to, and getRoot hands back the LinearLayout the caller places in its hierarchy.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aemerse.slider.ImageCarousel;
import com.google.android.material.card.MaterialCardView;

import net.dorbeza.redditodicittadinanza.R;

/**
 * Instances come from bind or from the public constructor; the constructor itself checks nothing,
 * so only bind guarantees that every field holds a real view.
 */
public final class FAuBinding implements ViewBinding {
    /**
     * bind casts the view it receives to LinearLayout, so if the layout's outermost view is any
     * other type, binding fails there with a ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Fields map one to one onto constructor parameters and onto the ids looked up in bind. Adding
     * a view means touching all three places, in the same order.
     */
    @NonNull
    public final ImageCarousel carouselImportantNews;

    @NonNull
    public final MaterialCardView domandaButton;

    @NonNull
    public final MaterialCardView faq;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView imageView56;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView imageView66;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final ImageView imageView9;

    @NonNull
    public final LinearLayoutCompat importantNews;

    @NonNull
    public final LinearLayout newButtons1;

    @NonNull
    public final LinearLayout newButtons2;

    @NonNull
    public final LinearLayout newButtons4;

    @NonNull
    public final RecyclerView newsList;

    @NonNull
    public final MaterialCardView pratiche;

    @NonNull
    public final MaterialCardView saldoButton4;

    @NonNull
    public final MaterialCardView siisl;

    @NonNull
    public final MaterialCardView simulatore;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView56;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView66;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final TextView txt1;

    @NonNull
    public final TextView txt2;

    @NonNull
    public final TextView txt26;

    @NonNull
    public final TextView txt56;

    public FAuBinding(@NonNull LinearLayout rootView, @NonNull ImageCarousel carouselImportantNews,
            @NonNull MaterialCardView domandaButton, @NonNull MaterialCardView faq,
            @NonNull ImageView imageView5, @NonNull ImageView imageView56,
            @NonNull ImageView imageView6, @NonNull ImageView imageView66,
            @NonNull ImageView imageView7, @NonNull ImageView imageView9,
            @NonNull LinearLayoutCompat importantNews, @NonNull LinearLayout newButtons1,
            @NonNull LinearLayout newButtons2, @NonNull LinearLayout newButtons4,
            @NonNull RecyclerView newsList, @NonNull MaterialCardView pratiche,
            @NonNull MaterialCardView saldoButton4, @NonNull MaterialCardView siisl,
            @NonNull MaterialCardView simulatore, @NonNull TextView textView5,
            @NonNull TextView textView56, @NonNull TextView textView6, @NonNull TextView textView66,
            @NonNull TextView textView7, @NonNull TextView textView9, @NonNull TextView txt1,
            @NonNull TextView txt2, @NonNull TextView txt26, @NonNull TextView txt56) {
        this.rootView = rootView;
        this.carouselImportantNews = carouselImportantNews;
        this.domandaButton = domandaButton;
        this.faq = faq;
        this.imageView5 = imageView5;
        this.imageView56 = imageView56;
        this.imageView6 = imageView6;
        this.imageView66 = imageView66;
        this.imageView7 = imageView7;
        this.imageView9 = imageView9;
        this.importantNews = importantNews;
        this.newButtons1 = newButtons1;
        this.newButtons2 = newButtons2;
        this.newButtons4 = newButtons4;
        this.newsList = newsList;
        this.pratiche = pratiche;
        this.saldoButton4 = saldoButton4;
        this.siisl = siisl;
        this.simulatore = simulatore;
        this.textView5 = textView5;
        this.textView56 = textView56;
        this.textView6 = textView6;
        this.textView66 = textView66;
        this.textView7 = textView7;
        this.textView9 = textView9;
        this.txt1 = txt1;
        this.txt2 = txt2;
        this.txt26 = txt26;
        this.txt56 = txt56;
    }

    /**
     * Returns the same LinearLayout on every call; it is the view to attach or display, with all
     * the other fields being its descendants.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent and attachToParent false, the inflated root gets no layout params from a
     * parent, and the caller must attach it.
     */
    @NonNull
    public static FAuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to inflate only so the root's layout params come from it, since
     * attachToRoot is fixed at false. When attachToParent is true the root is added with addView
     * instead, so parent must be non-null in that case.
     */
    @NonNull
    public static FAuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.f_au, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Whether inflated here or passed in from elsewhere, a view only becomes a binding after
        // bind has confirmed every required child.
        return bind(root);
    }

    /**
     * Looks up the required children in field order and builds the binding only if all are
     * present. A view inflated from some other layout will usually end in the exception below
     * rather than in a partly filled binding.
     */
    @NonNull
    public static FAuBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block
        // with its id, which is reported in the exception below.
        int id;
        // Every looked-up local is scoped to this block, so the constructor call must stay inside
        // it. The return exits before the block's end, so the code after the block runs only after
        // a break.
        missingId: {
            // id is stored in the shared variable before each lookup, not passed as a literal,
            // because the error path after the block reads whatever value it holds when the break
            // happens.
            id = R.id.carouselImportantNews;
            // The result type is inferred from the local's declared type. A child that has the
            // right id but another class therefore fails with ClassCastException here rather than
            // coming back null.
            ImageCarousel carouselImportantNews = ViewBindings.findChildViewById(rootView, id);
            if (carouselImportantNews == null) {
                break missingId;
            }

            id = R.id.domandaButton;
            MaterialCardView domandaButton = ViewBindings.findChildViewById(rootView, id);
            if (domandaButton == null) {
                break missingId;
            }

            id = R.id.faq;
            MaterialCardView faq = ViewBindings.findChildViewById(rootView, id);
            if (faq == null) {
                break missingId;
            }

            id = R.id.imageView5;
            ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
            if (imageView5 == null) {
                break missingId;
            }

            id = R.id.imageView56;
            ImageView imageView56 = ViewBindings.findChildViewById(rootView, id);
            if (imageView56 == null) {
                break missingId;
            }

            id = R.id.imageView6;
            ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
            if (imageView6 == null) {
                break missingId;
            }

            id = R.id.imageView66;
            ImageView imageView66 = ViewBindings.findChildViewById(rootView, id);
            if (imageView66 == null) {
                break missingId;
            }

            id = R.id.imageView7;
            ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
            if (imageView7 == null) {
                break missingId;
            }

            id = R.id.imageView9;
            ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
            if (imageView9 == null) {
                break missingId;
            }

            // Declared as the appcompat LinearLayoutCompat, not LinearLayout, so the layout must
            // use that class for this id or the assignment's cast fails.
            id = R.id.importantNews;
            LinearLayoutCompat importantNews = ViewBindings.findChildViewById(rootView, id);
            if (importantNews == null) {
                break missingId;
            }

            id = R.id.newButtons1;
            LinearLayout newButtons1 = ViewBindings.findChildViewById(rootView, id);
            if (newButtons1 == null) {
                break missingId;
            }

            id = R.id.newButtons2;
            LinearLayout newButtons2 = ViewBindings.findChildViewById(rootView, id);
            if (newButtons2 == null) {
                break missingId;
            }

            id = R.id.newButtons4;
            LinearLayout newButtons4 = ViewBindings.findChildViewById(rootView, id);
            if (newButtons4 == null) {
                break missingId;
            }

            // Only the RecyclerView's presence is checked here; nothing in this class sets an
            // adapter or layout manager on it.
            id = R.id.newsList;
            RecyclerView newsList = ViewBindings.findChildViewById(rootView, id);
            if (newsList == null) {
                break missingId;
            }

            id = R.id.pratiche;
            MaterialCardView pratiche = ViewBindings.findChildViewById(rootView, id);
            if (pratiche == null) {
                break missingId;
            }

            id = R.id.saldoButton4;
            MaterialCardView saldoButton4 = ViewBindings.findChildViewById(rootView, id);
            if (saldoButton4 == null) {
                break missingId;
            }

            id = R.id.siisl;
            MaterialCardView siisl = ViewBindings.findChildViewById(rootView, id);
            if (siisl == null) {
                break missingId;
            }

            id = R.id.simulatore;
            MaterialCardView simulatore = ViewBindings.findChildViewById(rootView, id);
            if (simulatore == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView56;
            TextView textView56 = ViewBindings.findChildViewById(rootView, id);
            if (textView56 == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.textView66;
            TextView textView66 = ViewBindings.findChildViewById(rootView, id);
            if (textView66 == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.textView9;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            id = R.id.txt1;
            TextView txt1 = ViewBindings.findChildViewById(rootView, id);
            if (txt1 == null) {
                break missingId;
            }

            id = R.id.txt2;
            TextView txt2 = ViewBindings.findChildViewById(rootView, id);
            if (txt2 == null) {
                break missingId;
            }

            id = R.id.txt26;
            TextView txt26 = ViewBindings.findChildViewById(rootView, id);
            if (txt26 == null) {
                break missingId;
            }

            // Last lookup. Adding another required view means one more id, lookup and null-check
            // step here, plus a matching field and constructor parameter.
            id = R.id.txt56;
            TextView txt56 = ViewBindings.findChildViewById(rootView, id);
            if (txt56 == null) {
                break missingId;
            }

            // The root is cast only after every lookup has succeeded, so a missing child is
            // reported before a wrong root type would be.
            return new FAuBinding((LinearLayout) rootView, carouselImportantNews, domandaButton,
                    faq, imageView5, imageView56, imageView6, imageView66, imageView7, imageView9,
                    importantNews, newButtons1, newButtons2, newButtons4, newsList, pratiche,
                    saldoButton4, siisl, simulatore, textView5, textView56, textView6, textView66,
                    textView7, textView9, txt1, txt2, txt26, txt56);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message. It
        // throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means callers never receive a binding with some fields left null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
