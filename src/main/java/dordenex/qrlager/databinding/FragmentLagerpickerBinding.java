/*
 * Wraps the fragment_lagerpicker layout, whose only required child is the AppCompatSpinner found
 * by bind and kept in LAGERSpinner next to the ConstraintLayout root.
 */
package dordenex.qrlager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.qrlager.R;

public final class FragmentLagerpickerBinding implements ViewBinding {
    public final AppCompatSpinner LAGERSpinner;
    private final ConstraintLayout rootView;

    private FragmentLagerpickerBinding(ConstraintLayout rootView, AppCompatSpinner LAGERSpinner) {
        this.rootView = rootView;
        this.LAGERSpinner = LAGERSpinner;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentLagerpickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and adds to parent afterwards only when asked; a null parent with
     * attachToParent true fails at addView.
     */
    public static FragmentLagerpickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_lagerpicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLagerpickerBinding bind(View rootView) {
        int id = R.id.LAGER_Spinner;
        AppCompatSpinner LAGERSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
        // With one required view the check is inverted: a missing spinner throws at once with its
        // resource name, otherwise construction falls through.
        if (LAGERSpinner == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
        return new FragmentLagerpickerBinding((ConstraintLayout) rootView, LAGERSpinner);
    }
}
