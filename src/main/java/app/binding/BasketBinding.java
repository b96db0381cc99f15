/*
 * Wraps the basket layout, rooted at a RelativeLayout, and exposes that root and the empty-basket
 * notice. inflate loads R.layout.fragment_basket and hands the view to bind. bind requires the
 * empty notice, the personal-info button, the recycler and the toolbar, checked in that order. It
 * names the first absent one in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.norneno.presentation.base.view.PrimaryButtonView;
import com.norneno.presentation.base.view.ShadowNotifyButton;
import com.norneno.presentation.base.view.toolbar.FSToolbar;

import ru.NorneNo.KurganLunVan.R;

public final class BasketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShadowNotifyButton basketEmptyNotify;

  private BasketBinding(@NonNull RelativeLayout rootView,
      @NonNull ShadowNotifyButton basketEmptyNotify,
      @NonNull PrimaryButtonView basketGoToPersonalInfo,
      @NonNull RecyclerView basketRecyclerView, @NonNull FSToolbar toolbar) {
    this.rootView = rootView;
    this.basketEmptyNotify = basketEmptyNotify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached so the result is the layout root; it is added to parent
    // below only when attachToParent is true, which then needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_basket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasketBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Breaking out of this block skips the return, so control reaches the throw with id still set
    // to the resource whose lookup failed.
    missingId: {
      id = R.id.basketEmptyNotify;
      ShadowNotifyButton basketEmptyNotify = rootView.findViewById(id);
      if (basketEmptyNotify == null) {
        break missingId;
      }

      id = R.id.basket_go_to_personal_info;
      PrimaryButtonView basketGoToPersonalInfo = rootView.findViewById(id);
      if (basketGoToPersonalInfo == null) {
        break missingId;
      }

      id = R.id.basket_recyclerView;
      RecyclerView basketRecyclerView = rootView.findViewById(id);
      if (basketRecyclerView == null) {
        break missingId;
      }

      id = R.id.basket_toolbar;
      FSToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // At this point all four lookups have succeeded; the root is cast only now, so a
      // non-RelativeLayout root fails with ClassCastException.
      return new BasketBinding((RelativeLayout) rootView, basketEmptyNotify, basketGoToPersonalInfo,
          basketRecyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResourceName, e.g. the name of basket_toolbar
    // if only the toolbar is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
