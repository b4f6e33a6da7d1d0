/*
 * Lists story entries in a RecyclerView, binding each entry's title and a Picasso image, rounded
 * by RoundTransform, into an item_story row. Each ViewHolder remembers the position it was bound
 * to, and a tap forwards that position to the adapter's listener as it stands at tap time.
 */
package com.rendalio.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rendalio.phone.R;
import com.rendalio.phone.bean.StoryBean;
import com.rendalio.phone.util.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.ViewHolder> {

    private Context mContext;
    private List<StoryBean.DataDTO.ListDTO> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public StoryAdapter(Context context, List<StoryBean.DataDTO.ListDTO> datas) {
        super();
        this.mContext = context;
        // The list is held by reference and must not be null, because getItemCount calls size on
        // it directly.
        mList = datas;
    }

    /***替换需要展示的数据**/
    public void setDatas(List<StoryBean.DataDTO.ListDTO> datas) {
        // Passing null here makes the next getItemCount call throw; only the reference changes and
        // no change notification is sent.
        mList = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_story, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull  ViewHolder holder, int position) {
          holder.title.setText(mList.get(position).getTitle());
        Picasso.with(mContext).load(mList.get(position).getImage()).transform(new RoundTransform(mContext)).into(holder.story_img);
        // Kept for onClick; for example, a holder bound at position 3 reports 3 until it is
        // rebound.
        holder.mPosition = position;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView title;
        private ImageView story_img;
        private int mPosition;
        public ViewHolder( View itemView) {
             super(itemView);
             title = itemView.findViewById(R.id.story_title);
              story_img = itemView.findViewById(R.id.story_img);
             // clicks are only wired up if a listener is already set when the holder is created
             if (mOnItemClickListener != null) {
                 itemView.setOnClickListener(this);
             }
        }

        @Override
        public void onClick(View view) {
            if(view != null){
                mOnItemClickListener.onItemClick(mPosition);
            }
        }
    }

    /**
     * Set this before the RecyclerView creates its first holders; holders built earlier have no
     * click handler attached.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
     }
    public interface OnItemClickListener{
        void onItemClick(int pos);
    }

}
