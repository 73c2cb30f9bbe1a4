/*
 * Title list adapter whose rows look exactly like ListAdapter's: the title, with the time on a
 * second line when there is one.
 */
package com.meltatix.app.adapter;

import com.meltatix.app.adapter.holder.TitleDetail;
import com.meltatix.app.interfaces.ItemClicked;

import java.util.List;

public class CardListAdapter extends ListAdapter {

    public CardListAdapter(List<TitleDetail> data, int position, ItemClicked itemClicked) {
        super(data, itemClicked);
    }
}
