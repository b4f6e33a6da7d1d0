/*
 * Fills the header from the three extras, then fetches page 0 of type "menu" of the story list on
 * Api's background thread. The parsed entries are appended on the main thread. The adapter holds
 * the same list object as mList, so appending to it and calling notifyDataSetChanged is all that
 * is needed to show them. A tap copies the tapped entry's title, image and href into the same
 * three extras and starts another instance of this activity on top.
 */
package com.rendalio.phone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rendalio.phone.R;
import com.rendalio.phone.adapter.StoryDetailAdapter;
import com.rendalio.phone.api.Api;
import com.rendalio.phone.api.ApiConfig;
import com.rendalio.phone.api.TtitCallback;
import com.rendalio.phone.bean.StoryBean;
import com.rendalio.phone.util.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the story given by the "title", "img" and "url" extras, and under it the first page of the
 * story list, whose entries open their own detail.
 */
public class StoryDetailAcitivity extends Activity {

    /**
     * Shared with the adapter and changed only on the main thread. It starts empty, so the list
     * shows nothing until the request succeeds.
     */
    private List<StoryBean.DataDTO.ListDTO> mList = new ArrayList<>();
    private StoryDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_detail);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));
        // Picasso loads the picture off the main thread and passes it through RoundTransform
        // before it reaches the view.
        Picasso.with(this).load(intent.getStringExtra("img")).transform(new RoundTransform(this)).into((ImageView) findViewById(R.id.img));
        ((WebView) findViewById(R.id.web_view)).loadUrl(intent.getStringExtra("url"));

        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new StoryDetailAdapter(this, mList);
        // Each tap stacks a new detail screen, so back returns to the previous one.
        mAdapter.setOnItemClickListener(new StoryDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent detail = new Intent(StoryDetailAcitivity.this, StoryDetailAcitivity.class);
                detail.putExtra("title", mList.get(position).getTitle());
                detail.putExtra("img", mList.get(position).getImage());
                detail.putExtra("url", mList.get(position).getHref());
                startActivity(detail);
            }
        });
        recyclerView.setAdapter(mAdapter);

        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 0);
        params.put("type", "menu");
        Api.config(ApiConfig.GET_STORY_LIST, params).getRequest(this, new TtitCallback() {
            @Override
            public void onSuccess(String result) {
                // Parsing happens on the request's worker thread. Only the list change is posted
                // to the main thread, because the RecyclerView and its adapter must be touched
                // there.
                final List<StoryBean.DataDTO.ListDTO> list = new Gson().fromJson(result, StoryBean.class).getData().getList();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            // A failed request leaves the list empty while the story above it stays shown.
            @Override
            public void onFailure(Exception e) {
            }
        });
    }
}
