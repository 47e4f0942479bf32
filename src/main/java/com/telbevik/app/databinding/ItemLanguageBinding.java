/*
 * Ties the item_language layout to a check image, a country image and a title text view, with the
 * LinearLayout root also exposed as linearParent. bind finds the two images by id, takes
 * linearParent by casting the root, and then finds the title. A missing child ends it with a
 * NullPointerException naming that id. Instances come only from bind, through the private
 * constructor.
 */
package com.telbevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbevik.app.R;

public final class ItemLanguageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView imgCheck;

    @NonNull
    public final AppCompatImageView imgCountry;

    /**
     * Refers to the root view itself, not a separate child, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout linearParent;

    @NonNull
    public final AppCompatTextView txtTitle;

    private ItemLanguageBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imgCheck,
            @NonNull AppCompatImageView imgCountry, @NonNull LinearLayout linearParent,
            @NonNull AppCompatTextView txtTitle) {
        this.rootView = rootView;
        this.imgCheck = imgCheck;
        this.imgCountry = imgCountry;
        this.linearParent = linearParent;
        this.txtTitle = txtTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root, not parent, so bind
        // always receives the view it expects.
        View root = inflater.inflate(R.layout.item_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLanguageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups run in the order written, so when several views are missing only the first in
        // this order is reported.
        missingId: {
            id = R.id.imgCheck;
            AppCompatImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
            if (imgCheck == null) {
                break missingId;
            }

            id = R.id.imgCountry;
            AppCompatImageView imgCountry = ViewBindings.findChildViewById(rootView, id);
            if (imgCountry == null) {
                break missingId;
            }

            // Sits between lookups but sets no id, so a later failure still reports R.id.txtTitle.
            // A root of another type throws ClassCastException here, after both images were found.
            LinearLayout linearParent = (LinearLayout) rootView;

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            return new ItemLanguageBinding((LinearLayout) rootView, imgCheck, imgCountry, linearParent, txtTitle);
        }
        // Only a break reaches this line, so id holds the failed lookup, which getResourceName
        // turns into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
