/*
 * Binds the new-candidate form layout, rooted in a RelativeLayout, to typed fields. It covers an
 * avatar frame and image, an add-image button, a submit button, a fields frame, a progress block,
 * a toolbar and four LinearLayout rows. inflate creates the tree and defers to bind. bind checks
 * twelve ids in a fixed order and stops at the first missing one. The private constructor runs
 * only when every id is found, so a built instance never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norneno.presentation.base.view.PrimaryButtonView;
import com.norneno.presentation.base.view.base.BaseImageView;
import com.norneno.presentation.base.view.toolbar.FSToolbar;

import ru.NorneNo.KurganLunVan.R;

public final class FragmentNewCandidateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names differ from their ids: avatarFrame comes from newCandidateAvatar, avatarImage from
   * newCandidateImage, and addImageButton from newCandidateImageAdd.
   */
  @NonNull
  public final FrameLayout avatarFrame;

  @NonNull
  public final PrimaryButtonView button;

  @NonNull
  public final LinearLayout facebook;

  @NonNull
  public final FrameLayout fields;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final BaseImageView addImageButton;

  /**
   * This is the binding of the included progress layout, not a view; reach its views through this
   * object.
   */
  @NonNull
  public final ProgressBinding progress;

  @NonNull
  public final LinearLayout telegram;

  @NonNull
  public final FSToolbar toolbar;

  @NonNull
  public final LinearLayout viber;

  @NonNull
  public final LinearLayout whatsapp;

  /**
   * Arguments arrive in id order, which is alphabetical by id rather than the order of the fields,
   * so keep this list aligned with the call in bind.
   */
  private FragmentNewCandidateBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout avatarFrame, @NonNull PrimaryButtonView button,
      @NonNull LinearLayout container, @NonNull LinearLayout facebook,
      @NonNull FrameLayout fields, @NonNull ImageView avatarImage,
      @NonNull BaseImageView addImageButton, @NonNull ProgressBinding progress,
      @NonNull LinearLayout telegram, @NonNull FSToolbar toolbar, @NonNull LinearLayout viber,
      @NonNull LinearLayout whatsapp) {
    this.rootView = rootView;
    this.avatarFrame = avatarFrame;
    this.button = button;
    this.facebook = facebook;
    this.fields = fields;
    this.avatarImage = avatarImage;
    this.addImageButton = addImageButton;
    this.progress = progress;
    this.telegram = telegram;
    this.toolbar = toolbar;
    this.viber = viber;
    this.whatsapp = whatsapp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewCandidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent so the inflater can build matching layout params, but it
    // is not attached here. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_new_candidate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewCandidateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.newCandidateAvatar;
      FrameLayout avatarFrame = rootView.findViewById(id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.newCandidateButton;
      PrimaryButtonView button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      // newCandidateContainer is required like every other id: if it is absent, bind throws even
      // when all the other views exist.
      id = R.id.newCandidateContainer;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.newCandidateFacebook;
      LinearLayout facebook = rootView.findViewById(id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.newCandidateFields;
      FrameLayout fields = rootView.findViewById(id);
      if (fields == null) {
        break missingId;
      }

      id = R.id.newCandidateImage;
      ImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.newCandidateImageAdd;
      BaseImageView addImageButton = rootView.findViewById(id);
      if (addImageButton == null) {
        break missingId;
      }

      id = R.id.newCandidateProgress;
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      // The progress include is wrapped in its own binding as soon as its root is found, before
      // the later ids are checked.
      ProgressBinding binding_progress = ProgressBinding.bind(progress);

      id = R.id.newCandidateTelegram;
      LinearLayout telegram = rootView.findViewById(id);
      if (telegram == null) {
        break missingId;
      }

      id = R.id.newCandidateToolbar;
      FSToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.newCandidateViber;
      LinearLayout viber = rootView.findViewById(id);
      if (viber == null) {
        break missingId;
      }

      id = R.id.newCandidateWhatsapp;
      LinearLayout whatsapp = rootView.findViewById(id);
      if (whatsapp == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentNewCandidateBinding((RelativeLayout) rootView, avatarFrame, button,
          container, facebook, fields, avatarImage, addImageButton, binding_progress, telegram,
          toolbar, viber, whatsapp);
    }
    // id names the first missing view. For example, if everything through newCandidateProgress
    // exists but newCandidateTelegram does not, the message names newCandidateTelegram, and
    // newCandidateToolbar, newCandidateViber and newCandidateWhatsapp are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
