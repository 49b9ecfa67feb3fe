// Stand-in for the picker library's com.bigkoo.pickerview.adapter.ArrayWheelAdapter, not served here.
package com.bigkoo.pickerview.adapter;

import java.util.List;

/**
 * The items of a WheelView; each is shown by its toString().
 */
public class ArrayWheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }
}
