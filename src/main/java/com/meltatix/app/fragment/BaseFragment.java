/*
 * Fragment counterpart of BaseActivity: requests and network image loads go through VolleyUtil
 * tagged with this fragment, and onDestroy cancels that tag.
 */
package com.meltatix.app.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.android.volley.toolbox.NetworkImageView;
import com.meltatix.app.interfaces.IHttpRequest;
import com.meltatix.app.network.VolleyUtil;

import java.util.Map;

/**
 * 各 Fragment 的基类：以本 Fragment 为 tag 的网络请求和网络图片
 */
public class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is set only here, so doPost and doSetNetworkImg need the fragment to be
        // attached first.
        mContext = context;
    }

    @Override
    public void onDestroy() {
        VolleyUtil.cancleRequest(this);
        super.onDestroy();
    }

    protected void doPost(Map<String, String> params, IHttpRequest iRequest) {
        VolleyUtil.doPost(params, this, mContext, iRequest);
    }

    protected void doSetNetworkImg(NetworkImageView networkImageView, String url) {
        VolleyUtil.setNetWorkImg(networkImageView, url, this);
    }
}
