/*
 * Collects the topic-settings layout's views into one binding: inflate() creates the layout and
 * calls bind(). bind() walks the required IDs in a fixed sequence and constructs the object only
 * once every lookup succeeds. The first null lookup ends the walk through the labeled block and
 * becomes a NullPointerException naming that ID. bottomSheetContainer is not a child but the
 * LinearLayout root itself, so it and rootView are the same object.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binding for syrotec_fragment_topic_settings, with a LinearLayout root and 16 required children.
 * If any one is absent, bind() throws instead of returning a partial binding.
 */
public final class SyrotecFragmentTopicSettingsBinding implements ViewBinding {
    public final LinearLayout rootView;

    /**
     * Filled by casting the root rather than by ID, so bind() never looks up an
     * R.id.bottomSheetContainer.
     */
    @NonNull
    public final LinearLayout bottomSheetContainer;

    @NonNull
    public final TextView buttonSubscribe;

    @NonNull
    public final TextView buttonUnsubscribe;

    @NonNull
    public final ImageView dividerDashed;

    @NonNull
    public final EditText editTextTopicTitle;

    @NonNull
    public final FrameLayout imageContainer;

    @NonNull
    public final ImageView imageViewOverlay;

    @NonNull
    public final ShapeableImageView imageViewTopic;

    @NonNull
    public final ImageView imageViewTopicEmpty;

    @NonNull
    public final LinearLayout notificationsContainer;

    @NonNull
    public final LinearLayout settingsContainer;

    @NonNull
    public final TextView textViewSettingsLabel;

    @NonNull
    public final TextView textViewSymbolsCounter;

    @NonNull
    public final TextView textViewTitleHint;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final SwitchMaterial topicSettingNotificationsSwitch;

    @NonNull
    public final LinearLayout topicSettingReport;

    /**
     * Public, so code other than bind() may build a binding directly. Parameters are stored as
     * given, with no check that bottomSheetContainer equals rootView.
     */
    public SyrotecFragmentTopicSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout bottomSheetContainer, @NonNull TextView buttonSubscribe,
            @NonNull TextView buttonUnsubscribe, @NonNull ImageView dividerDashed, @NonNull EditText editTextTopicTitle,
            @NonNull FrameLayout imageContainer, @NonNull ImageView imageViewOverlay,
            @NonNull ShapeableImageView imageViewTopic, @NonNull ImageView imageViewTopicEmpty,
            @NonNull LinearLayout notificationsContainer, @NonNull LinearLayout settingsContainer,
            @NonNull TextView textViewSettingsLabel, @NonNull TextView textViewSymbolsCounter,
            @NonNull TextView textViewTitleHint, @NonNull Toolbar toolbar,
            @NonNull SwitchMaterial topicSettingNotificationsSwitch, @NonNull LinearLayout topicSettingReport) {
        this.rootView = rootView;
        this.bottomSheetContainer = bottomSheetContainer;
        this.buttonSubscribe = buttonSubscribe;
        this.buttonUnsubscribe = buttonUnsubscribe;
        this.dividerDashed = dividerDashed;
        this.editTextTopicTitle = editTextTopicTitle;
        this.imageContainer = imageContainer;
        this.imageViewOverlay = imageViewOverlay;
        this.imageViewTopic = imageViewTopic;
        this.imageViewTopicEmpty = imageViewTopicEmpty;
        this.notificationsContainer = notificationsContainer;
        this.settingsContainer = settingsContainer;
        this.textViewSettingsLabel = textViewSettingsLabel;
        this.textViewSymbolsCounter = textViewSymbolsCounter;
        this.textViewTitleHint = textViewTitleHint;
        this.toolbar = toolbar;
        this.topicSettingNotificationsSwitch = topicSettingNotificationsSwitch;
        this.topicSettingReport = topicSettingReport;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // When the binding came from bind(), this is the same LinearLayout that
        // bottomSheetContainer holds.
        return rootView;
    }

    @NonNull
    public static SyrotecFragmentTopicSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the root stays detached and its layout params are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SyrotecFragmentTopicSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never does the attaching. The addView below does it, only when
        // attachToParent is true, and in that case parent must not be null.
        View root = inflater.inflate(R.layout.syrotec_fragment_topic_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SyrotecFragmentTopicSettingsBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // A root that is not a LinearLayout throws ClassCastException here, before any child
            // lookup runs.
            LinearLayout bottomSheetContainer = (LinearLayout) rootView;

            // IDs are checked in alphabetical order from buttonSubscribe to topicSettingReport.
            // For example, if both toolbar and topicSettingReport are missing, the exception names
            // toolbar, because the walk stops at the first null and never reaches
            // topicSettingReport.
            id = R.id.buttonSubscribe;
            TextView buttonSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubscribe == null) {
                break missingId;
            }

            id = R.id.buttonUnsubscribe;
            TextView buttonUnsubscribe = ViewBindings.findChildViewById(rootView, id);
            if (buttonUnsubscribe == null) {
                break missingId;
            }

            id = R.id.dividerDashed;
            // Resolved as an ImageView, so any ImageView subclass under this ID is accepted.
            ImageView dividerDashed = ViewBindings.findChildViewById(rootView, id);
            if (dividerDashed == null) {
                break missingId;
            }

            id = R.id.editTextTopicTitle;
            EditText editTextTopicTitle = ViewBindings.findChildViewById(rootView, id);
            if (editTextTopicTitle == null) {
                break missingId;
            }

            id = R.id.imageContainer;
            // Must be a FrameLayout or a subclass of it; a different ViewGroup under this ID fails
            // the implicit cast at this assignment.
            FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.imageViewOverlay;
            ImageView imageViewOverlay = ViewBindings.findChildViewById(rootView, id);
            if (imageViewOverlay == null) {
                break missingId;
            }

            id = R.id.imageViewTopic;
            // The generic lookup returns the view under the declared type. If this ID holds a
            // plain ImageView, the assignment throws ClassCastException instead of the
            // missing-view error.
            ShapeableImageView imageViewTopic = ViewBindings.findChildViewById(rootView, id);
            if (imageViewTopic == null) {
                break missingId;
            }

            id = R.id.imageViewTopicEmpty;
            ImageView imageViewTopicEmpty = ViewBindings.findChildViewById(rootView, id);
            if (imageViewTopicEmpty == null) {
                break missingId;
            }

            id = R.id.notificationsContainer;
            // notificationsContainer and settingsContainer must both be LinearLayouts, and each
            // may sit anywhere beneath the root rather than only among its direct children.
            LinearLayout notificationsContainer = ViewBindings.findChildViewById(rootView, id);
            if (notificationsContainer == null) {
                break missingId;
            }

            id = R.id.settingsContainer;
            LinearLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
            if (settingsContainer == null) {
                break missingId;
            }

            id = R.id.textViewSettingsLabel;
            TextView textViewSettingsLabel = ViewBindings.findChildViewById(rootView, id);
            if (textViewSettingsLabel == null) {
                break missingId;
            }

            id = R.id.textViewSymbolsCounter;
            TextView textViewSymbolsCounter = ViewBindings.findChildViewById(rootView, id);
            if (textViewSymbolsCounter == null) {
                break missingId;
            }

            id = R.id.textViewTitleHint;
            TextView textViewTitleHint = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitleHint == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Typed as the androidx Toolbar; a platform android.widget.Toolbar under this ID fails
            // the same implicit cast.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.topicSettingNotificationsSwitch;
            // Must be a SwitchMaterial or a subclass; another kind of switch under this ID fails
            // the implicit cast here.
            SwitchMaterial topicSettingNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (topicSettingNotificationsSwitch == null) {
                break missingId;
            }

            id = R.id.topicSettingReport;
            LinearLayout topicSettingReport = ViewBindings.findChildViewById(rootView, id);
            if (topicSettingReport == null) {
                break missingId;
            }

            // Reached only after all 16 lookups returned non-null, so every @NonNull field is
            // filled. rootView is cast again here and matches bottomSheetContainer.
            return new SyrotecFragmentTopicSettingsBinding((LinearLayout) rootView, bottomSheetContainer,
                    buttonSubscribe, buttonUnsubscribe, dividerDashed, editTextTopicTitle, imageContainer,
                    imageViewOverlay, imageViewTopic, imageViewTopicEmpty, notificationsContainer,
                    settingsContainer, textViewSettingsLabel, textViewSymbolsCounter, textViewTitleHint, toolbar,
                    topicSettingNotificationsSwitch, topicSettingReport);
        }
        // Control lands here only via a break, so id is the last ID assigned, the one that was
        // missing; getResourceName gives its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
