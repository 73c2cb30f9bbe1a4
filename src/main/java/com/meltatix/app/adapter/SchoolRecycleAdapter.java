/*
 * Another string-tile adapter that adds nothing to HomeRecycleAdapter.
 */
package com.meltatix.app.adapter;

import com.meltatix.app.interfaces.ItemClicked;

public class SchoolRecycleAdapter extends HomeRecycleAdapter {

    public SchoolRecycleAdapter(String[] items, ItemClicked itemClicked) {
        super(items, itemClicked);
    }
}
