/*
 * Binds the f_cosa_non_posso_carta layout, which exposes no child views by id, so the binding
 * holds only its ConstraintLayout root. inflate forwards to bind, which rejects a null root and
 * casts it.
 */
package net.dorbeza.redditodicittadinanza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import net.dorbeza.redditodicittadinanza.R;

public final class FCosaNonPossoCartaBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public FCosaNonPossoCartaBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FCosaNonPossoCartaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FCosaNonPossoCartaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.f_cosa_non_posso_carta, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FCosaNonPossoCartaBinding bind(@NonNull View rootView) {
        // Checked explicitly because @NonNull is not enforced at runtime. Without this check,
        // casting null succeeds and yields a binding whose root is null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any non-null view that is not a ConstraintLayout throws ClassCastException here.
        return new FCosaNonPossoCartaBinding((ConstraintLayout) rootView);
    }
}
