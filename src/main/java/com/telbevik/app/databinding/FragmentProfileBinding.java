/*
 * Ties the fragment_profile layout to typed references for its LinearLayout root and twelve
 * required child views. Callers get an instance from one of the inflate overloads, which inflate
 * the layout and pass the result to bind, or they call bind on a view they already hold. bind
 * looks up each child by resource id in a fixed order and stops at the first one not found,
 * throwing a NullPointerException that names that id. Every field is final and set only by the
 * private constructor, so an instance keeps the same view objects for its whole life.
 */
package com.telbevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbevik.app.R;
import com.telbevik.app.ui.custom_view.UiStatusView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class FragmentProfileBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, so callers attach or return the whole layout
     * through the ViewBinding interface.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field below is non-null once built, because bind creates an instance only after
     * every lookup has succeeded.
     */
    @NonNull
    public final MaterialButton btnContactUs;

    @NonNull
    public final MaterialButton btnDark;

    @NonNull
    public final MaterialButton btnLight;

    @NonNull
    public final MaterialButton btnServices;

    @NonNull
    public final MaterialButton btnTicket;

    @NonNull
    public final MaterialCardView cardLanguage;

    @NonNull
    public final MaterialCardView cardLogout;

    @NonNull
    public final MaterialCardView cardSite;

    @NonNull
    public final NestedScrollView nestedContent;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final AppCompatTextView txtPrice;

    @NonNull
    public final UiStatusView uiStatusView;

    /**
     * Private, so bind is the only way to build an instance and every reference has been checked
     * before it arrives here.
     */
    private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnContactUs,
            @NonNull MaterialButton btnDark, @NonNull MaterialButton btnLight, @NonNull MaterialButton btnServices,
            @NonNull MaterialButton btnTicket, @NonNull MaterialCardView cardLanguage,
            @NonNull MaterialCardView cardLogout, @NonNull MaterialCardView cardSite,
            @NonNull NestedScrollView nestedContent, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull AppCompatTextView txtPrice, @NonNull UiStatusView uiStatusView) {
        this.rootView = rootView;
        this.btnContactUs = btnContactUs;
        this.btnDark = btnDark;
        this.btnLight = btnLight;
        this.btnServices = btnServices;
        this.btnTicket = btnTicket;
        this.cardLanguage = cardLanguage;
        this.cardLogout = cardLogout;
        this.cardSite = cardSite;
        this.nestedContent = nestedContent;
        this.swipeRefresh = swipeRefresh;
        this.txtPrice = txtPrice;
        this.uiStatusView = uiStatusView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so any layout_ attributes on the root get no container to build
     * layout parameters for.
     */
    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root rather than parent,
        // which is the view bind needs; attaching, if asked for, is done by hand below.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so the returned object refers to the same views that were
        // just added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step sets id before its lookup, so on a break id names exactly the view that
        // failed. Example: if btnContactUs and btnDark are present but btnLight is absent, the
        // third check breaks with id equal to R.id.btnLight, and the nine lookups after it never
        // run.
        missingId: {
            id = R.id.btnContactUs;
            // The result is assigned to the declared type, so a view of another class under this
            // id fails with ClassCastException rather than being reported as missing.
            MaterialButton btnContactUs = ViewBindings.findChildViewById(rootView, id);
            if (btnContactUs == null) {
                break missingId;
            }

            id = R.id.btnDark;
            MaterialButton btnDark = ViewBindings.findChildViewById(rootView, id);
            if (btnDark == null) {
                break missingId;
            }

            id = R.id.btnLight;
            MaterialButton btnLight = ViewBindings.findChildViewById(rootView, id);
            if (btnLight == null) {
                break missingId;
            }

            id = R.id.btnServices;
            MaterialButton btnServices = ViewBindings.findChildViewById(rootView, id);
            if (btnServices == null) {
                break missingId;
            }

            id = R.id.btnTicket;
            MaterialButton btnTicket = ViewBindings.findChildViewById(rootView, id);
            if (btnTicket == null) {
                break missingId;
            }

            id = R.id.cardLanguage;
            MaterialCardView cardLanguage = ViewBindings.findChildViewById(rootView, id);
            if (cardLanguage == null) {
                break missingId;
            }

            id = R.id.cardLogout;
            MaterialCardView cardLogout = ViewBindings.findChildViewById(rootView, id);
            if (cardLogout == null) {
                break missingId;
            }

            id = R.id.cardSite;
            MaterialCardView cardSite = ViewBindings.findChildViewById(rootView, id);
            if (cardSite == null) {
                break missingId;
            }

            id = R.id.nestedContent;
            NestedScrollView nestedContent = ViewBindings.findChildViewById(rootView, id);
            if (nestedContent == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.txtPrice;
            AppCompatTextView txtPrice = ViewBindings.findChildViewById(rootView, id);
            if (txtPrice == null) {
                break missingId;
            }

            id = R.id.uiStatusView;
            UiStatusView uiStatusView = ViewBindings.findChildViewById(rootView, id);
            if (uiStatusView == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeed; the cast throws ClassCastException if
            // the inflated root is not a LinearLayout.
            return new FragmentProfileBinding((LinearLayout) rootView, btnContactUs, btnDark, btnLight, btnServices,
                    btnTicket, cardLanguage, cardLogout, cardSite, nestedContent, swipeRefresh, txtPrice,
                    uiStatusView);
        }
        // Code after the block runs only through a break, so id here is always the failed lookup;
        // getResourceName turns that integer into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
