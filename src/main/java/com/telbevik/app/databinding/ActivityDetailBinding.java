/*
 * Wraps the inflated activity_detail layout and hands its views out as typed fields. The inflate
 * methods build the view tree and pass it to bind, which looks up each view by id once and fails
 * fast, naming the id, when one is absent. The constructor only stores what bind found. The
 * included background is wrapped in its own LayoutBackgroundBinding rather than exposed as a bare
 * view, so callers reach its children through layoutBackground.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.telbevik.app.R;
import com.telbevik.app.ui.custom_view.ClickableImageView;
import com.telbevik.app.ui.custom_view.UiStatusView;

/**
 * Holds the views of activity_detail: the order form, its order-type buttons and the running total.
 */
public final class ActivityDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view, which bind casts to FrameLayout, so the layout's root must be
   * one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnMulti;

  @NonNull
  public final MaterialButton btnSingle;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialCardView cardOrderType;

  @NonNull
  public final ClickableImageView imgBack;

  @NonNull
  public final ClickableImageView imgServiceInfo;

  /**
   * The include's binding, built from the view whose id is layoutBackground, not that view itself.
   */
  @NonNull
  public final LayoutBackgroundBinding layoutBackground;

  @NonNull
  public final LinearLayout linearFields;

  @NonNull
  public final NestedScrollView nestedContent;

  @NonNull
  public final AppCompatTextView txtDesc;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final AppCompatTextView txtToolbarTitle;

  @NonNull
  public final AppCompatTextView txtTotalAmount;

  @NonNull
  public final UiStatusView uiStatusView;

  /**
   * Private: instances come only from bind, after every view has been found, which is what lets
   * the NonNull fields hold.
   */
  private ActivityDetailBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnMulti,
      @NonNull MaterialButton btnSingle, @NonNull MaterialButton btnSubmit,
      @NonNull MaterialCardView cardOrderType, @NonNull ClickableImageView imgBack,
      @NonNull ClickableImageView imgServiceInfo, @NonNull LayoutBackgroundBinding layoutBackground,
      @NonNull LinearLayout linearFields, @NonNull NestedScrollView nestedContent,
      @NonNull AppCompatTextView txtDesc, @NonNull AppCompatTextView txtTitle,
      @NonNull AppCompatTextView txtToolbarTitle, @NonNull AppCompatTextView txtTotalAmount,
      @NonNull UiStatusView uiStatusView) {
    this.rootView = rootView;
    this.btnMulti = btnMulti;
    this.btnSingle = btnSingle;
    this.btnSubmit = btnSubmit;
    this.cardOrderType = cardOrderType;
    this.imgBack = imgBack;
    this.imgServiceInfo = imgServiceInfo;
    this.layoutBackground = layoutBackground;
    this.linearFields = linearFields;
    this.nestedContent = nestedContent;
    this.txtDesc = txtDesc;
    this.txtTitle = txtTitle;
    this.txtToolbarTitle = txtToolbarTitle;
    this.txtTotalAmount = txtTotalAmount;
    this.uiStatusView = uiStatusView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand below; the parent, when
    // given, still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    if (attachToParent) {
      // Adding here instead of through inflate keeps root as the layout's own top view, since
      // inflate with attach true would return the parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // id always holds the id being looked up, so after a break it names the first missing view;
    // the lookups run in this fixed order and stop at the first gap.
    missingId: {
      id = R.id.btnMulti;
      // findChildViewById searches the root's descendants, and null means none of them carries
      // this id.
      MaterialButton btnMulti = ViewBindings.findChildViewById(rootView, id);
      if (btnMulti == null) {
        break missingId;
      }

      id = R.id.btnSingle;
      MaterialButton btnSingle = ViewBindings.findChildViewById(rootView, id);
      if (btnSingle == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cardOrderType;
      MaterialCardView cardOrderType = ViewBindings.findChildViewById(rootView, id);
      if (cardOrderType == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ClickableImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgServiceInfo;
      ClickableImageView imgServiceInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgServiceInfo == null) {
        break missingId;
      }

      id = R.id.layoutBackground;
      View layoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackground == null) {
        break missingId;
      }
      // The included view becomes a binding of its own, which is what the layoutBackground field
      // holds.
      LayoutBackgroundBinding binding_layoutBackground = LayoutBackgroundBinding.bind(layoutBackground);

      id = R.id.linearFields;
      LinearLayout linearFields = ViewBindings.findChildViewById(rootView, id);
      if (linearFields == null) {
        break missingId;
      }

      id = R.id.nestedContent;
      NestedScrollView nestedContent = ViewBindings.findChildViewById(rootView, id);
      if (nestedContent == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      AppCompatTextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtToolbarTitle;
      AppCompatTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      id = R.id.txtTotalAmount;
      AppCompatTextView txtTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalAmount == null) {
        break missingId;
      }

      id = R.id.uiStatusView;
      UiStatusView uiStatusView = ViewBindings.findChildViewById(rootView, id);
      if (uiStatusView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast assumes the layout's root is a
      // FrameLayout.
      return new ActivityDetailBinding((FrameLayout) rootView, btnMulti, btnSingle, btnSubmit,
          cardOrderType, imgBack, imgServiceInfo, binding_layoutBackground, linearFields,
          nestedContent, txtDesc, txtTitle, txtToolbarTitle, txtTotalAmount, uiStatusView);
    }
    // getResourceName gives the full package:type/entry name, so when btnMulti was found but
    // btnSingle was not, the message ends in id/btnSingle.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, makes a layout that lost a view fail at bind time
    // instead of at its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
