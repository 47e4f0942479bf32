/*
 * Ties the item_category layout to typed references for a divider, an icon image and three text
 * views, with its LinearLayout root also exposed as cardParent. The inflate overloads build the
 * view and pass it to bind, which checks each child by id and throws a NullPointerException naming
 * the first id it cannot find. rootView and cardParent end up pointing at the same object.
 */
package com.telbevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbevik.app.R;

public final class ItemCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView: bind takes it by casting the root instead of searching for it by
     * id.
     */
    @NonNull
    public final LinearLayout cardParent;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final AppCompatTextView txtDesc;

    @NonNull
    public final AppCompatTextView txtEmoji;

    @NonNull
    public final AppCompatTextView txtTitle;

    /**
     * Private, so instances come only from bind, after every lookup has been checked.
     */
    private ItemCategoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardParent,
            @NonNull View divider, @NonNull ImageView imgIcon, @NonNull AppCompatTextView txtDesc,
            @NonNull AppCompatTextView txtEmoji, @NonNull AppCompatTextView txtTitle) {
        this.rootView = rootView;
        this.cardParent = cardParent;
        this.divider = divider;
        this.imgIcon = imgIcon;
        this.txtDesc = txtDesc;
        this.txtEmoji = txtEmoji;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching returns the layout's own root for bind, and
        // lets parent shape its layout parameters.
        View root = inflater.inflate(R.layout.item_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException before any missing-id check. No id is set here because the cast
            // cannot report a missing view.
            LinearLayout cardParent = (LinearLayout) rootView;

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.imgIcon;
            ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = R.id.txtDesc;
            AppCompatTextView txtDesc = ViewBindings.findChildViewById(rootView, id);
            if (txtDesc == null) {
                break missingId;
            }

            id = R.id.txtEmoji;
            AppCompatTextView txtEmoji = ViewBindings.findChildViewById(rootView, id);
            if (txtEmoji == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView field, so both of the first two
            // arguments are the same view.
            return new ItemCategoryBinding((LinearLayout) rootView, cardParent, divider, imgIcon, txtDesc, txtEmoji,
                    txtTitle);
        }
        // Example: if divider and imgIcon are found but txtDesc is not, id still holds
        // R.id.txtDesc and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
