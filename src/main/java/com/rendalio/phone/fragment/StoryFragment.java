/*
 * Paged story list with pull-to-refresh and load-more. mList is the one list shared by
 * StoryAdapter and the click listener. getList requests page mPage with type menu, appends any
 * non-empty result to mList and sends message 1 so that mHandler redraws the adapter. Refresh
 * clears mList and restarts at page 0, and load-more raises mPage first; both then call getList.
 * Tapping a row opens StoryDetailAcitivity with that row's title, image and href.
 */
package com.rendalio.phone.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rendalio.phone.R;
import com.rendalio.phone.activity.StoryDetailAcitivity;
import com.rendalio.phone.adapter.StoryAdapter;
import com.rendalio.phone.api.Api;
import com.rendalio.phone.api.ApiConfig;
import com.rendalio.phone.api.TtitCallback;
import com.rendalio.phone.bean.StoryBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StoryFragment extends BaseFragment {

    private RecyclerView mRecycleView;
    private StoryAdapter mStoryAdapter;
    /**
     * Only a refresh clears it and only getList appends to it, so it holds every page loaded since
     * the last refresh.
     */
    private List<StoryBean.DataDTO.ListDTO> mList = new ArrayList<>();
    public static StoryFragment newInstance() {
        return new StoryFragment();
    }
    private SmartRefreshLayout mRefresh;
    /**
     * Zero-based page number sent as the page parameter; it names the page that the next getList
     * call asks for.
     */
    private int mPage = 0;
    @Override
    protected int initLayout() {
        return R.layout.fragment_story;
    }

    @Override
    protected void initView() {
        mRecycleView = mRootView.findViewById(R.id.recycle_view);
        mRefresh = mRootView.findViewById(R.id.refresh);
        mStoryAdapter = new StoryAdapter(getContext(), mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(linearLayoutManager);

        mRecycleView.setAdapter(mStoryAdapter);
        mStoryAdapter.setOnItemClickListener(new StoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getContext(), StoryDetailAcitivity.class);
                intent.putExtra("title",mList.get(position).getTitle());
                intent.putExtra("img",mList.get(position).getImage());
                intent.putExtra("url",mList.get(position).getHref());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

        // The first load asks for page 0. A re-created view keeps the pages already loaded.
        if (mList.isEmpty()) {
            getList();
        }
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mList.clear();
                mPage = 0;
                getList();
                // This runs right after the list is cleared and before getList's response arrives,
                // so the rows disappear until message 1 redraws them with page 0.
                mStoryAdapter.notifyDataSetChanged();
                // finishRefresh is called without waiting for the request, so the refresh
                // indicator stops before the new data arrives.
                mRefresh.finishRefresh();
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mPage advances even if the request returns nothing; a failed request steps it
                // back. Like the refresh, the load-more is finished at once, so that the next one
                // can start.
                mPage+=1;
                getList();
                mRefresh.finishLoadMore();
            }
        });
    }
    private void getList(){
        HashMap<String, Object> params = new HashMap<>();
        // The page number is read at call time, so load-more must raise mPage before it calls
        // getList.
        params.put("page", mPage);
        params.put("type", "menu");
        Api.config(ApiConfig.GET_STORY_LIST,params).getRequest(getContext(), new TtitCallback() {
            @Override
            public void onSuccess(String res) {
                Log.d("Tag","网络请求成功--StoryFragment");
                Log.d("Tag",res);
                StoryBean storyBean = new Gson().fromJson(res, StoryBean.class);
                // An empty page sends no message, so the adapter is not redrawn.
                if (storyBean.getData().getList().size()>0){
                    //追加本页数据，刷新时列表已先清空
                    mList.addAll(storyBean.getData().getList());
                    // The append happens in this callback, while the redraw happens on mHandler's
                    // looper.
                    mHandler.sendEmptyMessage(1);
                }
            }
            @Override
            public void onFailure(Exception e) {
                // The page was not loaded, so the next load-more asks for it again.
                mPage -= 1;
            }
        });
    }
    /**
     * It uses the no-argument Handler constructor, so it is bound to the looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                // mList is passed again on each message, so setDatas gets every page loaded so far
                // and not only the new one.
                mStoryAdapter.setDatas(mList);
                mStoryAdapter.notifyDataSetChanged();
            }
        }
    };
}
