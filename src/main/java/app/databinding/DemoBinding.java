/*
 * Binds the demo screen layout, which holds a logo image and four text views: description, name, a
 * navigate label and a skip text view. Unlike the other screens it has no nested ads or toolbar
 * binding, so bind only looks up five plain views under the root in order. bind throws on the
 * first one it cannot find, so a returned binding always has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalsavan.notifyedgealwayson.R;

public final class DemoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView navigateLabel;

  @NonNull
  public final AppCompatTextView skipButton;

  /**
   * Private, so a DemoBinding exists only after bind has found all five views.
   */
  private DemoBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView logo,
      @NonNull AppCompatTextView description, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView navigateLabel, @NonNull AppCompatTextView skipButton) {
    this.rootView = rootView;
    this.logo = logo;
    this.description = description;
    this.name = name;
    this.navigateLabel = navigateLabel;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the root's layout params; attachment happens by hand below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DemoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ivLogo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvNavigate;
      AppCompatTextView navigateLabel = ViewBindings.findChildViewById(rootView, id);
      if (navigateLabel == null) {
        break missingId;
      }

      // tvSkip is bound as an AppCompatTextView, so any skip action is set on a text view rather
      // than a Button.
      id = R.id.tvSkip;
      AppCompatTextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // If the layout's root is not a RelativeLayout, this cast throws ClassCastException after
      // all lookups succeeded.
      return new DemoBinding((RelativeLayout) rootView, logo, description, name, navigateLabel,
          skipButton);
    }
    // Reports only the first missing view, e.g. tvName when ivLogo and tvDescription were found,
    // in full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
