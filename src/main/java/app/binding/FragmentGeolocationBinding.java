/*
 * Binds the geolocation screen's layout, rooted in a FrameLayout, to typed fields for its map
 * view, address text, toolbar, two buttons and progress block. inflate builds the view tree and
 * hands it to bind. bind looks up each required child by id and fails on the first one that is
 * absent. Only when all are found does it call the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norneno.presentation.base.view.PrimaryButtonView;
import com.norneno.presentation.base.view.base.BaseTextView;
import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.presentation.feature.maps.GeoLocationView;

import ru.NorneNo.KurganLunVan.R;

public final class FragmentGeolocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PrimaryButtonView changeMap;

  @NonNull
  public final PrimaryButtonView confirmButton;

  @NonNull
  public final GeoLocationView geolocationView;

  /**
   * This is the binding of the included progress layout, not a view; reach its views through this
   * object.
   */
  @NonNull
  public final ProgressBinding geolocationProgress;

  @NonNull
  public final BaseTextView geolocationTextAddress;

  @NonNull
  public final FSToolbar geolocationToolbar;

  /**
   * Parameter names follow the layout ids, but two fields use other names: confirmeLocation is
   * stored as confirmButton and geolocationMainView as geolocationView.
   */
  private FragmentGeolocationBinding(@NonNull FrameLayout rootView,
      @NonNull PrimaryButtonView changeMap, @NonNull PrimaryButtonView confirmeLocation,
      @NonNull GeoLocationView geolocationMainView, @NonNull ProgressBinding geolocationProgress,
      @NonNull BaseTextView geolocationTextAddress, @NonNull FSToolbar geolocationToolbar) {
    this.rootView = rootView;
    this.changeMap = changeMap;
    this.confirmButton = confirmeLocation;
    this.geolocationView = geolocationMainView;
    this.geolocationProgress = geolocationProgress;
    this.geolocationTextAddress = geolocationTextAddress;
    this.geolocationToolbar = geolocationToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeolocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type without attaching the view. If attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_geolocation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeolocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.changeMap;
      PrimaryButtonView changeMap = rootView.findViewById(id);
      if (changeMap == null) {
        break missingId;
      }

      id = R.id.confirmeLocation;
      PrimaryButtonView confirmeLocation = rootView.findViewById(id);
      if (confirmeLocation == null) {
        break missingId;
      }

      id = R.id.geolocationMainView;
      GeoLocationView geolocationMainView = rootView.findViewById(id);
      if (geolocationMainView == null) {
        break missingId;
      }

      id = R.id.geolocationProgress;
      View geolocationProgress = rootView.findViewById(id);
      if (geolocationProgress == null) {
        break missingId;
      }
      // The included progress layout is wrapped in its own binding as soon as its root is found,
      // before the remaining ids are checked.
      ProgressBinding binding_geolocationProgress = ProgressBinding.bind(geolocationProgress);

      id = R.id.geolocationTextAddress;
      BaseTextView geolocationTextAddress = rootView.findViewById(id);
      if (geolocationTextAddress == null) {
        break missingId;
      }

      id = R.id.geolocationToolbar;
      FSToolbar geolocationToolbar = rootView.findViewById(id);
      if (geolocationToolbar == null) {
        break missingId;
      }

      // This cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new FragmentGeolocationBinding((FrameLayout) rootView, changeMap, confirmeLocation,
          geolocationMainView, binding_geolocationProgress, geolocationTextAddress,
          geolocationToolbar);
    }
    // id holds the first missing view in lookup order. For example, if changeMap exists but
    // confirmeLocation does not, the message carries that id's full resource name, of the form
    // package:id/confirmeLocation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
