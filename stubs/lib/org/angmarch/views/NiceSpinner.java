/*
 * Stand-in for the NiceSpinner widget (org.angmarch.views, not served here): a text view showing
 * the chosen item of a list; a tap offers the list in a dialog.
 */
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NiceSpinner extends TextView {
    private final List<String> items = new ArrayList<>();

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> new AlertDialog.Builder(getContext())
                .setItems(items.toArray(new String[0]), (dialog, which) -> setText(items.get(which)))
                .show());
    }

    /** Takes the items (shown by their toString()) and shows the first. */
    public <T> void attachDataSource(List<T> list) {
        items.clear();
        for (T item : list) items.add(String.valueOf(item));
        setText(items.isEmpty() ? "" : items.get(0));
    }
}
