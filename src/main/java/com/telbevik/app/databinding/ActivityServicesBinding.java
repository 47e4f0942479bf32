/*
 * Holds typed references to the views of activity_services, found once when the layout is inflated
 * or an existing tree is bound. bind checks eight ids in turn and stops at the first that is
 * absent, throwing with that id's resource name. The private constructor runs only when all eight
 * are found. The background include is held as its own binding rather than as a view.
 */
package com.telbevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbevik.app.R;
import com.telbevik.app.ui.custom_view.ClickableImageView;
import com.telbevik.app.ui.custom_view.UiStatusView;

/**
 * Holds the views of activity_services: the toolbar, the category chip, the platform pills and the list.
 */
public final class ActivityServicesBinding implements ViewBinding {
  /**
   * bind casts the root it is given to FrameLayout, so binding any other root type fails with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ClickableImageView imgBack;

  @NonNull
  public final ClickableImageView imgSearch;

  @NonNull
  public final LayoutBackgroundBinding layoutBackground;

  /**
   * Typed as LinearLayout; if the layout gave this id another view type, the assignment in bind
   * would throw ClassCastException rather than yield null.
   */
  @NonNull
  public final LinearLayout platformPillsRow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView txtCategoryChip;

  @NonNull
  public final AppCompatTextView txtToolbarTitle;

  @NonNull
  public final UiStatusView uiStatusView;

  /**
   * Takes the views bind found; being private, it lets no caller outside bind build a binding.
   */
  private ActivityServicesBinding(@NonNull FrameLayout rootView,
      @NonNull ClickableImageView imgBack, @NonNull ClickableImageView imgSearch,
      @NonNull LayoutBackgroundBinding layoutBackground, @NonNull LinearLayout platformPillsRow,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView txtCategoryChip,
      @NonNull AppCompatTextView txtToolbarTitle, @NonNull UiStatusView uiStatusView) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgSearch = imgSearch;
    this.layoutBackground = layoutBackground;
    this.platformPillsRow = platformPillsRow;
    this.recyclerView = recyclerView;
    this.txtCategoryChip = txtCategoryChip;
    this.txtToolbarTitle = txtToolbarTitle;
    this.uiStatusView = uiStatusView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's layout parameters are not set from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root rather than the parent; the
    // parent still decides the layout parameters.
    View root = inflater.inflate(R.layout.activity_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServicesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // id is written before every lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R.id.imgBack;
      ClickableImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ClickableImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.layoutBackground;
      View layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }
      // The include's view is bound here, so the field exposes its children, not just the
      // container.
      LayoutBackgroundBinding binding_layoutBackground = LayoutBackgroundBinding.bind(layoutBackground);

      id = R.id.platformPillsRow;
      LinearLayout platformPillsRow = ViewBindings.findChildViewById(rootView, id);
      if (platformPillsRow == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txtCategoryChip;
      AppCompatTextView txtCategoryChip = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryChip == null) {
        break missingId;
      }

      id = R.id.txtToolbarTitle;
      AppCompatTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      id = R.id.uiStatusView;
      UiStatusView uiStatusView = ViewBindings.findChildViewById(rootView, id);
      if (uiStatusView == null) {
        break missingId;
      }

      // All eight lookups succeeded; this is the only way out of the block that doesn't throw.
      return new ActivityServicesBinding((FrameLayout) rootView, imgBack, imgSearch,
          binding_layoutBackground, platformPillsRow, recyclerView, txtCategoryChip,
          txtToolbarTitle, uiStatusView);
    }
    // For example, if txtCategoryChip is absent, id holds its value and the message ends with the
    // name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
