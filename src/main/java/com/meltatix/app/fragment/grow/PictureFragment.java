/*
 * Lists growth-space media as full-width images, one per row. afterViews sends a request with
 * growthType 1, then attaches PictureAdapter. On success, every media item from every returned
 * record is gathered into mData and the adapter is notified. The adapter binds each row to one
 * media URL from mData.
 */
package com.meltatix.app.fragment.grow;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.meltatix.app.R;
import com.meltatix.app.fragment.BaseFragment;
import com.meltatix.app.interfaces.IHttpRequest;
import com.meltatix.app.vo.home.GrowSpaceVO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_picture)
public class PictureFragment extends BaseFragment {
    @ViewById
    RecyclerView recyclerView;

    PictureAdapter mAdapter;

    /**
     * Flat list of media across all records, read directly by PictureAdapter by position.
     */
    private List<GrowSpaceVO.Media> mData = new ArrayList<>();

    @AfterViews
    void afterViews(){
        getGrowList();
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mAdapter = new PictureAdapter();
            recyclerView.setAdapter(mAdapter);
        }
    }

    private void getGrowList() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "com.qianmi.eedu.growth.list");
        // Same server method as RizhiFragment, which asks for growthType 3; the type decides which
        // records come back.
        map.put("growthType", "1");
        doPost(map, new IHttpRequest() {
            @Override
            public void onSuccess(String json) {
                GrowSpaceVO vo= new Gson().fromJson(json,GrowSpaceVO.class);
                // A null body, a state other than 1, or empty data leaves the current rows as they
                // are.
                if(vo!=null&&vo.getState()==1&&vo.getData()!=null&&vo.getData().size()>0){
                    // Clearing first makes a repeat call replace rows instead of appending.
                    // Records with null medias add nothing: records with 2, null and 3 media give
                    // 5 rows.
                    mData.clear();
                    for(GrowSpaceVO.Data data:vo.getData()){
                        if(data.getMedias()!=null){
                            mData.addAll(data.getMedias());
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * 每张图片一行
     */
    class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            NetworkImageView image = new NetworkImageView(mContext);
            // Each row fills the parent width at a fixed height of 400 pixels, since LayoutParams
            // sizes are in pixels.
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
            // An anonymous ViewHolder suffices because the row is just the image; onBindViewHolder
            // casts itemView back to NetworkImageView.
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            doSetNetworkImg((NetworkImageView) holder.itemView, mData.get(position).getMediaUrl());
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
