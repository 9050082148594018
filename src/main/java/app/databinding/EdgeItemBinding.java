/*
 * Holds typed references to the views of the edge_item layout, so callers don't repeat view
 * lookups. inflate builds the layout and passes its root to bind. bind finds each required child
 * by id and throws on the first one that is absent, so the order of lookups decides which id the
 * error names. All fields are final and set once by the private constructor, so a binding always
 * points into the one view tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavan.notifyedgealwayson.R;

/**
 * An edge row: the edge effect plays in flEdgeContainer inside the card cvMargin, whose parent is
 * the ConstraintLayout root so its margins can be changed.
 */
public final class EdgeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvMargin;

  @NonNull
  public final FrameLayout flEdgeContainer;

  @NonNull
  public final View viewSelected;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatImageView ivUncheck;

  @NonNull
  public final AppCompatTextView btnApply;

  @NonNull
  public final AppCompatImageView ivEdit;

  /**
   * Private: bind is the only caller, and it reaches this only after every lookup returned a view.
   */
  private EdgeItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvMargin, @NonNull FrameLayout flEdgeContainer, @NonNull View viewSelected, @NonNull AppCompatImageView ivCheck, @NonNull AppCompatImageView ivUncheck, @NonNull AppCompatTextView btnApply, @NonNull AppCompatImageView ivEdit) {
    this.rootView = rootView;
    this.cvMargin = cvMargin;
    this.flEdgeContainer = flEdgeContainer;
    this.viewSelected = viewSelected;
    this.ivCheck = ivCheck;
    this.ivUncheck = ivUncheck;
    this.btnApply = btnApply;
    this.ivEdit = ivEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EdgeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EdgeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, but a parent still lets it build matching
    // layout params. When attachToParent is true, parent must be non-null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.edge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdgeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the view that was
    // not found. For example, if cvMargin is found but flEdgeContainer is not, the exception names
    // flEdgeContainer and no later id is checked.
    missingId: {
      id = R.id.cvMargin;
      // findChildViewById searches rootView's descendants, not rootView itself.
      CardView cvMargin = ViewBindings.findChildViewById(rootView, id);
      if (cvMargin == null) {
        break missingId;
      }

      id = R.id.flEdgeContainer;
      FrameLayout flEdgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (flEdgeContainer == null) {
        break missingId;
      }

      id = R.id.viewSelected;
      View viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivUncheck;
      AppCompatImageView ivUncheck = ViewBindings.findChildViewById(rootView, id);
      if (ivUncheck == null) {
        break missingId;
      }

      id = R.id.btnApply;
      AppCompatTextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new EdgeItemBinding((ConstraintLayout) rootView, cvMargin, flEdgeContainer, viewSelected, ivCheck, ivUncheck, btnApply, ivEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
