/*
 * Gives typed access to the activity_sicherung layout: inflate builds the view tree and hands it
 * to bind, which looks up the SIC_fab and SIC_toolbar children and keeps them, with the root, in
 * SICFab and SICToolbar.
 */
package dordenex.qrlager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.qrlager.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivitySicherungBinding implements ViewBinding {
    public final FloatingActionButton SICFab;
    public final MaterialToolbar SICToolbar;
    private final CoordinatorLayout rootView;

    private ActivitySicherungBinding(CoordinatorLayout rootView, FloatingActionButton fab, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.SICFab = fab;
        this.SICToolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySicherungBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated without attaching; parent is only used for layout parameters unless
     * attachToParent is true, in which case the view is added to parent and parent must not be
     * null.
     */
    public static ActivitySicherungBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sicherung, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySicherungBinding bind(View rootView) {
        // Lookups run in a fixed order and id always holds the one last tried, so the exception
        // names the first missing view.
        int id = R.id.SIC_fab;
        FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
        if (fab != null) {
            id = R.id.SIC_toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                // Casting the root throws ClassCastException if the layout's top view is not a
                // CoordinatorLayout.
                return new ActivitySicherungBinding((CoordinatorLayout) rootView, fab, toolbar);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
