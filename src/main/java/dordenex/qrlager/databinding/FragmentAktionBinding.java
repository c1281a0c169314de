/*
 * Binds the fragment_aktion layout, exposing three buttons, an icon and two text views under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind, which checks each child in
 * a fixed order and returns a holder only when all six exist, otherwise throwing with the name of
 * the first one missing.
 */
package dordenex.qrlager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dordenex.qrlager.R;

public final class FragmentAktionBinding implements ViewBinding {
    /**
     * The three buttons are separate widgets with their own ids; this holder attaches no behaviour
     * to them.
     */
    public final Button AKTIONButtonBestand;
    public final Button AKTIONButtonMinus;
    public final Button AKTIONButtonPlus;
    public final ImageView AKTIONIcon;
    public final TextView AKTIONText;
    public final TextView AKTIONTitel;
    private final ConstraintLayout rootView;

    private FragmentAktionBinding(ConstraintLayout rootView, Button AKTIONButtonBestand, Button AKTIONButtonMinus, Button AKTIONButtonPlus, ImageView AKTIONIcon, TextView AKTIONText, TextView AKTIONTitel) {
        this.rootView = rootView;
        this.AKTIONButtonBestand = AKTIONButtonBestand;
        this.AKTIONButtonMinus = AKTIONButtonMinus;
        this.AKTIONButtonPlus = AKTIONButtonPlus;
        this.AKTIONIcon = AKTIONIcon;
        this.AKTIONText = AKTIONText;
        this.AKTIONTitel = AKTIONTitel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentAktionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent only controls a manual addView after a detached inflate, so parent supplies
     * layout parameters either way and must be non-null when the flag is true.
     */
    public static FragmentAktionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_aktion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAktionBinding bind(View rootView) {
        // Lookups run Bestand, minus, plus, Icon, Text, Titel; id tracks the current one, so with
        // the three buttons and the icon present but no AKTION_Text the error reports AKTION_Text
        // even if AKTION_Titel is also missing.
        int id = R.id.AKTION_Button_Bestand;
        Button AKTIONButtonBestand = (Button) ViewBindings.findChildViewById(rootView, id);
        if (AKTIONButtonBestand != null) {
            id = R.id.AKTION_Button_minus;
            Button AKTIONButtonMinus = (Button) ViewBindings.findChildViewById(rootView, id);
            if (AKTIONButtonMinus != null) {
                id = R.id.AKTION_Button_plus;
                Button AKTIONButtonPlus = (Button) ViewBindings.findChildViewById(rootView, id);
                if (AKTIONButtonPlus != null) {
                    id = R.id.AKTION_Icon;
                    ImageView AKTIONIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (AKTIONIcon != null) {
                        id = R.id.AKTION_Text;
                        TextView AKTIONText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (AKTIONText != null) {
                            id = R.id.AKTION_Titel;
                            TextView AKTIONTitel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (AKTIONTitel != null) {
                                // Reached only when every lookup succeeded; the root cast throws
                                // ClassCastException if the top view is not a ConstraintLayout.
                                return new FragmentAktionBinding((ConstraintLayout) rootView, AKTIONButtonBestand, AKTIONButtonMinus, AKTIONButtonPlus, AKTIONIcon, AKTIONText, AKTIONTitel);
                            }
                        }
                    }
                }
            }
        }
        // Runs after any failed check, when id still holds the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
