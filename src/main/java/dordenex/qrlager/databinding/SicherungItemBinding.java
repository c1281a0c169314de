/*
 * Android view binding for the sicherung_item layout: inflate builds the view tree and bind finds
 * the card and name children by ID and holds them in final fields. The root RelativeLayout is
 * stored both as the root and as ITEMBasis. If either child is absent, bind throws.
 */
package dordenex.qrlager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.qrlager.R;

public final class SicherungItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout ITEMBasis;

  @NonNull
  public final CardView SICCard;

  @NonNull
  public final TextView SICName;

  private SicherungItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ITEMBasis, @NonNull CardView SICCard, @NonNull TextView SICName) {
    this.rootView = rootView;
    this.ITEMBasis = ITEMBasis;
    this.SICCard = SICCard;
    this.SICName = SICName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SicherungItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SicherungItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and only added afterwards, so the inflated item,
    // not the parent, is returned. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.sicherung_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SicherungItemBinding bind(@NonNull View rootView) {
    // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
    RelativeLayout ITEMBasis = (RelativeLayout) rootView;

    // Leaving this block means a required child view was not found
    int id;
    missingId: {
      id = R.id.SIC_card;
      CardView SICCard = ViewBindings.findChildViewById(rootView, id);
      if (SICCard == null) {
        break missingId;
      }

      id = R.id.SIC_Name;
      TextView SICName = ViewBindings.findChildViewById(rootView, id);
      if (SICName == null) {
        break missingId;
      }

      return new SicherungItemBinding((RelativeLayout) rootView, ITEMBasis, SICCard, SICName);
    }
    // id still holds the last ID looked up, which is the one that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
