/*
 * Binds the list placeholder layout. inflate builds the tree and optionally attaches it, then
 * calls bind. bind fetches the four placeholder views by id in a fixed order and throws for the
 * first one absent. Only then does it cast the root to ConstraintLayout.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;

/**
 * Binding for syrotec_view_list_placeholder. It carries an icon and a text for an empty state, and
 * another pair for an error state. All four are required, so a layout that shows only one state
 * must still declare both pairs.
 */
public final class SyrotecViewListPlaceholderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The icon fields are ImageView and the text fields are TextView. bind throws
     * ClassCastException if the layout gives one of these ids to a view of another type.
     */
    @NonNull
    public final ImageView placeholderEmptyViewIcon;

    @NonNull
    public final TextView placeholderEmptyViewText;

    @NonNull
    public final ImageView placeholderErrorViewIcon;

    @NonNull
    public final TextView placeholderErrorViewText;

    /**
     * Stores the four views without checks. The empty and error pairs are separate arguments of
     * the same types, so swapping them compiles but wires up the wrong views.
     */
    public SyrotecViewListPlaceholderBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ImageView placeholderEmptyViewIcon, @NonNull TextView placeholderEmptyViewText,
                                            @NonNull ImageView placeholderErrorViewIcon, @NonNull TextView placeholderErrorViewText) {
        this.rootView = rootView;
        this.placeholderEmptyViewIcon = placeholderEmptyViewIcon;
        this.placeholderEmptyViewText = placeholderEmptyViewText;
        this.placeholderErrorViewIcon = placeholderErrorViewIcon;
        this.placeholderErrorViewText = placeholderErrorViewText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SyrotecViewListPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SyrotecViewListPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent used only for layout params. addView then attaches on
        // request and needs parent to be non-null.
        View root = inflater.inflate(R.layout.syrotec_view_list_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SyrotecViewListPlaceholderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Lookups run in this order: empty icon, empty text, error icon, error text. A layout
            // missing both error views therefore reports placeholderErrorViewIcon.
            id = R.id.placeholderEmptyViewIcon;
            ImageView placeholderEmptyViewIcon = ViewBindings.findChildViewById(rootView, id);
            if (placeholderEmptyViewIcon == null) {
                break missingId;
            }

            id = R.id.placeholderEmptyViewText;
            TextView placeholderEmptyViewText = ViewBindings.findChildViewById(rootView, id);
            if (placeholderEmptyViewText == null) {
                break missingId;
            }

            id = R.id.placeholderErrorViewIcon;
            ImageView placeholderErrorViewIcon = ViewBindings.findChildViewById(rootView, id);
            if (placeholderErrorViewIcon == null) {
                break missingId;
            }

            id = R.id.placeholderErrorViewText;
            TextView placeholderErrorViewText = ViewBindings.findChildViewById(rootView, id);
            if (placeholderErrorViewText == null) {
                break missingId;
            }

            // The cast comes after all four lookups. A root that holds all four views but is not a
            // ConstraintLayout fails here with ClassCastException.
            return new SyrotecViewListPlaceholderBinding((ConstraintLayout) rootView,
                    placeholderEmptyViewIcon, placeholderEmptyViewText, placeholderErrorViewIcon,
                    placeholderErrorViewText);
        }
        // The message carries the full resource name from getResourceName, so the absent entry can
        // be identified without looking up the numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
