/*
 * Looks up the five required child views of the fragment_geosearch layout and holds them in final
 * fields, with the LinearLayout root behind getRoot. inflate builds the view tree and hands it to
 * bind, which does every lookup; bind can also be called alone on a tree that is already inflated.
 * bind either returns an instance with every field set or throws, so no field is null after
 * construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norneno.presentation.base.view.PrimaryButtonView;
import com.norneno.presentation.base.view.base.BaseTextView;
import com.norneno.presentation.base.view.shadowRoundedView.ShadowRoundedView;
import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.presentation.feature.maps.GeoLocationView;

import ru.NorneNo.KurganLunVan.R;

public final class FragmentGeosearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseTextView addressTitle;

  @NonNull
  public final ShadowRoundedView addressTitleForm;

  @NonNull
  public final GeoLocationView geolocationMainView;

  @NonNull
  public final FSToolbar geolocationToolbar;

  @NonNull
  public final PrimaryButtonView saveButton;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private FragmentGeosearchBinding(@NonNull LinearLayout rootView,
      @NonNull BaseTextView addressTitle, @NonNull ShadowRoundedView addressTitleForm,
      @NonNull GeoLocationView geolocationMainView, @NonNull FSToolbar geolocationToolbar,
      @NonNull PrimaryButtonView saveButton) {
    this.rootView = rootView;
    this.addressTitle = addressTitle;
    this.addressTitleForm = addressTitleForm;
    this.geolocationMainView = geolocationMainView;
    this.geolocationToolbar = geolocationToolbar;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeosearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout's own root and
    // not the parent; attaching, when asked for, is done by hand on the next line.
    View root = inflater.inflate(R.layout.fragment_geosearch, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeosearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order and stop at the first miss: if both addressTitle and saveButton
    // are absent, id still holds R.id.addressTitle when the block is left, so only that name is
    // reported.
    missingId: {
      id = R.id.addressTitle;
      BaseTextView addressTitle = rootView.findViewById(id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.addressTitleForm;
      ShadowRoundedView addressTitleForm = rootView.findViewById(id);
      if (addressTitleForm == null) {
        break missingId;
      }

      id = R.id.geolocationMainView;
      GeoLocationView geolocationMainView = rootView.findViewById(id);
      if (geolocationMainView == null) {
        break missingId;
      }

      id = R.id.geolocationToolbar;
      FSToolbar geolocationToolbar = rootView.findViewById(id);
      if (geolocationToolbar == null) {
        break missingId;
      }

      id = R.id.saveButton;
      PrimaryButtonView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast assumes the given root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new FragmentGeosearchBinding((LinearLayout) rootView, addressTitle, addressTitleForm,
          geolocationMainView, geolocationToolbar, saveButton);
    }
    // Turns the numeric id into its full resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
