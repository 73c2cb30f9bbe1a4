/*
 * Callback that receives the position of a clicked item.
 */
package com.meltatix.app.interfaces;

public interface ItemClicked {
    void onItemClicked(int position);
}
