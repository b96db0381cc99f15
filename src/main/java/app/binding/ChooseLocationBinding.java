/*
 * Builds a view binding for the fragment_choose_location layout, whose root is itself a
 * LocationView. inflate creates the hierarchy detached and hands it to bind, adding it to the
 * parent only when asked. bind looks up five required children in a fixed order and turns the
 * progress view into a ProgressBinding along the way. It then either constructs the binding or
 * throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.norneno.presentation.base.view.base.BaseTextView;
import com.norneno.presentation.base.view.titlelist.TitleListView;
import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.presentation.feature.locations.view.LocationView;

import ru.NorneNo.KurganLunVan.R;

public final class ChooseLocationBinding implements ViewBinding {
  @NonNull
  private final LocationView rootView;

  @NonNull
  public final FSToolbar locationToolbar;

  @NonNull
  public final LocationView locationView;

  private ChooseLocationBinding(@NonNull LocationView rootView,
      @NonNull BaseTextView locationError, @NonNull TitleListView locationList,
      @NonNull ProgressBinding locationProgress,
      @NonNull SwipeRefreshLayout locationRefresh, @NonNull FSToolbar locationToolbar,
      @NonNull LocationView rootViewView) {
    this.rootView = rootView;
    this.locationToolbar = locationToolbar;
    // locationView and rootView end up as the same object, since bind passes the root cast to
    // LocationView for both.
    this.locationView = rootViewView;
  }

  @Override
  @NonNull
  public LocationView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout's LocationView root, which
    // bind then casts.
    View root = inflater.inflate(R.layout.fragment_choose_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Check order decides the message: if both locationList and locationToolbar are absent, the
      // exception names locationList, because the block breaks at the first null.
      id = R.id.locationError;
      BaseTextView locationError = rootView.findViewById(id);
      if (locationError == null) {
        break missingId;
      }

      id = R.id.locationList;
      TitleListView locationList = rootView.findViewById(id);
      if (locationList == null) {
        break missingId;
      }

      id = R.id.locationProgress;
      View locationProgress = rootView.findViewById(id);
      if (locationProgress == null) {
        break missingId;
      }
      // The found progress view is wrapped in its own ProgressBinding, which is the form the
      // constructor takes in place of the raw View.
      ProgressBinding binding_locationProgress = ProgressBinding.bind(locationProgress);

      id = R.id.locationRefresh;
      SwipeRefreshLayout locationRefresh = rootView.findViewById(id);
      if (locationRefresh == null) {
        break missingId;
      }

      id = R.id.locationToolbar;
      FSToolbar locationToolbar = rootView.findViewById(id);
      if (locationToolbar == null) {
        break missingId;
      }

      LocationView rootViewView = (LocationView) rootView;

      return new ChooseLocationBinding((LocationView) rootView, locationError, locationList,
          binding_locationProgress, locationRefresh, locationToolbar,
          rootViewView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
