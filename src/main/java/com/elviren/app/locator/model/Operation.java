package com.elviren.app.locator.model;

import android.graphics.drawable.Drawable;

/**
 * One tile of the device settings grid: its title and its icon.
 */
public class Operation {
    private String title;
    private Drawable img1;

    public Operation(String title, Drawable img1, Drawable img2) {
        this.title = title;
        this.img1 = img1;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getImg1() {
        return img1;
    }
}
