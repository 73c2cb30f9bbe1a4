/*
 * Renders each TitleDetail as one text row: the title alone when the time is null or empty,
 * otherwise the title, a line break and the time.
 */
package com.meltatix.app.adapter;

import android.text.TextUtils;

import com.meltatix.app.adapter.holder.TitleDetail;
import com.meltatix.app.interfaces.ItemClicked;

import java.util.List;

/**
 * 标题列表，有时间时显示在标题下方
 */
public class ListAdapter extends TextAdapter<TitleDetail> {

    public ListAdapter(List<TitleDetail> data, ItemClicked itemClicked) {
        super(data, itemClicked);
    }

    @Override
    protected String getText(TitleDetail item) {
        return TextUtils.isEmpty(item.getTime()) ? item.getTitle() : item.getTitle() + "\n" + item.getTime();
    }
}
