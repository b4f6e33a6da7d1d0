/*
 * Home screen showing two lists from one request: a horizontal row of recommended items and a
 * two-column grid of host items. initView builds both adapters from mRecommend and mHost, which
 * are still unset on first creation. initData runs each time the view is created and requests the
 * home data; its callback parses the JSON, stores both lists and sends message 0 to mHandler,
 * which hands the lists to the adapters and redraws them. Tapping an item in either list opens
 * StoryDetailAcitivity with that item's title, image and href.
 */
package com.rendalio.phone.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rendalio.phone.R;
import com.rendalio.phone.activity.StoryDetailAcitivity;
import com.rendalio.phone.adapter.HomeHostAdapter;
import com.rendalio.phone.adapter.HomeRecommendAdapter;
import com.rendalio.phone.api.Api;
import com.rendalio.phone.api.ApiConfig;
import com.rendalio.phone.api.TtitCallback;
import com.rendalio.phone.bean.HomeBean;

import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment {

    private RecyclerView mRecycleTop;
    private RecyclerView mRecycleHost;
    /**
     * Each successful response replaces both lists rather than appending, and the click listeners
     * read them at tap time, so positions follow the latest data.
     */
    private List<HomeBean.DataDTO.RecommendDTO>mRecommend;
    private List<HomeBean.DataDTO.HostDTO> mHost;
    private HomeRecommendAdapter homeRecommendAdapter;
    private HomeHostAdapter homeHostAdapter;
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {

      mRecycleTop = mRootView.findViewById(R.id.recycle_top);
      mRecycleHost = mRootView.findViewById(R.id.recycle_host);

        initTopRecycle();
        initHostRecycle();
    }
    private void initTopRecycle(){
        homeRecommendAdapter = new HomeRecommendAdapter(getActivity(), mRecommend);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleTop.setLayoutManager(linearLayoutManager);
        mRecycleTop.setAdapter(homeRecommendAdapter);
        homeRecommendAdapter.setOnItemClickListener(new HomeRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(),StoryDetailAcitivity.class);
                intent.putExtra("title",mRecommend.get(position).getTitle());
                intent.putExtra("img",mRecommend.get(position).getImage());
                intent.putExtra("url",mRecommend.get(position).getHref());
                startActivity(intent);
            }
        });
    }
    private void initHostRecycle(){
        homeHostAdapter = new HomeHostAdapter(getActivity(),mHost);
        // A span count of 2 lays the host items out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        mRecycleHost.setLayoutManager(gridLayoutManager);
        mRecycleHost.setAdapter(homeHostAdapter);
        homeHostAdapter.setOnItemClickListener(new HomeHostAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(),StoryDetailAcitivity.class);
                intent.putExtra("title",mHost.get(position).getTitle());
                intent.putExtra("img",mHost.get(position).getImage());
                intent.putExtra("url",mHost.get(position).getHref());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String,Object>params = new HashMap<String,Object>();
        // This callback does not touch the adapters; it leaves the view update to mHandler through
        // message 0.
        Api.config(ApiConfig.GET_HOME,params).getRequest(getActivity(), new TtitCallback() {
            @Override
            public void onSuccess(String res) {
                Log.d("Tag",res);
                HomeBean homeBean = new Gson().fromJson(res,HomeBean.class);
                // Both fields are assigned before the message is sent, so handleMessage reads the
                // new lists.
                mRecommend = homeBean.getData().getRecommend();
                mHost = homeBean.getData().getHost();
                mHandler.sendEmptyMessage(0);
            }
            @Override
            public void onFailure(Exception e) {
                // On failure the lists and adapters stay as they were, and only a log line is
                // written.
                Log.d("Tag","onFailure");
            }
        });
    }
    /**
     * It uses the no-argument Handler constructor, so its messages run on the looper of the thread
     * that constructs the fragment.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only message 0, sent by initData's success callback, is handled; other codes are
            // ignored.
            if (msg.what==0){
                Log.d("Tag","111111111");
                // setDatas gives each adapter the new list before notifyDataSetChanged makes the
                // RecyclerViews rebind every item.
                homeRecommendAdapter.setDatas(mRecommend);
                homeHostAdapter.setDatas(mHost);
                homeRecommendAdapter.notifyDataSetChanged();
                homeHostAdapter.notifyDataSetChanged();
            }
        }
    };

}
