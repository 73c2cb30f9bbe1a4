/*
 * String-tile adapter with exactly HomeRecycleAdapter's behaviour under its own type.
 */
package com.meltatix.app.adapter;

import com.meltatix.app.interfaces.ItemClicked;

public class HomeSchoolRecycleAdapter extends HomeRecycleAdapter {

    public HomeSchoolRecycleAdapter(String[] items, ItemClicked itemClicked) {
        super(items, itemClicked);
    }
}
