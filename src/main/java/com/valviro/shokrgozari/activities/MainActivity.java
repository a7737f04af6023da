/*
 * Builds the start screen from the bundled database. With more than one category it shows a
 * category list. With exactly one, it skips that level, shows the category's name as the title and
 * lists its videos ten at a time, loading the next page when the user scrolls to the end. Tapping
 * a video opens DetailVideoActivity, a back press goes through an exit dialog, and the ad and
 * privacy rows react to taps. The inherited db helper is opened before each query here and closed
 * right after.
 */
package com.valviro.shokrgozari.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valviro.shokrgozari.PAManager;
import com.valviro.shokrgozari.R;
import com.valviro.shokrgozari.Utils.Utils;
import com.valviro.shokrgozari.adapters.CategoryAdapter;
import com.valviro.shokrgozari.adapters.VideosAdapter;
import com.valviro.shokrgozari.dialogs.ExitDialog;
import com.valviro.shokrgozari.entities.Category;
import com.valviro.shokrgozari.entities.Content;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.txt_title_main)
    TextView txt_title;
    @BindView(R.id.categories_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.lPrivacy_main)
    LinearLayout lPrivacy;
    @BindView(R.id.lAd_main)
    LinearLayout lAd;

    /**
     * Filled in initial_recycler. Its size picks the screen mode, and the scroll listener acts
     * only while it holds exactly one category.
     */
    private ArrayList<Category> categories = new ArrayList<>();

    private static String ad_type = "";
    public static boolean flag_banner = true;
    private boolean isExitEnable = false;

    /**
     * Paging state for single-category mode. offset is the first row index of the next query and
     * grows by limit for each page. loading is true while the last page came back full, so more
     * rows may exist.
     */
    private int limit = 10;
    private int offset = 0;
    private boolean loading = true;
    private int pastVisibleItems;
    private int visibleItemCount;
    private int totalItemCount;

    /**
     * These are the videos of the single category, and VideosAdapter shares this list, so rows
     * appended by load_more_videos appear once notified. layoutManager and adapter stay null
     * unless that mode found at least one video.
     */
    private ArrayList<Content> videos = new ArrayList<>();
    private Category category = new Category();
    private LinearLayoutManager layoutManager;
    private VideosAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        PAManager.getInstance(this).initializePTAAds();
        flag_ = 0;
        initialViews();

    }

    private void initialViews() {

        ButterKnife.bind(this);

        ad_type = getResources().getString(R.string.ad_type);

        initial_recycler();

        this.lAd.setOnClickListener(this);
        this.lPrivacy.setOnClickListener(this);


        // The last row is on screen when the first visible position plus the visible child count
        // reaches the item count. With 10 items and rows 4 to 9 visible, 4 + 6 = 10, so the next
        // page loads. Upward scrolls and multi-category lists are ignored.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (categories == null || categories.size() != 1)
                    return;

                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if (loading && (visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        // Cleared before loading so further scroll events during this load do not
                        // request the same page again. load_more_videos sets it again from the
                        // page size.
                        loading = false;
                        load_more_videos();
                        Log.e(TAG, "Last Item Wow !" + offset + limit + " " + visibleItemCount + " " + totalItemCount + " " + pastVisibleItems);

                    }
                }
            }
        });


    }

    private void initial_recycler() {
        db.open_database();
        categories = db.get_categories();
        db.close_database();

        // More than one category shows the category list. With none, no adapter is set and the
        // list stays empty.
        if (categories != null && categories.size() > 1) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
            recyclerView.setLayoutManager(layoutManager);
            CategoryAdapter adapter = new CategoryAdapter(categories, MainActivity.this);
            recyclerView.setAdapter(adapter);

        } else if (categories != null && categories.size() == 1) {
            // Exactly one category: its videos are shown directly, starting with the first page at
            // offset 0.
            category = categories.get(0);
            txt_title.setText(category.getName());
             limit = 10;
             offset = 0;
            db.open_database();
            videos = db.get_content_by_id(category.getId(), limit, offset);
            db.close_database();
            if (videos != null && videos.size() > 0) {

                // A full first page means more rows may follow. For example, 7 rows with limit 10
                // leaves loading false and paging never starts.
                loading = videos.size() >= limit;
                layoutManager = new LinearLayoutManager(MainActivity.this);
                recyclerView.setLayoutManager(layoutManager);
                adapter = new VideosAdapter(videos, this, this::start_details_activity);
                recyclerView.setAdapter(adapter);

            }
        }
    }


    private void load_more_videos() {
        // Advances before querying. After the first page, offset goes from 0 to 10, so the query
        // returns the category's rows 11 to 20.
        offset += limit;
        db.open_database();
        ArrayList<Content> contents = db.get_content_by_id(category.getId(), limit, offset);
        db.close_database();
        // Each row is announced at its new last index, so existing rows keep their positions. An
        // empty page adds nothing.
        for (Content content : contents) {
            videos.add(content);
            adapter.notifyItemInserted(videos.size() - 1);
        }
        // A short or empty page ends paging for this screen.
        loading = contents.size() >= limit;

    }


    private void start_details_activity(Content video) {
        // A failure to start the detail screen is only logged, and the user stays on this screen.
        try {
            Intent intent = new Intent(this, DetailVideoActivity.class);
            intent.putExtra("video", video);
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        // The banner is requested on every resume, not only on first creation.
        setup_banner();
        super.onResume();
    }

    private void setup_banner() {
        PAManager.getInstance(MainActivity.this).showPTAManagerBannerAd(findViewById(R.id.adBanner));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.lAd_main:
                show_inner_ad(-1);
                break;

            case R.id.lPrivacy_main:
                Utils.privacyPolicy(MainActivity.this);
                break;

        }
    }

    @Override
    public void onBackPressed() {

        // The first back press shows the exit dialog. Cancelling that dialog arms isExitEnable for
        // 5 seconds, so a second back press within that window exits without the dialog.
        if (isExitEnable)
            exit();
        else
            showExitDialog();

    }


    // Exit Main Activity

    private void showExitDialog() {

        // The dialog is given exit as its callback.
        ExitDialog alertDialog = new ExitDialog(this, this::exit);

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setOnCancelListener(dialog -> {
            isExitEnable = true;
            // The Handler is created on the main thread, so the reset runs there after 5000 ms. A
            // later cancel arms the flag again and posts another reset.
            new Handler().postDelayed(() -> isExitEnable = false, 5000);
        });
        alertDialog.show();
    }

    private void exit() {
        // Runs the inherited back handling directly, bypassing this class's dialog check.
        super.onBackPressed();
        PAManager.getInstance(MainActivity.this).showPandoraEndSplash();
    }


}
