/*
 * Binds the update dialog's root and its two text-view buttons. bind requires confirmButton and
 * then cancelButton under the root and throws naming the first one absent. Otherwise it casts the
 * root to LinearLayout and returns the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavan.notifyedgealwayson.R;

/**
 * Asks whether to look for an update in the store.
 */
public final class DialogCheckUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A text view used as a button; any click handling is attached by the caller.
   */
  @NonNull
  public final AppCompatTextView confirmButton;

  @NonNull
  public final AppCompatTextView cancelButton;

  private DialogCheckUpdateBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView confirmButton, @NonNull AppCompatTextView cancelButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params until it is placed somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the same root can be attached by hand below and then bound.
    View root = inflater.inflate(R.layout.dialog_check_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirmButton;
      AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new DialogCheckUpdateBinding((LinearLayout) rootView, confirmButton, cancelButton);
    }
    // id still names whichever button was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
