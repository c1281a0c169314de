/*
 * Binds one list_item row: bind finds the ITEM_Menge and ITEM_Name text views and the sha card
 * inside a RelativeLayout root, and the root itself doubles as ITEMBasis. inflate builds the row
 * and delegates to bind.
 */
package dordenex.qrlager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.qrlager.R;

public final class ListItemBinding implements ViewBinding {
    /**
     * Same object as the root view; it is never searched for.
     */
    public final RelativeLayout ITEMBasis;
    public final TextView ITEMMenge;
    public final TextView ITEMName;
    private final RelativeLayout rootView;
    public final CardView sha;

    private ListItemBinding(RelativeLayout rootView, RelativeLayout ITEMBasis, TextView ITEMMenge, TextView ITEMName, CardView sha) {
        this.rootView = rootView;
        this.ITEMBasis = ITEMBasis;
        this.ITEMMenge = ITEMMenge;
        this.ITEMName = ITEMName;
        this.sha = sha;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The row is inflated detached, so parent gives layout parameters without receiving the view
     * unless attachToParent is true, which then needs a non-null parent.
     */
    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListItemBinding bind(View rootView) {
        // Casting up front means a root of another type throws ClassCastException before the child
        // checks.
        RelativeLayout relativeLayout = (RelativeLayout) rootView;
        // Checks run Menge, Name, sha; id follows them, so a row holding both texts but no sha
        // card reports R.id.sha.
        int id = R.id.ITEM_Menge;
        TextView ITEMMenge = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (ITEMMenge != null) {
            id = R.id.ITEM_Name;
            TextView ITEMName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ITEMName != null) {
                id = R.id.sha;
                CardView sha = (CardView) ViewBindings.findChildViewById(rootView, id);
                if (sha != null) {
                    return new ListItemBinding((RelativeLayout) rootView, relativeLayout, ITEMMenge, ITEMName, sha);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
