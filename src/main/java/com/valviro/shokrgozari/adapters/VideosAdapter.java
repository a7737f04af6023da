/*
 * Shows a category's videos as rows with a title and an asset image, and reports the tapped video
 * to the IClickVideo listener it was built with. It holds the caller's list itself, so
 * MainActivity appends to that same list and announces each new row with notifyItemInserted.
 */
package com.valviro.shokrgozari.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valviro.shokrgozari.R;
import com.valviro.shokrgozari.Utils.SquareImageView;
import com.valviro.shokrgozari.entities.Content;
import com.valviro.shokrgozari.interfaces.IClickVideo;

import java.util.ArrayList;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideosViewHolder> {

    private ArrayList<Content> videoDataList;
    private Context mContext;
    private IClickVideo listener;

    /**
     * listener may be null, in which case taps are ignored.
     */
    public VideosAdapter(ArrayList<Content> videoDataList, Context context, IClickVideo listener) {
        this.videoDataList = videoDataList;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public VideosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_row_videos, parent, false);
        return new VideosViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(VideosViewHolder viewHolder, int i) {
        viewHolder.txt_title_video.setText(videoDataList.get(i).getName());

        // The image name has CR and LF removed and is loaded from assets/img, as for category
        // images. Any exception while building the request, such as a null image name failing in
        // replace, is swallowed so the row still shows its title.
        try {
            Picasso.with(mContext)
                    .load("file:///android_asset/img/" + videoDataList.get(i).getImage()
                            .replace("\n", "")
                            .replace("\r", ""))
                    .placeholder(R.drawable.place_holder)
                    .into(viewHolder.imageView);
        } catch (Exception e) {
        }

    }

    @Override
    public int getItemCount() {
        return videoDataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Holds one row's views. They are looked up once per inflated row and reused as the list
     * recycles rows.
     */
    public class VideosViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView txtDuration, txt_title_video;
        SquareImageView imageView;

        public VideosViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.cardView);
            txtDuration = itemView.findViewById(R.id.txtDuration);
            txt_title_video = itemView.findViewById(R.id.txt_title_video);
            imageView = itemView.findViewById(R.id.imageView);

            // Taps are forwarded only when a listener was supplied. The position is read when the
            // tap happens, and a tap whose position is unknown while the list updates is ignored.
            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION)
                    listener.onClickVideo(videoDataList.get(position));
            });
        }
    }
}
