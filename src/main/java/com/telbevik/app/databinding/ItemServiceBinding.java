/*
 * Holds typed references to the item_service card layout and its eleven text views, so callers can
 * fill them without repeated lookups. Both inflate overloads inflate the layout and hand its root
 * to bind. bind looks up each child by id and stops at the first one that is missing, throwing
 * with that id's name; otherwise it builds the instance through the private constructor. The card
 * root is exposed twice, as getRoot and as cardParent, and both are the same object.
 */
package com.telbevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbevik.app.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemServiceBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as the private rootView. bind fills it by casting the root instead of searching,
   * because the card is the layout's top view.
   */
  @NonNull
  public final MaterialCardView cardParent;

  @NonNull
  public final AppCompatTextView txtAverageTime;

  @NonNull
  public final AppCompatTextView txtCancelable;

  @NonNull
  public final AppCompatTextView txtDescription;

  @NonNull
  public final AppCompatTextView txtMax;

  @NonNull
  public final AppCompatTextView txtMin;

  @NonNull
  public final AppCompatTextView txtMinMax;

  @NonNull
  public final AppCompatTextView txtPerUnit;

  @NonNull
  public final AppCompatTextView txtPrice;

  @NonNull
  public final AppCompatTextView txtRefillable;

  @NonNull
  public final AppCompatTextView txtServiceId;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemServiceBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardParent, @NonNull AppCompatTextView txtAverageTime,
      @NonNull AppCompatTextView txtCancelable, @NonNull AppCompatTextView txtDescription,
      @NonNull AppCompatTextView txtMax, @NonNull AppCompatTextView txtMin,
      @NonNull AppCompatTextView txtMinMax, @NonNull AppCompatTextView txtPerUnit,
      @NonNull AppCompatTextView txtPrice, @NonNull AppCompatTextView txtRefillable,
      @NonNull AppCompatTextView txtServiceId, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.cardParent = cardParent;
    this.txtAverageTime = txtAverageTime;
    this.txtCancelable = txtCancelable;
    this.txtDescription = txtDescription;
    this.txtMax = txtMax;
    this.txtMin = txtMin;
    this.txtMinMax = txtMinMax;
    this.txtPerUnit = txtPerUnit;
    this.txtPrice = txtPrice;
    this.txtRefillable = txtRefillable;
    this.txtServiceId = txtServiceId;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the caller must add getRoot to a view hierarchy itself.
   */
  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root instead of parent, so bind
    // receives the card. Here parent only informs the root's layout params.
    View root = inflater.inflate(R.layout.item_service, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it still names the missing view, which
    // the error message below reports.
    int id;
    // Lookups run in a fixed order and the first null breaks out, so only the earliest missing
    // view is reported. For example, if txtMin is absent, the four lookups before it succeed, id
    // is left at R.id.txtMin, and the exception names it.
    missingId: {
      // This is a cast, not a lookup, because ViewBindings.findChildViewById searches only below
      // the root and the card is the root itself. A root of any other type fails here with
      // ClassCastException.
      MaterialCardView cardParent = (MaterialCardView) rootView;

      id = R.id.txtAverageTime;
      AppCompatTextView txtAverageTime = ViewBindings.findChildViewById(rootView, id);
      if (txtAverageTime == null) {
        break missingId;
      }

      id = R.id.txtCancelable;
      AppCompatTextView txtCancelable = ViewBindings.findChildViewById(rootView, id);
      if (txtCancelable == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      AppCompatTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtMax;
      AppCompatTextView txtMax = ViewBindings.findChildViewById(rootView, id);
      if (txtMax == null) {
        break missingId;
      }

      id = R.id.txtMin;
      AppCompatTextView txtMin = ViewBindings.findChildViewById(rootView, id);
      if (txtMin == null) {
        break missingId;
      }

      id = R.id.txtMinMax;
      AppCompatTextView txtMinMax = ViewBindings.findChildViewById(rootView, id);
      if (txtMinMax == null) {
        break missingId;
      }

      id = R.id.txtPerUnit;
      AppCompatTextView txtPerUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtPerUnit == null) {
        break missingId;
      }

      id = R.id.txtPrice;
      AppCompatTextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txtRefillable;
      AppCompatTextView txtRefillable = ViewBindings.findChildViewById(rootView, id);
      if (txtRefillable == null) {
        break missingId;
      }

      id = R.id.txtServiceId;
      AppCompatTextView txtServiceId = ViewBindings.findChildViewById(rootView, id);
      if (txtServiceId == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ItemServiceBinding((MaterialCardView) rootView, cardParent, txtAverageTime,
          txtCancelable, txtDescription, txtMax, txtMin, txtMinMax, txtPerUnit, txtPrice,
          txtRefillable, txtServiceId, txtTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
