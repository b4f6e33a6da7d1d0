/*
 * Feeds story entries into RecyclerView rows using the same item_story layout and view ids as the
 * story list, setting the title text and loading the image through Picasso with RoundTransform
 * rounding. Positions are stored in each ViewHolder on bind and handed to the registered
 * OnItemClickListener when a wired row is tapped.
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

public class StoryDetailAdapter extends RecyclerView.Adapter<StoryDetailAdapter.ViewHolder> {

    private Context mContext;
    private List<StoryBean.DataDTO.ListDTO> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public StoryDetailAdapter(Context context, List<StoryBean.DataDTO.ListDTO> datas) {
        super();
        this.mContext = context;
        // A non-null list is required, since getItemCount reads its size with no null check.
        mList = datas;
    }

    /***替换需要展示的数据**/
    public void setDatas(List<StoryBean.DataDTO.ListDTO> datas) {
        // Replaces the list reference without notifying the RecyclerView, so visible rows update
        // only after a separate change notification.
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
        // Stored for onClick, so the tap reports the index this holder was last bound to.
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
        public ViewHolder(@NonNull View itemView) {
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
                // The adapter's current listener is read at tap time, not the one seen when the
                // holder was created.
                mOnItemClickListener.onItemClick(mPosition);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        // Only holders created after this call become clickable, so it must run before the list is
        // first laid out.
        this.mOnItemClickListener = onItemClickListener;
     }
    public interface OnItemClickListener{
        void onItemClick(int pos);
    }

}
