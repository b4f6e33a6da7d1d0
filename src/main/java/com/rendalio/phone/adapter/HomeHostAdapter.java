/*
 * Shows the home data's host entries as RecyclerView rows, each with a title and a picture, and
 * reports a tapped row by its position. The list given to the constructor or to setDatas is held
 * by reference, not copied. onBindViewHolder reads one entry into a ViewHolder and stores its
 * position there. The holder's click handler later passes that position to the listener set
 * through setOnItemClickListener.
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

public class HomeHostAdapter extends RecyclerView.Adapter<HomeHostAdapter.ViewHolder> {

    private final Context mContext;
    private List<HomeBean.DataDTO.HostDTO> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    public HomeHostAdapter(Context context, List<HomeBean.DataDTO.HostDTO> datas) {
        super();
        this.mContext = context;
        mList = datas;
    }

    /***替换需要展示的数据**/
    public void setDatas(List<HomeBean.DataDTO.HostDTO> datas) {
        mList = datas;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_host, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull  ViewHolder holder, int position) {
          holder.title.setText(mList.get(position).getTitle());
        // Picasso loads the image by its address and passes it through RoundTransform before it
        // fills the holder's image view.
        Picasso.with(mContext).load(mList.get(position).getImage()).transform(new RoundTransform(mContext)).into(holder.image);
        // The stored position is what a later tap reports; a recycled holder is given a new
        // position each time it is bound.
        holder.mPosition = position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached and get is never
        // called on null.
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
                // A listener must be registered before the first tap, because the field is used
                // here without a check for null.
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
