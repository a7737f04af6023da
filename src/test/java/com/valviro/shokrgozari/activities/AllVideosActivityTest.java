/*
 * Robolectric tests that walk from launch into a category and on to a video. openNature launches
 * MainActivity through MainActivityTest's helpers, taps the first category row and builds
 * AllVideosActivity from the Intent that tap started. The assertions rely on the bundled database,
 * whose first category is Nature with 25 videos named Nature 1 to Nature 25.
 */
package com.valviro.shokrgozari.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.valviro.shokrgozari.activities.MainActivityTest.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.valviro.shokrgozari.R;
import com.valviro.shokrgozari.entities.Content;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class AllVideosActivityTest {

    /** Opens the first category, Nature, from the launched app. */
    private AllVideosActivity openNature() {
        // Creates the app's data folder here too, since MainActivityTest's @Before does not run
        // for this class.
        DB.getParentFile().getParentFile().mkdirs();
        MainActivity main = launch(RuntimeEnvironment.getApplication());
        ((RecyclerView) main.findViewById(R.id.categories_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AllVideosActivity.class.getName(), intent.getComponent().getClassName());
        // Reusing the Intent that MainActivity sent means the screen reads the category extra
        // exactly as MainActivity wrote it.
        return Robolectric.buildActivity(AllVideosActivity.class, intent).setup().get();
    }

    @Test
    public void categoryVideosLoadInPagesOfTen() {
        AllVideosActivity activity = openNature();
        assertEquals("Nature", ((TextView) activity.findViewById(R.id.txt_title_all)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.videos_recycler);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Nature 1", name(list, 0, R.id.txt_title_video));
        // Each scrollToEnd fetches at most one page: 10, then 20, then 25 from the short 5-row
        // page. That short page stops paging, so the next scroll adds nothing.
        assertEquals(20, scrollToEnd(list).getAdapter().getItemCount());
        assertEquals(25, scrollToEnd(list).getAdapter().getItemCount());
        assertEquals(25, scrollToEnd(list).getAdapter().getItemCount());
        assertEquals("Nature 25", name(list, 24, R.id.txt_title_video));
    }

    @Test
    public void tappingVideoPlaysItInDetails() {
        AllVideosActivity activity = openNature();
        ((RecyclerView) activity.findViewById(R.id.videos_recycler)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailVideoActivity.class.getName(), intent.getComponent().getClassName());
        // Position 1 is the second row, so the extra holds Nature 2.
        assertEquals("Nature 2", ((Content) intent.getSerializableExtra("video")).getName());

        DetailVideoActivity details = Robolectric.buildActivity(DetailVideoActivity.class, intent).setup().get();
        assertEquals("Nature 2", ((TextView) details.findViewById(R.id.txt_name_detail)).getText().toString());
        assertEquals("Video 2 of Nature.", ((TextView) details.findViewById(R.id.txt_des_detail)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) details.findViewById(R.id.video_view));
        // The name, description and url all come from the same Content that the extra carried.
        assertEquals("https://example.com/videos/2.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // A tap while the list is being updated, when the row's position is unknown, is ignored.
        RecyclerView list = activity.findViewById(R.id.videos_recycler);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // After notifyDataSetChanged the old holder has no adapter position until the next layout,
        // which is the unknown-position case being clicked.
        list.getAdapter().notifyDataSetChanged();
        row.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
