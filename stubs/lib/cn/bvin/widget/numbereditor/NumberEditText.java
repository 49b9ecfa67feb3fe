// Stand-in for the number-editor library's cn.bvin.widget.numbereditor.NumberEditText, not served here.
package cn.bvin.widget.numbereditor;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A number field between a "-" and a "+" button. The value stays within min..max; the buttons
 * step it by one, typing sets it, and both tell the value-change listener.
 */
public class NumberEditText extends LinearLayout {

    private final EditText field;
    private double min = -Double.MAX_VALUE;
    private double max = Double.MAX_VALUE;
    private double current;
    private NumberConvertor convertor = String::valueOf;
    private OnValueChangeListener listener;

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        Button minus = new Button(context);
        minus.setText("-");
        minus.setOnClickListener(v -> change(current - 1, true));
        field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setGravity(Gravity.CENTER);
        field.setMinEms(3);
        Button plus = new Button(context);
        plus.setText("+");
        plus.setOnClickListener(v -> change(current + 1, true));
        addView(minus);
        addView(field);
        addView(plus);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed text takes effect at once; text that is no number is ignored.
                try {
                    change(Double.parseDouble(s.toString()), false);
                } catch (NumberFormatException ignored) {
                }
            }
        });
        // Leaving the field shows the value it holds, clamped and converted.
        field.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                show();
            }
        });
        show();
    }

    public void setNumberConvertor(NumberConvertor convertor) {
        this.convertor = convertor;
        show();
    }

    public void setMinValue(double min) {
        this.min = min;
    }

    public void setMaxValue(double max) {
        this.max = max;
    }

    /**
     * Sets the value, clamped to min..max, without telling the listener.
     */
    public void setCurrentValue(double value) {
        current = clamp(value);
        show();
    }

    public double getCurrentValue() {
        return current;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private void change(double value, boolean showIt) {
        double old = current;
        current = clamp(value);
        if (showIt) {
            show();
        }
        if (current != old && listener != null) {
            listener.onValueChange(current);
        }
    }

    private double clamp(double value) {
        return Math.max(min, Math.min(value, max));
    }

    private void show() {
        field.setText(convertor.convert(current));
    }

    /** Turns the value into the text the field shows. */
    public interface NumberConvertor {
        String convert(double number);
    }

    /** Told when the user changes the value. */
    public interface OnValueChangeListener {
        void onValueChange(double value);
    }
}
