// Stand-in for the picker library's com.bigkoo.pickerview.view.OptionsPickerView, not served here.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * A dialog offering one list of options on a NumberPicker, with cancel and confirm buttons;
 * confirming hands the chosen index to the listener.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final int textColorCenter;
    private final int cancelColor;
    private final int submitColor;
    private int selected;
    private List<T> items;

    /** Made by OptionsPickerBuilder.build(). */
    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int textColorCenter,
                             int cancelColor, int submitColor, int selected) {
        this.context = context;
        this.listener = listener;
        this.textColorCenter = textColorCenter;
        this.cancelColor = cancelColor;
        this.submitColor = submitColor;
        this.selected = selected;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    /** The index shown first; one outside the list goes to the nearest end. */
    public void setSelectOptions(int option) {
        selected = option;
    }

    public void show() {
        show(null);
    }

    /**
     * Shows the dialog; v is handed back to the listener.
     */
    public void show(View v) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setValue(selected);
        // The picker's one EditText shows the selected item.
        for (int i = 0; i < picker.getChildCount(); i++) {
            if (picker.getChildAt(i) instanceof EditText) {
                ((EditText) picker.getChildAt(i)).setTextColor(textColorCenter);
            }
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    selected = picker.getValue();
                    listener.onOptionsSelect(selected, 0, 0, v);
                })
                .show();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(cancelColor);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(submitColor);
    }
}
