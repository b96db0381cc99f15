/*
 * Wraps the address-details layout, rooted at an AddressDetailsView, and exposes that root and its
 * toolbar. inflate loads R.layout.fragment_address_details and defers to bind. bind checks the
 * button, the fields group, the progress include and the toolbar in that order. It reports the
 * first missing id by resource name in a NullPointerException.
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
import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.presentation.feature.address.view.AddressDetailsView;

import ru.NorneNo.KurganLunVan.R;

public final class AddressDetailsBinding implements ViewBinding {
  @NonNull
  private final AddressDetailsView rootView;

  @NonNull
  public final FSToolbar toolbar;

  private AddressDetailsBinding(@NonNull AddressDetailsView rootView,
      @NonNull PrimaryButtonView addressDetailsButton, @NonNull LinearLayout addressDetailsFields,
      @NonNull ProgressBinding addressDetailsProgressView, @NonNull FSToolbar toolbar,
      @NonNull AddressDetailsView addressDetails) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AddressDetailsView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the layout root, not parent; it is
    // attached below only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_address_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.address_details_button;
      PrimaryButtonView addressDetailsButton = rootView.findViewById(id);
      if (addressDetailsButton == null) {
        break missingId;
      }

      id = R.id.address_details_fields;
      LinearLayout addressDetailsFields = rootView.findViewById(id);
      if (addressDetailsFields == null) {
        break missingId;
      }

      id = R.id.address_details_progress_view;
      View addressDetailsProgressView = rootView.findViewById(id);
      if (addressDetailsProgressView == null) {
        break missingId;
      }
      // The progress view is an included layout, so it is wrapped in its own ProgressBinding, and
      // only once it is known to exist.
      ProgressBinding binding_addressDetailsProgressView = ProgressBinding.bind(addressDetailsProgressView);

      id = R.id.addressDetailsToolbar;
      FSToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The details view is the root itself rather than a child, so it needs no lookup and cannot
      // be reported missing; a root of another type throws ClassCastException here.
      AddressDetailsView addressDetails = (AddressDetailsView) rootView;

      return new AddressDetailsBinding((AddressDetailsView) rootView, addressDetailsButton,
          addressDetailsFields, binding_addressDetailsProgressView, toolbar, addressDetails);
    }
    // id still holds the value from the failed step, e.g. R.id.addressDetailsToolbar if only the
    // toolbar is absent, and getResourceName turns it into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
