/*
 * Robolectric tests of the launch screen: the category list, the privacy link, the back-button
 * exit flow and the single-category layout. Each test starts MainActivity from the package's
 * launch Intent, and AllVideosActivityTest reuses launch, scrollToEnd, name and DB. Tests that
 * call oneCategory overwrite the database file at DB with a small one-category database.
 * restoreBundledCopy copies the asset back after every test so the next one sees the bundled data
 * again.
 */
package com.valviro.shokrgozari.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valviro.shokrgozari.R;
import com.valviro.shokrgozari.adapters.DatabaseManager;
import com.valviro.shokrgozari.dialogs.ExitDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Location of the app's working database copy; tests create its parent folders and overwrite
     * the file directly.
     */
    static final File DB = new File("/data/data/com.valviro.shokrgozari/databases/PaytakhtSeriedb.db");

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void install() {
        // The installer's part: Android makes the app's data folder before its first start.
        DB.getParentFile().getParentFile().mkdirs();
    }

    /** Starts the app as the launcher does. */
    static MainActivity launch(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Checks that the manifest makes MainActivity the launcher entry point.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static RecyclerView scrollToEnd(RecyclerView list) {
        // A distance far past any list height reaches the last row. Idling the main looper lets
        // queued layout and adapter updates finish before the caller reads the item count.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static String name(RecyclerView list, int position, int id) {
        // Only rows that have a bound holder, in practice those laid out on screen, can be read;
        // other positions give null and throw.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void launchListsCategories() {
        MainActivity activity = launch(context);
        RecyclerView list = activity.findViewById(R.id.categories_recycler);
        String[] names = {"Nature", "City", "Sea"};
        assertEquals(names.length, list.getAdapter().getItemCount());
        for (int i = 0; i < names.length; i++)
            assertEquals(names[i], name(list, i, R.id.txt_title));

        // A tap while the list is being updated, when the row's position is unknown, is ignored.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        list.getAdapter().notifyDataSetChanged();
        row.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void privacyOpensPolicyAddress() {
        MainActivity activity = launch(context);
        activity.findViewById(R.id.lPrivacy_main).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(context.getString(R.string.privacy_url), intent.getDataString());
    }

    @Test
    public void backAsksThenExits() {
        MainActivity activity = launch(context);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back only shows the dialog, and the activity keeps running until a choice is made.
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.btn_exit).performClick();
        // The exit button's callback is what finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterCancelExitsOnlyWithinFiveSeconds() {
        MainActivity activity = launch(context);
        activity.onBackPressed();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.btn_cancel).performClick();
        // Cancelling and then waiting 5 seconds lets the window after a cancel lapse, so the next
        // back opens a fresh dialog.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // After only 4 seconds the window is still open, so this back finishes the activity at
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Puts a one-category database in place of the copy, with that many videos. */
    private void oneCategory(int videos) {
        DatabaseManager.getInstance(context);
        DB.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DB, null);
        db.execSQL("CREATE TABLE Categories (id INTEGER, name TEXT, image TEXT, count TEXT)");
        db.execSQL("CREATE TABLE Contents (id INTEGER, sub_id INTEGER, name TEXT, url TEXT, tag TEXT, des TEXT, image TEXT)");
        // count is stored as text, the same as Category's String count.
        db.execSQL("INSERT INTO Categories VALUES (?, ?, ?, ?)", new Object[]{7, "Only", "sea.png", "" + videos});
        for (int i = 1; i <= videos; i++)
            db.execSQL("INSERT INTO Contents VALUES (?, 7, ?, '', '', '', 'sea_video.png')", new Object[]{i, "Only " + i});
        db.close();
    }

    @After
    public void restoreBundledCopy() throws Exception {
        try (InputStream asset = context.getAssets().open(DB.getName())) {
            // REPLACE_EXISTING overwrites whatever the test left, including a one-category file,
            // so tests don't leak data into each other.
            Files.copy(asset, DB.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @Test
    public void oneCategoryShowsItsVideosInPages() {
        oneCategory(12);
        MainActivity activity = launch(context);
        // With a single category the screen takes its name as the title and lists that category's
        // videos in categories_recycler instead of categories.
        assertEquals("Only", ((TextView) activity.findViewById(R.id.txt_title_main)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.categories_recycler);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Only 1", name(list, 0, R.id.txt_title_video));
        // 12 rows arrive as a full page of 10 and a short page of 2.
        assertEquals(12, scrollToEnd(list).getAdapter().getItemCount());
    }

    @Test
    public void oneEmptyCategoryShowsNoList() {
        oneCategory(0);
        // With no videos at all the list is given no adapter.
        assertNull(((RecyclerView) launch(context).findViewById(R.id.categories_recycler)).getAdapter());
    }
}
