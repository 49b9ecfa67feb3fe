/*
 * A BaseCheckAdapter with nothing added: a single-check list of strings whose first row is checked
 * by default.
 */
package com.elviren.app.locator.adapter;

import android.support.annotation.Nullable;

import java.util.List;

public class GenderPickerAdapter extends BaseCheckAdapter {
    public GenderPickerAdapter(@Nullable List<String> data) {
        super(data);
    }
}
