/*
 * Binds categories read from the database to rows that each show a name and an image from the
 * app's assets. A tap opens AllVideosActivity with the tapped category. The adapter keeps the list
 * it was given rather than a copy, so code that changes that list must notify the adapter.
 */
package com.valviro.shokrgozari.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valviro.shokrgozari.R;
import com.valviro.shokrgozari.Utils.SquareImageView;
import com.valviro.shokrgozari.activities.AllVideosActivity;
import com.valviro.shokrgozari.entities.Category;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private ArrayList<Category> categoryDataList;
    private Context mContext;

    public CategoryAdapter(ArrayList<Category> categories, Context context) {
        this.categoryDataList = categories;
        this.mContext = context;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.single_row_category, viewGroup, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder viewHolder, int i) {
        viewHolder.categoryName.setText(categoryDataList.get(i).getName());
        // Each image name is resolved under the asset folder img after carriage returns and line
        // feeds are removed. A stored value of cat.png followed by CR LF therefore loads
        // assets/img/cat.png. The placeholder shows while Picasso loads the file.
        Picasso.with(mContext)
                .load("file:///android_asset/img/" + categoryDataList.get(i).getImage()
                        .replace("\n", "")
                        .replace("\r", "")
                ).placeholder(R.drawable.place_holder)
                .into(viewHolder.categoryImage);

    }

    @Override
    public int getItemCount() {
        // The count follows the current size of the list passed in at construction.
        return categoryDataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Holds one row's views. They are looked up once per inflated row and reused as the list
     * recycles rows.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView categoryName;
        SquareImageView categoryImage;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            categoryName = itemView.findViewById(R.id.txt_title);
            categoryImage = itemView.findViewById(R.id.person_photo);

            // The position is read when the tap happens, not when the holder is bound, so a
            // recycled holder opens the category it currently shows. A tap whose position is
            // unknown while the list updates is ignored.
            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                Intent intent = new Intent(mContext, AllVideosActivity.class);
                intent.putExtra("category", categoryDataList.get(position));
                mContext.startActivity(intent);
            });
        }
    }
}
