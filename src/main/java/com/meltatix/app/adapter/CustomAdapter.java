/*
 * Text list whose items are already strings, so TextAdapter shows each one unchanged.
 */
package com.meltatix.app.adapter;

import com.meltatix.app.interfaces.ItemClicked;

import java.util.List;

/**
 * 文字列表
 */
public class CustomAdapter extends TextAdapter<String> {

    public CustomAdapter(List<String> data, ItemClicked itemClicked) {
        super(data, itemClicked);
    }

    @Override
    protected String getText(String item) {
        return item;
    }
}
