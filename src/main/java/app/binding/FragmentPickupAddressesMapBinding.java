/*
 * Binds a layout whose root is itself a PickupAddressMapView, so the one public field is just the
 * root. inflate builds the tree and calls bind, which casts the root and wraps it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norneno.presentation.feature.pickup.view.PickupAddressMapView;

import ru.NorneNo.KurganLunVan.R;

public final class FragmentPickupAddressesMapBinding implements ViewBinding {
  @NonNull
  private final PickupAddressMapView rootView;

  /**
   * This refers to the same object as rootView.
   */
  @NonNull
  public final PickupAddressMapView pickupAddressMapView;

  private FragmentPickupAddressesMapBinding(@NonNull PickupAddressMapView rootView,
      @NonNull PickupAddressMapView pickupAddressMapView) {
    this.rootView = rootView;
    this.pickupAddressMapView = pickupAddressMapView;
  }

  @Override
  @NonNull
  public PickupAddressMapView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickupAddressesMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params, and adding the view is left to the check
    // below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pickup_addresses_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickupAddressesMapBinding bind(@NonNull View rootView) {
    // The annotation alone does not reject null at run time, so a null root fails here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    PickupAddressMapView pickupAddressMapView = (PickupAddressMapView) rootView;

    return new FragmentPickupAddressesMapBinding((PickupAddressMapView) rootView,
        pickupAddressMapView);
  }
}
