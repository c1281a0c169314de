/*
 * Maps the fragment_about layout onto six TextView fields under a LinearLayout root; inflate
 * creates the view tree and defers to bind, which looks up each text view in turn and builds the
 * holder only once all six are present.
 */
package dordenex.qrlager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.qrlager.R;

public final class FragmentAboutBinding implements ViewBinding {
    public final TextView abaoutAppname;
    public final TextView aboutText;
    public final TextView aboutVersion;
    public final TextView lizenz;
    private final LinearLayout rootView;
    public final TextView sourcen;
    public final TextView textView35;

    /**
     * Private so instances come only from bind, which guarantees every field is non-null.
     */
    private FragmentAboutBinding(LinearLayout rootView, TextView abaoutAppname, TextView aboutText, TextView aboutVersion, TextView lizenz, TextView sourcen, TextView textView35) {
        this.rootView = rootView;
        this.abaoutAppname = abaoutAppname;
        this.aboutText = aboutText;
        this.aboutVersion = aboutVersion;
        this.lizenz = lizenz;
        this.sourcen = sourcen;
        this.textView35 = textView35;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated detached and added to parent only when attachToParent is true; parent
     * must then be non-null. In the one-argument overload parent is null, so no parent layout
     * parameters apply.
     */
    public static FragmentAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAboutBinding bind(View rootView) {
        // Nested checks stop at the first absent view; id is overwritten before every lookup, so
        // if abaoutAppname, aboutText and aboutVersion exist but lizenz does not, id stays
        // R.id.lizenz and the message names it.
        int id = R.id.abaoutAppname;
        TextView abaoutAppname = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (abaoutAppname != null) {
            id = R.id.aboutText;
            TextView aboutText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (aboutText != null) {
                id = R.id.aboutVersion;
                TextView aboutVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (aboutVersion != null) {
                    id = R.id.lizenz;
                    TextView lizenz = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (lizenz != null) {
                        id = R.id.sourcen;
                        TextView sourcen = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (sourcen != null) {
                            id = R.id.textView35;
                            TextView textView35 = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (textView35 != null) {
                                // The root must be a LinearLayout; any other top view type fails
                                // here with ClassCastException.
                                return new FragmentAboutBinding((LinearLayout) rootView, abaoutAppname, aboutText, aboutVersion, lizenz, sourcen, textView35);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
