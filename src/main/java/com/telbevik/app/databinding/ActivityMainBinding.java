/*
 * Collects the views of activity_main as typed fields: the three BnvItemView items and the
 * included background, wrapped in its own binding. bind finds each by id after inflation and
 * throws, naming the id, when one is missing.
 */
package com.telbevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbevik.app.R;
import com.telbevik.app.ui.custom_view.BnvItemView;

/**
 * Holds the views of activity_main: the background and the three bottom bar items.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * bind casts the inflated root to FrameLayout, so the layout must keep one at its top.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BnvItemView bivNewOrder;

  @NonNull
  public final BnvItemView bivOrders;

  @NonNull
  public final BnvItemView bivProfile;

  /**
   * A binding over the included layout, made from the view that carries the layoutBackground id.
   */
  @NonNull
  public final LayoutBackgroundBinding layoutBackground;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull BnvItemView bivNewOrder,
      @NonNull BnvItemView bivOrders, @NonNull BnvItemView bivProfile,
      @NonNull LayoutBackgroundBinding layoutBackground) {
    this.rootView = rootView;
    this.bivNewOrder = bivNewOrder;
    this.bivOrders = bivOrders;
    this.bivProfile = bivProfile;
    this.layoutBackground = layoutBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so root is always the inflated layout; when attachToParent is set, the
    // view is added to the parent just after.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // The lookups stop at the first missing view, and id still holds that view's id for the
    // message below.
    missingId: {
      id = R.id.bivNewOrder;
      BnvItemView bivNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (bivNewOrder == null) {
        break missingId;
      }

      id = R.id.bivOrders;
      BnvItemView bivOrders = ViewBindings.findChildViewById(rootView, id);
      if (bivOrders == null) {
        break missingId;
      }

      id = R.id.bivProfile;
      BnvItemView bivProfile = ViewBindings.findChildViewById(rootView, id);
      if (bivProfile == null) {
        break missingId;
      }

      id = R.id.layoutBackground;
      View layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }
      // The include is wrapped only after its view is known to exist.
      LayoutBackgroundBinding binding_layoutBackground = LayoutBackgroundBinding.bind(layoutBackground);

      return new ActivityMainBinding((FrameLayout) rootView, bivNewOrder, bivOrders, bivProfile,
          binding_layoutBackground);
    }
    // For example, a layout missing bivOrders but keeping bivNewOrder reports the name of
    // bivOrders; the items after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
