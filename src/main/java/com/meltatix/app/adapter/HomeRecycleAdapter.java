/*
 * Grid adapter over a fixed string array; Arrays.asList wraps the array without copying it, so the
 * tiles show its entries in order.
 */
package com.meltatix.app.adapter;

import com.meltatix.app.interfaces.ItemClicked;

import java.util.Arrays;

/**
 * 宫格：每格显示数组中的一项
 */
public class HomeRecycleAdapter extends CustomAdapter {

    public HomeRecycleAdapter(String[] items, ItemClicked itemClicked) {
        super(Arrays.asList(items), itemClicked);
    }
}
