/*
 * Ties the item_order layout, whose root is a MaterialCardView, to typed references for one order
 * card. The card has a copy-link image, a refill button, two row containers, and text views for
 * the link, order id, service, status and three label/value metric pairs. The inflate overloads
 * build the view tree and pass it to bind. bind finds fourteen children by id in a fixed order and
 * throws a NullPointerException naming the first id that is absent. The root is reachable through
 * both rootView and cardParent.
 */
package com.telbevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbevik.app.R;
import com.telbevik.app.ui.custom_view.ClickableImageView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemOrderBinding implements ViewBinding {
  /**
   * Returned by getRoot as a MaterialCardView, so callers can use card methods on it without
   * casting.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Declared as ClickableImageView, so bind assigns its lookup result to that type, and a view of
   * another class under this id fails with ClassCastException.
   */
  @NonNull
  public final ClickableImageView btnCopyLink;

  @NonNull
  public final MaterialButton btnRefill;

  /**
   * Same object as rootView, taken by a cast rather than by an id search.
   */
  @NonNull
  public final MaterialCardView cardParent;

  @NonNull
  public final LinearLayout rowLink;

  @NonNull
  public final LinearLayout rowMetrics;

  @NonNull
  public final AppCompatTextView txtLink;

  /**
   * The metric fields come in numbered label/value pairs, 1 to 3, and each field is a separate
   * required lookup in bind.
   */
  @NonNull
  public final AppCompatTextView txtMetric1Label;

  @NonNull
  public final AppCompatTextView txtMetric1Value;

  @NonNull
  public final AppCompatTextView txtMetric2Label;

  @NonNull
  public final AppCompatTextView txtMetric2Value;

  @NonNull
  public final AppCompatTextView txtMetric3Label;

  @NonNull
  public final AppCompatTextView txtMetric3Value;

  @NonNull
  public final AppCompatTextView txtOrderId;

  @NonNull
  public final AppCompatTextView txtService;

  @NonNull
  public final AppCompatTextView txtStatus;

  /**
   * Private, so bind is the only way to build an instance, and it passes only references that have
   * been checked for null.
   */
  private ItemOrderBinding(@NonNull MaterialCardView rootView, @NonNull ClickableImageView btnCopyLink,
      @NonNull MaterialButton btnRefill, @NonNull MaterialCardView cardParent, @NonNull LinearLayout rowLink,
      @NonNull LinearLayout rowMetrics, @NonNull AppCompatTextView txtLink,
      @NonNull AppCompatTextView txtMetric1Label, @NonNull AppCompatTextView txtMetric1Value,
      @NonNull AppCompatTextView txtMetric2Label, @NonNull AppCompatTextView txtMetric2Value,
      @NonNull AppCompatTextView txtMetric3Label, @NonNull AppCompatTextView txtMetric3Value,
      @NonNull AppCompatTextView txtOrderId, @NonNull AppCompatTextView txtService,
      @NonNull AppCompatTextView txtStatus) {
    this.rootView = rootView;
    this.btnCopyLink = btnCopyLink;
    this.btnRefill = btnRefill;
    this.cardParent = cardParent;
    this.rowLink = rowLink;
    this.rowMetrics = rowMetrics;
    this.txtLink = txtLink;
    this.txtMetric1Label = txtMetric1Label;
    this.txtMetric1Value = txtMetric1Value;
    this.txtMetric2Label = txtMetric2Label;
    this.txtMetric2Value = txtMetric2Value;
    this.txtMetric3Label = txtMetric3Label;
    this.txtMetric3Value = txtMetric3Value;
    this.txtOrderId = txtOrderId;
    this.txtService = txtService;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the card's own layout_ attributes have no container to build
   * layout parameters for.
   */
  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the card itself rather than parent; attaching,
    // when asked for, is done by hand below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with btnCopyLink, btnRefill, rowLink and rowMetrics present but txtLink absent, the
    // fifth lookup breaks with id equal to R.id.txtLink, and the nine lookups after it never run.
    missingId: {
      id = R.id.btnCopyLink;
      ClickableImageView btnCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyLink == null) {
        break missingId;
      }

      id = R.id.btnRefill;
      MaterialButton btnRefill = ViewBindings.findChildViewById(rootView, id);
      if (btnRefill == null) {
        break missingId;
      }

      // No id is set for this cast because it cannot report a missing view. A root that is not a
      // MaterialCardView throws ClassCastException here, after the two button lookups succeeded.
      MaterialCardView cardParent = (MaterialCardView) rootView;

      id = R.id.rowLink;
      LinearLayout rowLink = ViewBindings.findChildViewById(rootView, id);
      if (rowLink == null) {
        break missingId;
      }

      id = R.id.rowMetrics;
      LinearLayout rowMetrics = ViewBindings.findChildViewById(rootView, id);
      if (rowMetrics == null) {
        break missingId;
      }

      id = R.id.txtLink;
      AppCompatTextView txtLink = ViewBindings.findChildViewById(rootView, id);
      if (txtLink == null) {
        break missingId;
      }

      id = R.id.txtMetric1Label;
      AppCompatTextView txtMetric1Label = ViewBindings.findChildViewById(rootView, id);
      if (txtMetric1Label == null) {
        break missingId;
      }

      id = R.id.txtMetric1Value;
      AppCompatTextView txtMetric1Value = ViewBindings.findChildViewById(rootView, id);
      if (txtMetric1Value == null) {
        break missingId;
      }

      id = R.id.txtMetric2Label;
      AppCompatTextView txtMetric2Label = ViewBindings.findChildViewById(rootView, id);
      if (txtMetric2Label == null) {
        break missingId;
      }

      id = R.id.txtMetric2Value;
      AppCompatTextView txtMetric2Value = ViewBindings.findChildViewById(rootView, id);
      if (txtMetric2Value == null) {
        break missingId;
      }

      id = R.id.txtMetric3Label;
      AppCompatTextView txtMetric3Label = ViewBindings.findChildViewById(rootView, id);
      if (txtMetric3Label == null) {
        break missingId;
      }

      id = R.id.txtMetric3Value;
      AppCompatTextView txtMetric3Value = ViewBindings.findChildViewById(rootView, id);
      if (txtMetric3Value == null) {
        break missingId;
      }

      id = R.id.txtOrderId;
      AppCompatTextView txtOrderId = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderId == null) {
        break missingId;
      }

      id = R.id.txtService;
      AppCompatTextView txtService = ViewBindings.findChildViewById(rootView, id);
      if (txtService == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      AppCompatTextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view, so every constructor argument is
      // non-null, and the first two are the same card.
      return new ItemOrderBinding((MaterialCardView) rootView, btnCopyLink, btnRefill, cardParent, rowLink,
          rowMetrics, txtLink, txtMetric1Label, txtMetric1Value, txtMetric2Label, txtMetric2Value, txtMetric3Label,
          txtMetric3Value, txtOrderId, txtService, txtStatus);
    }
    // Code after the block runs only through a break, so id is always the failed lookup;
    // getResourceName gives the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
