/*
 * Binds the message input layout to typed fields. inflate builds the tree, attaches it only when
 * asked, and calls bind. bind finds seven views by id in a fixed order and throws for the first
 * one missing. Only after every lookup succeeds does it cast the root to LinearLayout.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;

/**
 * Binding for syrotec_view_message_input. It has a LinearLayout root holding the attach and send
 * buttons, the message field, and an edit panel with its label and cancel control.
 */
public final class SyrotecViewMessageInputBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageButton buttonAttach;

    /**
     * Typed ImageView, while the attach and send controls are ImageButton. ImageButton extends
     * ImageView, so the layout may use either type for this id, but only ImageButton for the other
     * two.
     */
    @NonNull
    public final ImageView buttonEditCancel;

    @NonNull
    public final ImageButton buttonSend;

    /**
     * Looked up among the root's descendants, and findChildViewById never matches the root itself.
     * This id must therefore sit on a descendant, not on the root LinearLayout.
     */
    @NonNull
    public final LinearLayout containerInput;

    @NonNull
    public final FrameLayout editPanelContainer;

    @NonNull
    public final EditText editTextMessageInput;

    /**
     * bind finds this label and editPanelContainer separately, so it does not check that the label
     * lies inside the panel.
     */
    @NonNull
    public final TextView textViewEditLabel;

    public SyrotecViewMessageInputBinding(@NonNull LinearLayout rootView,
                                         @NonNull ImageButton buttonAttach, @NonNull ImageView buttonEditCancel,
                                         @NonNull ImageButton buttonSend, @NonNull LinearLayout containerInput,
                                         @NonNull FrameLayout editPanelContainer, @NonNull EditText editTextMessageInput,
                                         @NonNull TextView textViewEditLabel) {
        this.rootView = rootView;
        this.buttonAttach = buttonAttach;
        this.buttonEditCancel = buttonEditCancel;
        this.buttonSend = buttonSend;
        this.containerInput = containerInput;
        this.editPanelContainer = editPanelContainer;
        this.editTextMessageInput = editTextMessageInput;
        this.textViewEditLabel = textViewEditLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SyrotecViewMessageInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SyrotecViewMessageInputBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and added only when attachToParent is true. That path
        // needs a non-null parent, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.syrotec_view_message_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SyrotecViewMessageInputBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Lookups run buttonAttach, buttonEditCancel, buttonSend, containerInput,
            // editPanelContainer, editTextMessageInput, textViewEditLabel. If both send and the
            // label are absent, the error names buttonSend.
            id = R.id.buttonAttach;
            ImageButton buttonAttach = ViewBindings.findChildViewById(rootView, id);
            if (buttonAttach == null) {
                break missingId;
            }

            id = R.id.buttonEditCancel;
            ImageView buttonEditCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonEditCancel == null) {
                break missingId;
            }

            id = R.id.buttonSend;
            ImageButton buttonSend = ViewBindings.findChildViewById(rootView, id);
            if (buttonSend == null) {
                break missingId;
            }

            id = R.id.containerInput;
            LinearLayout containerInput = ViewBindings.findChildViewById(rootView, id);
            if (containerInput == null) {
                break missingId;
            }

            id = R.id.editPanelContainer;
            FrameLayout editPanelContainer = ViewBindings.findChildViewById(rootView, id);
            if (editPanelContainer == null) {
                break missingId;
            }

            id = R.id.editTextMessageInput;
            // An EditText or a subclass of it is required here. A plain TextView with this id
            // fails with ClassCastException.
            EditText editTextMessageInput = ViewBindings.findChildViewById(rootView, id);
            if (editTextMessageInput == null) {
                break missingId;
            }

            id = R.id.textViewEditLabel;
            TextView textViewEditLabel = ViewBindings.findChildViewById(rootView, id);
            if (textViewEditLabel == null) {
                break missingId;
            }

            // Reached only when all seven views exist. The cast to LinearLayout comes last, so a
            // wrong root type is reported only after every child is found.
            return new SyrotecViewMessageInputBinding((LinearLayout) rootView, buttonAttach,
                    buttonEditCancel, buttonSend, containerInput, editPanelContainer,
                    editTextMessageInput, textViewEditLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
