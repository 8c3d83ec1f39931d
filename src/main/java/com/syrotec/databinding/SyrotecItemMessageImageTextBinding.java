/*
 * Binds the syrotec_item_message_image_text layout: inflate() builds it and passes the root to
 * bind(). bind() resolves each child in alphabetical ID order and constructs the binding only when
 * all are present. The first missing ID breaks out of the labeled block and is reported by
 * resource name in a NullPointerException, while a child of the wrong class fails its implicit
 * cast with ClassCastException instead.
 */
package com.syrotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrotec.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for syrotec_item_message_image_text, with a ConstraintLayout root and 14 required
 * children. anchorView and messageEditedDivider are typed as plain View, so any view class under
 * those IDs is accepted.
 */
public final class SyrotecItemMessageImageTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    @NonNull
    public final View anchorView;

    @NonNull
    public final TextView messageAuthor;

    @NonNull
    public final ShapeableImageView messageAvatar;

    /**
     * Found by ID beneath the root, not the root itself, so rootView and messageBubble are
     * distinct ConstraintLayout objects.
     */
    @NonNull
    public final ConstraintLayout messageBubble;

    @NonNull
    public final TextView messageContent;

    @NonNull
    public final TextView messageDate;

    @NonNull
    public final TextView messageEdited;

    @NonNull
    public final View messageEditedDivider;

    @NonNull
    public final ShapeableImageView messageImageContent;

    @NonNull
    public final TextView messageLikes;

    @NonNull
    public final LinearLayout messageLikesContainer;

    @NonNull
    public final ImageView messageLikesIcon;

    @NonNull
    public final TextView messageReplies;

    @NonNull
    public final LinearLayout messageRepliesContainer;

    /**
     * Stores the views as given without checks; bind() is the path that guarantees each one is
     * non-null.
     */
    public SyrotecItemMessageImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull View anchorView,
            @NonNull TextView messageAuthor, @NonNull ShapeableImageView messageAvatar,
            @NonNull ConstraintLayout messageBubble, @NonNull TextView messageContent, @NonNull TextView messageDate,
            @NonNull TextView messageEdited, @NonNull View messageEditedDivider,
            @NonNull ShapeableImageView messageImageContent, @NonNull TextView messageLikes,
            @NonNull LinearLayout messageLikesContainer, @NonNull ImageView messageLikesIcon,
            @NonNull TextView messageReplies, @NonNull LinearLayout messageRepliesContainer) {
        this.rootView = rootView;
        this.anchorView = anchorView;
        this.messageAuthor = messageAuthor;
        this.messageAvatar = messageAvatar;
        this.messageBubble = messageBubble;
        this.messageContent = messageContent;
        this.messageDate = messageDate;
        this.messageEdited = messageEdited;
        this.messageEditedDivider = messageEditedDivider;
        this.messageImageContent = messageImageContent;
        this.messageLikes = messageLikes;
        this.messageLikesContainer = messageLikesContainer;
        this.messageLikesIcon = messageLikesIcon;
        this.messageReplies = messageReplies;
        this.messageRepliesContainer = messageRepliesContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the same ConstraintLayout that bind() received, so it contains every child this
        // binding holds.
        return rootView;
    }

    @NonNull
    public static SyrotecItemMessageImageTextBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the root's layout params are not resolved against a container
        // and the view is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SyrotecItemMessageImageTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false gives the root layout params that fit that
        // parent while leaving it detached, for callers that attach it later. With true, the
        // addView below attaches it, and parent must be non-null.
        View root = inflater.inflate(R.layout.syrotec_item_message_image_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SyrotecItemMessageImageTextBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // anchorView is checked first, so if it and any other ID are both absent, the
            // exception names anchorView.
            id = R.id.anchorView;
            View anchorView = ViewBindings.findChildViewById(rootView, id);
            if (anchorView == null) {
                break missingId;
            }

            id = R.id.messageAuthor;
            TextView messageAuthor = ViewBindings.findChildViewById(rootView, id);
            if (messageAuthor == null) {
                break missingId;
            }

            id = R.id.messageAvatar;
            // messageAvatar here and messageImageContent below are both ShapeableImageView
            // lookups. Each fails with ClassCastException if the layout puts a plain ImageView
            // under its ID.
            ShapeableImageView messageAvatar = ViewBindings.findChildViewById(rootView, id);
            if (messageAvatar == null) {
                break missingId;
            }

            id = R.id.messageBubble;
            // Cast to ConstraintLayout by the generic lookup, so a different ViewGroup under
            // messageBubble throws ClassCastException, not the missing-view error.
            ConstraintLayout messageBubble = ViewBindings.findChildViewById(rootView, id);
            if (messageBubble == null) {
                break missingId;
            }

            id = R.id.messageContent;
            TextView messageContent = ViewBindings.findChildViewById(rootView, id);
            if (messageContent == null) {
                break missingId;
            }

            id = R.id.messageDate;
            TextView messageDate = ViewBindings.findChildViewById(rootView, id);
            if (messageDate == null) {
                break missingId;
            }

            id = R.id.messageEdited;
            TextView messageEdited = ViewBindings.findChildViewById(rootView, id);
            if (messageEdited == null) {
                break missingId;
            }

            id = R.id.messageEditedDivider;
            View messageEditedDivider = ViewBindings.findChildViewById(rootView, id);
            if (messageEditedDivider == null) {
                break missingId;
            }

            id = R.id.messageImageContent;
            ShapeableImageView messageImageContent = ViewBindings.findChildViewById(rootView, id);
            if (messageImageContent == null) {
                break missingId;
            }

            id = R.id.messageLikes;
            TextView messageLikes = ViewBindings.findChildViewById(rootView, id);
            if (messageLikes == null) {
                break missingId;
            }

            id = R.id.messageLikesContainer;
            // The likes and replies containers must be LinearLayouts. For example, if
            // messageLikesContainer is present but messageReplies is missing, the walk gets
            // through messageLikesIcon and throws naming messageReplies.
            LinearLayout messageLikesContainer = ViewBindings.findChildViewById(rootView, id);
            if (messageLikesContainer == null) {
                break missingId;
            }

            id = R.id.messageLikesIcon;
            ImageView messageLikesIcon = ViewBindings.findChildViewById(rootView, id);
            if (messageLikesIcon == null) {
                break missingId;
            }

            id = R.id.messageReplies;
            TextView messageReplies = ViewBindings.findChildViewById(rootView, id);
            if (messageReplies == null) {
                break missingId;
            }

            id = R.id.messageRepliesContainer;
            LinearLayout messageRepliesContainer = ViewBindings.findChildViewById(rootView, id);
            if (messageRepliesContainer == null) {
                break missingId;
            }

            // All 14 lookups have succeeded by this point. Only now is the root cast, so a root
            // that is not a ConstraintLayout throws ClassCastException after every child was
            // resolved.
            return new SyrotecItemMessageImageTextBinding((ConstraintLayout) rootView, anchorView, messageAuthor,
                    messageAvatar, messageBubble, messageContent, messageDate, messageEdited, messageEditedDivider,
                    messageImageContent, messageLikes, messageLikesContainer, messageLikesIcon, messageReplies,
                    messageRepliesContainer);
        }
        // id holds the last assigned ID, the one whose lookup returned null, because every break
        // comes straight after its assignment.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
