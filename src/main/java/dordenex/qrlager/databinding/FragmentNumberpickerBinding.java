/*
 * Holds the fragment_numberpicker layout's ConstraintLayout root and its NumberPicker, found by
 * bind under NUMMER_picker; inflate creates the tree and delegates to bind.
 */
package dordenex.qrlager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.qrlager.R;

public final class FragmentNumberpickerBinding implements ViewBinding {
    /**
     * Reading or setting the picker's range and value is left to the caller; bind only locates it.
     */
    public final NumberPicker NUMMERPicker;
    private final ConstraintLayout rootView;

    private FragmentNumberpickerBinding(ConstraintLayout rootView, NumberPicker NUMMERPicker) {
        this.rootView = rootView;
        this.NUMMERPicker = NUMMERPicker;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentNumberpickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only provides layout parameters during the detached inflate; it receives the view
     * only when attachToParent is true and must then be non-null.
     */
    public static FragmentNumberpickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_numberpicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNumberpickerBinding bind(View rootView) {
        int id = R.id.NUMMER_picker;
        NumberPicker NUMMERPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
        // Throws immediately when the picker is absent, naming it via getResourceName.
        if (NUMMERPicker == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root that is not a ConstraintLayout fails here with ClassCastException.
        return new FragmentNumberpickerBinding((ConstraintLayout) rootView, NUMMERPicker);
    }
}
