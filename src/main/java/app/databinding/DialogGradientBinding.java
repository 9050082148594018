/*
 * Holds the custom gradient dialog's three colour views and two buttons. bind finds firstColor,
 * secondColor, gradient, cancelButton and confirmButton in that order, throws naming the first
 * that is missing, and casts the root to LinearLayout.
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
 * The custom gradient dialog: the two end colours and the gradient preview, each with a layer-
 * list background whose layer 0 is a shape.
 */
public final class DialogGradientBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods such as getBackground are available without a cast.
   */
  @NonNull
  public final View firstColor;

  @NonNull
  public final View secondColor;

  /**
   * Separate from the two end-colour views; the binding does not tie their values together.
   */
  @NonNull
  public final View gradient;

  /**
   * cancelButton is looked up before confirmButton here, the reverse of the check-update dialog;
   * lookup order follows field order.
   */
  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final AppCompatTextView confirmButton;

  private DialogGradientBinding(@NonNull LinearLayout rootView, @NonNull View firstColor, @NonNull View secondColor, @NonNull View gradient, @NonNull AppCompatTextView cancelButton, @NonNull AppCompatTextView confirmButton) {
    this.rootView = rootView;
    this.firstColor = firstColor;
    this.secondColor = secondColor;
    this.gradient = gradient;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGradientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGradientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so a true attachToParent needs a non-null parent for the addView
    // call.
    View root = inflater.inflate(R.layout.dialog_gradient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGradientBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.firstColor;
      View firstColor = ViewBindings.findChildViewById(rootView, id);
      if (firstColor == null) {
        break missingId;
      }

      id = R.id.secondColor;
      View secondColor = ViewBindings.findChildViewById(rootView, id);
      if (secondColor == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // All five views exist; the root must be a LinearLayout for this cast to succeed.
      return new DialogGradientBinding((LinearLayout) rootView, firstColor, secondColor, gradient, cancelButton, confirmButton);
    }
    // Reached only when a lookup breaks out; id is the missing view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
