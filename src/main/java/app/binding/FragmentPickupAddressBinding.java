/*
 * Binds a layout whose root is itself a PickupAddressPersonalView, so no child lookups are needed.
 * inflate builds the tree and calls bind, which casts the root and wraps it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norneno.presentation.feature.pickup.view.PickupAddressPersonalView;

import ru.NorneNo.KurganLunVan.R;

public final class FragmentPickupAddressBinding implements ViewBinding {
  @NonNull
  private final PickupAddressPersonalView rootView;

  /**
   * This is the same instance as rootView.
   */
  @NonNull
  public final PickupAddressPersonalView pickupAddressView;

  private FragmentPickupAddressBinding(@NonNull PickupAddressPersonalView rootView,
      @NonNull PickupAddressPersonalView pickupAddressView) {
    this.rootView = rootView;
    this.pickupAddressView = pickupAddressView;
  }

  @Override
  @NonNull
  public PickupAddressPersonalView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickupAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching the view. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_pickup_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickupAddressBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at run time, so the check throws a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    PickupAddressPersonalView pickupAddressView = (PickupAddressPersonalView) rootView;

    return new FragmentPickupAddressBinding((PickupAddressPersonalView) rootView,
        pickupAddressView);
  }
}
