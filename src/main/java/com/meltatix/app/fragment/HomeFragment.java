/*
 * Builds the home tab: it hides the back arrow, shows a placeholder banner and sets up a
 * three-column grid of feature tiles. When a user is logged in, it also fetches banner URLs,
 * fetches an overview of service links and signs in to the IM kit. Banner URLs go from
 * getBannerList into adList. showScrollImg then either sets the single image or starts runnable,
 * which cycles through adList on imgHandler until onDestroyView removes its callbacks. The
 * overview response writes up to two URLs into shared preferences. Each tile click checks login
 * again, so a logged-out user is sent to login first.
 */
package com.meltatix.app.fragment;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.meltatix.app.R;
import com.meltatix.app.activity.App;
import com.meltatix.app.activity.LoginActivity_;
import com.meltatix.app.activity.common.WebviewActivity_;
import com.meltatix.app.activity.home.AttendanceActivity_;
import com.meltatix.app.activity.home.ClassArrangeActivity_;
import com.meltatix.app.activity.home.GrowActivity_;
import com.meltatix.app.activity.home.HomeSchoolActivity_;
import com.meltatix.app.activity.home.KinderGartenActivity_;
import com.meltatix.app.activity.home.SchoolActivity_;
import com.meltatix.app.activity.home.StudyActivity_;
import com.meltatix.app.activity.home.VoiceActivity_;
import com.meltatix.app.adapter.HomeRecycleAdapter;
import com.meltatix.app.constants.Constant;
import com.meltatix.app.interfaces.IHttpRequest;
import com.meltatix.app.interfaces.ItemClicked;
import com.meltatix.app.util.SharedPreferencesUtil;
import com.meltatix.app.vo.home.BannerListVO;
import com.meltatix.app.vo.home.OverViewVO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EFragment(R.layout.fragment_home)
public class HomeFragment extends BaseFragment {
    @ViewById
    RecyclerView recyclerView;

    /**
     * Tile labels handed to HomeRecycleAdapter; the click switch in initData maps positions 0 to 9
     * to screens.
     */
    @StringArrayRes
    String[] home;

    @ViewById
    NetworkImageView bannerImage;

    HomeRecycleAdapter mAdapter;
    private static final int SPAN_COUNT = 3;

    @ViewById
    ImageView backImage;

    /**
     * Banner URLs filled by getBannerList and read by index in showScrollImg and runnable.
     */
    List<String> adList = new ArrayList<String>();

    @AfterViews
    void afterViews() {
        backImage.setVisibility(View.INVISIBLE);
        // The default drawable is set before any request, so the banner area has an image when
        // logged out or before a URL loads.
        bannerImage.setDefaultImageResId(R.drawable.banner);
        // Banner, overview and IM login only run for a logged-in user, but initData runs in both
        // cases, so the tiles appear either way.
        if(Constant.hasLogined()){
            //首页顶部图片
            getBannerList();
            //获取各错接口地址
            getIndexOverview();
            //1、获取IYWLoginService对象
            IYWLoginService loginService = App.getYWMKit().getLoginService();
            //2、构造登录参数
            YWLoginParam loginParam = YWLoginParam.createLoginParam("YOUR_IM_USER_ID","YOUR_IM_PASSWORD");
            //3、调用登录接口
            loginService.login(loginParam, new IWxCallback(){

                @Override
                public void onSuccess(Object... arg0) {
                    //登录成功
                }

                @Override
                public void onProgress(int arg0) {

                }

                @Override
                public void onError(int errCode, String description) {
                    //错误码errCode：错误码
                    //description:错误描述
                    //如果登录失败，开发者需要根据错误码descrption，给用户提示错误原因
                }
            });
        }
        initData();
    }

    /**
     * Replaces adList with every banner URL from a state==1, non-empty response, so a call made
     * again when the view is recreated doesn't add the same URLs twice.
     */
    private void getBannerList() {
        // The method key names the server operation; doPost, inherited from BaseFragment, sends
        // the map and reports back through IHttpRequest.
        Map<String, String> map = new HashMap<>();
        map.put("method", "com.qianmi.app.index.banner.list");
        doPost(map, new IHttpRequest() {
            @Override
            public void onSuccess(String json) {
                BannerListVO vo= new Gson().fromJson(json,BannerListVO.class);
                if(vo!=null&&vo.getState()==1&&vo.getData()!=null&&vo.getData().size()>0){
                    adList.clear();
                    for(BannerListVO.Data data:vo.getData()){
                        adList.add(data.getBannerHttpUrl());
                    }
                    // Called only after adList has been refilled, never on a failed or empty
                    // response.
                    showScrollImg();
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * One URL is set directly. Two or more post runnable after 6000 ms, so the placeholder stays
     * until then. For example, 1 URL shows at once; 3 URLs show index 0 after six seconds. An
     * empty list does nothing.
     */
    private void showScrollImg() {
        if (!adList.isEmpty() && adList.size() == 1) {
            doSetNetworkImg(bannerImage, adList.get(0));
        } else if (!adList.isEmpty() && adList.size() >= 1) {
            imgHandler.postDelayed(runnable, 6000);
        }
    }

    private void getIndexOverview() {
        Map<String, String> map = new HashMap<>();
        map.put("method", "com.qianmi.common.overview");
        doPost(map, new IHttpRequest() {
            @Override
            public void onSuccess(String json) {
                OverViewVO vo= new Gson().fromJson(json,OverViewVO.class);
                // Each URL is written only when non-empty, so an empty field in the response keeps
                // whatever value was stored before.
                if(vo!=null&&vo.getData()!=null){
                    //E优学链接地址
                    if(!TextUtils.isEmpty(vo.getData().geteYouXueRedirectUrl()))
                        SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.eYouXueRedirectUrl,vo.getData().geteYouXueRedirectUrl());
                    //多分鉴定地址
                    if(!TextUtils.isEmpty(vo.getData().getDoofenUrl()))
                        SharedPreferencesUtil.putSharedPreferences(SharedPreferencesUtil.doofenUrl,vo.getData().getDoofenUrl());
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * Index into adList of the banner the next run of runnable will show, kept across posts.
     */
    private int mImgLocation = 0;
    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment; runnable
     * sets views, so that must be the UI thread.
     */
    Handler imgHandler = new Handler();
    /**
     * Shows adList[mImgLocation], then advances the index with wrap-around and reschedules itself
     * every 6000 ms until the view is destroyed. With 3 URLs the order is 0, 1, 2, 0, ... This
     * relies on adList being non-empty, which showScrollImg ensures before the first post.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            doSetNetworkImg(bannerImage, adList.get(mImgLocation));
            if (mImgLocation == adList.size() - 1) {
                mImgLocation = 0;
            } else {
                mImgLocation++;
            }
            imgHandler.postDelayed(runnable, 6000);
        }
    };

    @Override
    public void onDestroyView() {
        // runnable reschedules itself on every run, so the pending post must be removed here or it
        // would keep setting bannerImage after the view is gone.
        imgHandler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    /**
     * Looks up the grid by recyclerViewHome in the host activity's views and does nothing if none
     * is found, so no tiles and no clicks.
     */
    void initData() {
        recyclerView = getActivity().findViewById(R.id.recyclerViewHome);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, SPAN_COUNT));
            mAdapter = new HomeRecycleAdapter(home, new ItemClicked() {
                @Override
                public void onItemClicked(int pos) {
                    // Login is read at click time rather than when the grid is built, because it
                    // can change while the tab stays on screen.
                    if (!Constant.hasLogined()) {
                        LoginActivity_.intent(mContext).start();
                    } else {
                        switch (pos) {
                            case 0:
                                SchoolActivity_.intent(mContext).start();
                                break;
                            case 1:
                                HomeSchoolActivity_.intent(mContext).start();
                                break;
                            case 2:
                                VoiceActivity_.intent(mContext).start();
                                break;
                            case 3:
                                StudyActivity_.intent(mContext).start();
                                break;
                            case 4:
                                // This tile opens a web view only when Constant returns a
                                // non-empty analysis URL; otherwise the tap does nothing.
                                if(!TextUtils.isEmpty(Constant.getAnalysisUrl()))
                                    WebviewActivity_.intent(mContext).title("学情分析").url(Constant.getAnalysisUrl()).start();
                                break;
                            case 5:
                                AttendanceActivity_.intent(mContext).start();
                                break;
                            case 6:
                                GrowActivity_.intent(mContext).start();
                                break;
                            case 7:
                                KinderGartenActivity_.intent(mContext).start();
                                break;
                            case 8:
                                ClassArrangeActivity_.intent(mContext).start();
                                break;
                            case 9:
                                // Same rule as tile 4, with the e-study URL; any position past 9
                                // matches no case and is ignored.
                                if(!TextUtils.isEmpty(Constant.getEStudyUrl()))
                                    WebviewActivity_.intent(mContext).title("e优教").url(Constant.getEStudyUrl()).start();
                                break;
                        }
                    }
                }
            });
            recyclerView.setAdapter(mAdapter);
        }
    }
}
