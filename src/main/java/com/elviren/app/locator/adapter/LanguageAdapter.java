/*
 * Hands its string list to BaseCheckAdapter unchanged and adds no behaviour.
 */
package com.elviren.app.locator.adapter;

import android.support.annotation.Nullable;

import java.util.List;

public class LanguageAdapter extends BaseCheckAdapter {
    public LanguageAdapter(@Nullable List<String> data) {
        super(data);
    }
}
