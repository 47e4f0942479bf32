/*
 * Binds the fragment_orders screen, rooted in a LinearLayout, holding twelve required views. These
 * are a search field and icon, two RecyclerViews, two rows (section tabs and status pills) each
 * bound with its HorizontalScrollView, a SwipeRefreshLayout, a TabLayout, a toolbar title and a
 * UiStatusView. Both inflate overloads finish in bind, which looks up the children by id in
 * declaration order and constructs the binding only once every lookup has succeeded. The first
 * failed lookup ends the chain and is reported by resource name in a NullPointerException.
 */
package com.telbevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbevik.app.R;
import com.telbevik.app.ui.custom_view.ClickableImageView;
import com.telbevik.app.ui.custom_view.UiStatusView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentOrdersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final ClickableImageView imgSearch;

  /**
   * Two RecyclerViews are bound under distinct ids, recyclerPaging and recyclerView, and bind
   * checks them in that order.
   */
  @NonNull
  public final RecyclerView recyclerPaging;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout sectionTabsRow;

  @NonNull
  public final HorizontalScrollView sectionTabsScroll;

  @NonNull
  public final LinearLayout statusPillsRow;

  @NonNull
  public final HorizontalScrollView statusPillsScroll;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView txtToolbarTitle;

  @NonNull
  public final UiStatusView uiStatusView;

  /**
   * Private, with one parameter per field in the same order. bind is its only caller and supplies
   * the root plus twelve views already checked non-null. Any reordering of lookups in bind must
   * keep this argument order.
   */
  private FragmentOrdersBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText edtSearch, @NonNull ClickableImageView imgSearch,
      @NonNull RecyclerView recyclerPaging, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout sectionTabsRow, @NonNull HorizontalScrollView sectionTabsScroll,
      @NonNull LinearLayout statusPillsRow, @NonNull HorizontalScrollView statusPillsScroll,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView txtToolbarTitle, @NonNull UiStatusView uiStatusView) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.imgSearch = imgSearch;
    this.recyclerPaging = recyclerPaging;
    this.recyclerView = recyclerView;
    this.sectionTabsRow = sectionTabsRow;
    this.sectionTabsScroll = sectionTabsScroll;
    this.statusPillsRow = statusPillsRow;
    this.statusPillsScroll = statusPillsScroll;
    this.swipeRefresh = swipeRefresh;
    this.tabLayout = tabLayout;
    this.txtToolbarTitle = txtToolbarTitle;
    this.uiStatusView = uiStatusView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, not a wrapper.
    return rootView;
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the view gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root, which bind needs; with true it would return
    // parent instead.
    View root = inflater.inflate(R.layout.fragment_orders, parent, false);
    if (attachToParent) {
      // This path dereferences parent, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // id always holds the id of the lookup in progress, so after a break it identifies the failing
    // view.
    missingId: {
      id = R.id.edtSearch;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      ClickableImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.recyclerPaging;
      RecyclerView recyclerPaging = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPaging == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sectionTabsRow;
      LinearLayout sectionTabsRow = ViewBindings.findChildViewById(rootView, id);
      if (sectionTabsRow == null) {
        break missingId;
      }

      id = R.id.sectionTabsScroll;
      HorizontalScrollView sectionTabsScroll = ViewBindings.findChildViewById(rootView, id);
      if (sectionTabsScroll == null) {
        break missingId;
      }

      id = R.id.statusPillsRow;
      LinearLayout statusPillsRow = ViewBindings.findChildViewById(rootView, id);
      if (statusPillsRow == null) {
        break missingId;
      }

      id = R.id.statusPillsScroll;
      HorizontalScrollView statusPillsScroll = ViewBindings.findChildViewById(rootView, id);
      if (statusPillsScroll == null) {
        break missingId;
      }

      // For example, if swipeRefresh is absent the chain of checks stops here with id set to
      // R.id.swipeRefresh, and tabLayout, txtToolbarTitle and uiStatusView are never looked up.
      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      // Only reached when all twelve lookups returned non-null; the cast assumes the layout root
      // is a LinearLayout.
      return new FragmentOrdersBinding((LinearLayout) rootView, edtSearch, imgSearch, recyclerPaging,
          recyclerView, sectionTabsRow, sectionTabsScroll, statusPillsRow, statusPillsScroll,
          swipeRefresh, tabLayout, txtToolbarTitle, uiStatusView);
    }
    // getResourceName gives the id's full name for the message, which in the case above ends in
    // swipeRefresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
