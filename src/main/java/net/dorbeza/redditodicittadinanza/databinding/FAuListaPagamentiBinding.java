/*
 * Binds the f_au_lista_pagamenti layout: a LinearLayoutCompat root holding a RecyclerView and an
 * included toolbar. inflate forwards to bind, which requires both children. It wraps the toolbar's
 * view in its own LToolbarBinding and throws, naming the first id it cannot find.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.dorbeza.redditodicittadinanza.R;

public final class FAuListaPagamentiBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final RecyclerView list;

    /**
     * Exposed as a nested binding rather than a View, so the toolbar's own children are reached
     * through this object's fields.
     */
    @NonNull
    public final LToolbarBinding ltoolbar;

    public FAuListaPagamentiBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull RecyclerView list, @NonNull LToolbarBinding ltoolbar) {
        this.rootView = rootView;
        this.list = list;
        this.ltoolbar = ltoolbar;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FAuListaPagamentiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params to inflate. When attachToParent is true, addView is
     * called on it, so it must be non-null then.
     */
    @NonNull
    public static FAuListaPagamentiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.f_au_lista_pagamenti, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FAuListaPagamentiBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block
        // with its id, which is reported in the exception below.
        int id;
        missingId: {
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.ltoolbar;
            // Fetched as a plain View and only tested for presence here; wrapping it is left to
            // LToolbarBinding.bind.
            View ltoolbar = ViewBindings.findChildViewById(rootView, id);
            if (ltoolbar == null) {
                break missingId;
            }
            // Runs only after the null check above, so this path never hands LToolbarBinding.bind
            // a null view.
            LToolbarBinding binding_ltoolbar = LToolbarBinding.bind(ltoolbar);

            // Throws ClassCastException if the root view is not a LinearLayoutCompat.
            return new FAuListaPagamentiBinding((LinearLayoutCompat) rootView, list,
                    binding_ltoolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
