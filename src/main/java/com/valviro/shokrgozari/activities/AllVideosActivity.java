/*
 * Lists one category's videos, reading them from the database 10 rows at a time and appending the
 * next page when the user scrolls down to the end. The category comes in as a Serializable extra,
 * and a tapped row opens DetailVideoActivity with that row's Content. onCreate, the scroll
 * listener and load_more_videos share offset and loading, where loading is true only while the
 * last page returned a full limit of rows.
 */
package com.valviro.shokrgozari.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valviro.shokrgozari.R;
import com.valviro.shokrgozari.adapters.VideosAdapter;
import com.valviro.shokrgozari.entities.Category;
import com.valviro.shokrgozari.entities.Content;

import java.util.ArrayList;

/**
 * Shows the videos of the category passed as the "category" extra, loaded in pages of 10 as the
 * user scrolls, as MainActivity does with a single category.
 */
public class AllVideosActivity extends BaseActivity {

    @BindView(R.id.txt_title_all)
    TextView txt_title;
    @BindView(R.id.videos_recycler)
    RecyclerView recyclerView;

    private int limit = 10;
    private int offset = 0;
    private boolean loading;

    private ArrayList<Content> videos;
    private Category category;
    private LinearLayoutManager layoutManager;
    private VideosAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_videos);
        ButterKnife.bind(this);

        category = (Category) getIntent().getSerializableExtra("category");
        txt_title.setText(category.getName());

        db.open_database();
        videos = db.get_content_by_id(category.getId(), limit, offset);
        db.close_database();
        // A first page shorter than limit, say 7 rows, leaves loading false, so scrolling never
        // fetches more.
        loading = videos.size() >= limit;

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideosAdapter(videos, this, this::start_details_activity);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires when the last row is visible, e.g. 8 children shown from index 2 of 10
                // items. Clearing loading first keeps further scroll events from fetching the same
                // page again.
                if (dy > 0 && loading && layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()) {
                    loading = false;
                    load_more_videos();
                }
            }
        });
    }

    private void load_more_videos() {
        // offset moves before the query, so the first call here asks from offset 10.
        offset += limit;
        db.open_database();
        ArrayList<Content> contents = db.get_content_by_id(category.getId(), limit, offset);
        db.close_database();
        int start = videos.size();
        videos.addAll(contents);
        adapter.notifyItemRangeInserted(start, contents.size());
        // With 25 rows the pages are 10, 10 and 5, and the short last page leaves loading false,
        // which stops paging.
        loading = contents.size() >= limit;
    }

    private void start_details_activity(Content video) {
        Intent intent = new Intent(this, DetailVideoActivity.class);
        intent.putExtra("video", video);
        startActivity(intent);
    }
}
