/*
 * Maps a tab index to a new growth fragment: 0 gives PictureFragment_, 1 gives RizhiFragment_, and
 * any other index returns null, so callers must pass 0 or 1.
 */
package com.meltatix.app.fragment.grow;

import android.support.v4.app.Fragment;

public class FragmentFactory {
    public static Fragment getInstanceByIndex(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new PictureFragment_();
                break;
            case 1:
                fragment = new RizhiFragment_();
                break;
        }
        return fragment;
    }
}
