/*
 * Binds the dialog_order_success layout: a FrameLayout root with two MaterialButtons and an
 * order-id text view, all required. inflate creates the tree and hands its root to bind. bind
 * resolves the three children by id in field order and returns a binding, or throws a
 * NullPointerException naming the first id it could not find. Callers reach the views through the
 * public final fields and the root through getRoot.
 */
package com.telbevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbevik.app.R;
import com.google.android.material.button.MaterialButton;

public final class DialogOrderSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnNewOrder;

  @NonNull
  public final MaterialButton btnOrders;

  @NonNull
  public final AppCompatTextView txtOrderId;

  private DialogOrderSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton btnNewOrder, @NonNull MaterialButton btnOrders,
      @NonNull AppCompatTextView txtOrderId) {
    this.rootView = rootView;
    this.btnNewOrder = btnNewOrder;
    this.btnOrders = btnOrders;
    this.txtOrderId = txtOrderId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root pointing at the layout root. The addView below then attaches
    // it, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_order_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderSuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.btnNewOrder;
      MaterialButton btnNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnNewOrder == null) {
        break missingId;
      }

      id = R.id.btnOrders;
      MaterialButton btnOrders = ViewBindings.findChildViewById(rootView, id);
      if (btnOrders == null) {
        break missingId;
      }

      id = R.id.txtOrderId;
      AppCompatTextView txtOrderId = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderId == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast assumes the layout root is a
      // FrameLayout.
      return new DialogOrderSuccessBinding((FrameLayout) rootView, btnNewOrder, btnOrders,
          txtOrderId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if btnNewOrder is found but btnOrders is not, id is R.id.btnOrders and the
    // message carries its resource name; txtOrderId is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
