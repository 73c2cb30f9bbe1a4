/*
 * Generic RecyclerView adapter that builds each row in code as one TextView and fills it with the
 * text a subclass derives from the item through getText. Every created view gets one click
 * listener, which reports the row's current adapter position to the shared ItemClicked callback.
 * The row count is always the size of the list passed in.
 */
package com.meltatix.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltatix.app.interfaces.ItemClicked;

import java.util.List;

/**
 * 每一项显示一行文字的列表，点击时回调 onItemClicked(位置)。
 * 列表直接使用传入的数据集，数据变化后 notifyDataSetChanged 即可刷新。
 */
public abstract class TextAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> mData;
    private final ItemClicked mItemClicked;

    public TextAdapter(List<T> data, ItemClicked itemClicked) {
        mData = data;
        mItemClicked = itemClicked;
    }

    protected abstract String getText(T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // setPadding takes raw pixels: 24 at the sides and 32 above and below, with no scaling for
        // screen density.
        textView.setPadding(24, 32, 24, 32);
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(textView) {
        };
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than fixed here, because a holder is
                // rebound to different rows as the list scrolls.
                mItemClicked.onItemClicked(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getText(mData.get(position)));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
