/*
 * Wraps an already inflated toolbar view: bind finds eleven required children under it and hands
 * them to the private constructor. Every child is required, so a layout that includes the toolbar
 * must contain all eleven ids, even for icons a screen keeps hidden. There is no inflate; the
 * caller passes the included root.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavan.notifyedgealwayson.R;

/**
 * The toolbar every screen includes. Built only by bind from the included layout; each screen
 * shows the icons it uses and hides the rest.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivSettings;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView ivAction;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView saveButton;

  @NonNull
  public final AppCompatImageView ivMenu;

  @NonNull
  public final AppCompatImageView deleteButton;

  @NonNull
  public final AppCompatImageView selectAllButton;

  @NonNull
  public final AppCompatImageView ivInApp;

  @NonNull
  public final AppCompatImageView ivRateHome;

  private ToolbarBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivSettings, @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView ivAction, @NonNull AppCompatImageView ivEdit, @NonNull AppCompatImageView saveButton, @NonNull AppCompatImageView ivMenu, @NonNull AppCompatImageView deleteButton, @NonNull AppCompatImageView selectAllButton, @NonNull AppCompatImageView ivInApp, @NonNull AppCompatImageView ivRateHome) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivSettings = ivSettings;
    this.titleText = titleText;
    this.ivAction = ivAction;
    this.ivEdit = ivEdit;
    this.saveButton = saveButton;
    this.ivMenu = ivMenu;
    this.deleteButton = deleteButton;
    this.selectAllButton = selectAllButton;
    this.ivInApp = ivInApp;
    this.ivRateHome = ivRateHome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The only factory. rootView must be the toolbar's own RelativeLayout, not the screen's root, or
   * the cast at the end throws ClassCastException.
   */
  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      AppCompatImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      // The field name differs from its id: titleText is looked up as tvTitle. When the lookup
      // fails, the error message shows the id name, not the field name.
      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ivAction;
      AppCompatImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      // saveButton comes from ivSave; deleteButton and selectAllButton below likewise come from
      // ivDelete and ivSelectAll.
      id = R.id.ivSave;
      AppCompatImageView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      AppCompatImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      AppCompatImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.ivSelectAll;
      AppCompatImageView selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = R.id.ivInApp;
      AppCompatImageView ivInApp = ViewBindings.findChildViewById(rootView, id);
      if (ivInApp == null) {
        break missingId;
      }

      id = R.id.ivRateHome;
      AppCompatImageView ivRateHome = ViewBindings.findChildViewById(rootView, id);
      if (ivRateHome == null) {
        break missingId;
      }

      // Reached only when all eleven lookups return a view, so every field is non-null.
      return new ToolbarBinding((RelativeLayout) rootView, ivBack, ivSettings, titleText, ivAction, ivEdit, saveButton, ivMenu, deleteButton, selectAllButton, ivInApp, ivRateHome);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
