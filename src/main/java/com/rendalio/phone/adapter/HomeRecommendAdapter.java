/*
 * Shows the home data's recommended entries as RecyclerView rows with a title and a picture, and
 * turns a row tap into a position callback. The adapter keeps the list passed to the constructor
 * or to setDatas by reference. For each row, onBindViewHolder copies that entry's title and image
 * into the ViewHolder and stores its position. The holder, which is its own click listener, hands
 * that position to the listener given to setOnItemClickListener.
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
import com.rendalio.phone.bean.HomeBean;
import com.rendalio.phone.util.RoundTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendAdapter extends RecyclerView.Adapter<HomeRecommendAdapter.ViewHolder> {

    private final Context mContext;
    private List<HomeBean.DataDTO.RecommendDTO> mList = new ArrayList<>();
    private  OnItemClickListener mOnItemClickListener;
    public HomeRecommendAdapter(Context context, List<HomeBean.DataDTO.RecommendDTO> datas) {
        super();
        this.mContext = context;
        mList = datas;
    }

    /***替换需要展示的数据**/
    public void setDatas(List<HomeBean.DataDTO.RecommendDTO> datas) {
        mList = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_recommend, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull  ViewHolder holder, int position) {
          holder.title.setText(mList.get(position).getTitle());
        // The image is fetched by Picasso from the entry's image value and transformed by
        // RoundTransform before it is shown.
        Picasso.with(mContext).load(mList.get(position).getImage()).transform(new RoundTransform(mContext)).into(holder.image);
        // Saved so the click handler knows which entry it holds; each rebind of a reused holder
        // overwrites it with the new position.
        holder.mPosition = position;
    }

    @Override
    public int getItemCount() {
        // With no list set, the count is zero, so RecyclerView asks for no rows and the null list
        // is never indexed.
        if(mList != null) {
            return mList.size();
        }else{
            return 0;
        }
    }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView image;
        private TextView title;
        private int mPosition;
        public ViewHolder( View itemView) {
             super(itemView);
            image = itemView.findViewById(R.id.recommend_img);
            title = itemView.findViewById(R.id.recommend_title);
            if(itemView != null){
                itemView.setOnClickListener(this);
            }
        }


        @Override
        public void onClick(View view) {
            if(view != null){
                // Assumes setOnItemClickListener has already been called; the listener field is
                // dereferenced as is.
                mOnItemClickListener.onItemClick(mPosition);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
     }
    public interface OnItemClickListener{
        void onItemClick(int pos);
    }

}
