/*
 * Binds the four required views of the fragment_modifiers layout, whose root is a RelativeLayout,
 * into public final fields. inflate creates the tree without letting the inflater attach it,
 * optionally adds it to the parent, then calls bind. bind looks up each id in order and returns an
 * instance only when all of them are found; otherwise it throws with the name of the first missing
 * id.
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

import com.norneno.presentation.base.view.toolbar.FSToolbar;
import com.norneno.presentation.feature.menu.view.BasketButtonView;

import ru.NorneNo.KurganLunVan.R;

public final class FragmentModifiersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * modifierButton and modifierButtonForBasket share a type but come from different ids, so
   * swapping their R.id constants in bind would swap the buttons without any error.
   */
  @NonNull
  public final BasketButtonView modifierButton;

  @NonNull
  public final BasketButtonView modifierButtonForBasket;

  @NonNull
  public final RecyclerView modifierRecycler;

  @NonNull
  public final FSToolbar modifiersToolbar;

  private FragmentModifiersBinding(@NonNull RelativeLayout rootView,
      @NonNull BasketButtonView modifierButton,
      @NonNull BasketButtonView modifierButtonForBasket, @NonNull RecyclerView modifierRecycler,
      @NonNull FSToolbar modifiersToolbar) {
    this.rootView = rootView;
    this.modifierButton = modifierButton;
    this.modifierButtonForBasket = modifierButtonForBasket;
    this.modifierRecycler = modifierRecycler;
    this.modifiersToolbar = modifiersToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_modifiers, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModifiersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If modifierRecycler is absent, the first two lookups succeed, id is left at
    // R.id.modifierRecycler and the break skips the constructor, so the exception names that view.
    missingId: {
      id = R.id.modifierButton;
      BasketButtonView modifierButton = rootView.findViewById(id);
      if (modifierButton == null) {
        break missingId;
      }

      id = R.id.modifierButtonForBasket;
      BasketButtonView modifierButtonForBasket = rootView.findViewById(id);
      if (modifierButtonForBasket == null) {
        break missingId;
      }

      id = R.id.modifierRecycler;
      RecyclerView modifierRecycler = rootView.findViewById(id);
      if (modifierRecycler == null) {
        break missingId;
      }

      id = R.id.modifiersToolbar;
      FSToolbar modifiersToolbar = rootView.findViewById(id);
      if (modifiersToolbar == null) {
        break missingId;
      }

      // The cast assumes the given root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new FragmentModifiersBinding((RelativeLayout) rootView, modifierButton,
          modifierButtonForBasket, modifierRecycler, modifiersToolbar);
    }
    // Converts the numeric id into its full resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
