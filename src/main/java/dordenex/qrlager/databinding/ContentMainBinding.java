/*
 * Wraps the content_main layout: inflate produces the view tree and bind pulls out the list title
 * text and the RecyclerView, while the root ConstraintLayout itself serves as MAINHintergrund.
 * getRoot and MAINHintergrund therefore return the same object.
 */
package dordenex.qrlager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.qrlager.R;

public final class ContentMainBinding implements ViewBinding {
    /**
     * Holds the root view, not a child; bind never searches for it.
     */
    public final ConstraintLayout MAINHintergrund;
    public final TextView MAINListTitel;
    public final RecyclerView MAINListe;
    private final ConstraintLayout rootView;

    private ContentMainBinding(ConstraintLayout rootView, ConstraintLayout MAINHintergrund, TextView MAINListTitel, RecyclerView MAINListe) {
        this.rootView = rootView;
        this.MAINHintergrund = MAINHintergrund;
        this.MAINListTitel = MAINListTitel;
        this.MAINListe = MAINListe;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ContentMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates detached and adds the result to parent only on request, so attachToParent
     * true with a null parent fails at addView.
     */
    public static ContentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContentMainBinding bind(View rootView) {
        // The cast comes first, so a root of another type throws ClassCastException before any
        // missing-child check.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        int id = R.id.MAIN_ListTitel;
        TextView MAINListTitel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (MAINListTitel != null) {
            // Reusing id means that if MAIN_Liste is absent the exception reports MAIN_Liste
            // rather than the title it already found.
            id = R.id.MAIN_Liste;
            RecyclerView MAINListe = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (MAINListe != null) {
                return new ContentMainBinding((ConstraintLayout) rootView, constraintLayout, MAINListTitel, MAINListe);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
