/*
 * Sorts objects in one of three ways, picked by the kind given at construction. Kind 0 orders
 * OrderedItem values by their order field. Kind 1 orders int arrays by their first element. Any
 * other kind orders Material buttons inside a toggle group.
 */
package app.core;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

public final class ButtonComparator implements Comparator {
    public final int kind;
    public final Object group;

    public ButtonComparator(Object group, int kind) {
        this.kind = kind;
        this.group = group;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0:
                return ((OrderedItem) first).order - ((OrderedItem) second).order;
            case 1:
                return ((int[]) first)[0] - ((int[]) second)[0];
            default:
                MaterialButton button1 = (MaterialButton) first;
                MaterialButton button2 = (MaterialButton) second;
                // Boolean.compareTo puts false before true, so unchecked buttons come before
                // checked ones. Ties fall to pressed state, then to child position; for example,
                // children at indexes 1 and 3 compare as -1.
                int compare = Boolean.valueOf(button1.checked).compareTo(button2.checked);
                if (compare == 0) {
                    compare = Boolean.valueOf(button1.isPressed()).compareTo(button2.isPressed());
                    if (compare == 0) {
                        // The group is cast only in this branch, so kinds 0 and 1 never read it.
                        ViewGroup group = (MaterialButtonToggleGroup) this.group;
                        compare =
                                Integer.valueOf(group.indexOfChild(button1))
                                        .compareTo(group.indexOfChild(button2));
                    }
                }
                return compare;
        }
    }
}
