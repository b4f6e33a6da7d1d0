/*
 * Checks the home lists, the paged story list and the story detail screen against the test host's
 * server. The tests wait on conditions because data arrives from Api's worker threads and pictures
 * arrive from Picasso. Native graphics mode gives real bitmap pixels, which the rounding check
 * reads. A test can redirect Api in mid-run through the api.base system property, because Api
 * reads it on every request.
 */
package com.rendalio.phone;

import static com.rendalio.phone.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rendalio.phone.activity.MainActivity;
import com.rendalio.phone.activity.StoryDetailAcitivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoriesTest {

    @Rule
    public final TestHost testHost = new TestHost();

    /**
     * Scrolling brings the row into view so that a holder exists, and the wait covers the layout
     * pass that binds it.
     */
    private static String title(RecyclerView list, int position, int titleId) throws InterruptedException {
        list.scrollToPosition(position);
        assertTrue(await(() -> list.findViewHolderForAdapterPosition(position) != null));
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(titleId)).getText().toString();
    }

    /** Waits for Picasso to show the section's picture, rounded: transparent corner, opaque middle. */
    private static void assertRoundImage(ImageView image) throws Exception {
        assertTrue(await(() -> image.getDrawable() instanceof BitmapDrawable));
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The top byte of the ARGB pixel is alpha. The corner lies outside the rounded rectangle
        // and stays transparent, while the centre is drawn opaque.
        assertEquals(0, bitmap.getPixel(0, 0) >>> 24);
        assertEquals(0xff, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) >>> 24);
    }

    /** A load-more starts once the last one has ended. */
    private static void loadMore(SmartRefreshLayout refresh) throws InterruptedException {
        // The wait for RefreshState.None comes first so that autoLoadMore can start, and its true
        // result confirms that it did.
        assertTrue(await(() -> refresh.getState() == RefreshState.None));
        assertTrue(refresh.autoLoadMore());
    }

    private static void assertOpensDetail(Activity from, String title, String base) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(StoryDetailAcitivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        // The picture and page links must come from the same server base that the entries were
        // loaded from.
        assertTrue(intent.getStringExtra("img").startsWith(base + "/img/"));
        assertTrue(intent.getStringExtra("url").startsWith(base + "/page/"));
    }

    @Test
    public void homeShowsTheServersEntriesAndOpensTheirDetail() throws Exception {
        MainActivity activity = TestHost.start();
        RecyclerView recommend = activity.findViewById(R.id.recycle_top);
        RecyclerView host = activity.findViewById(R.id.recycle_host);
        // Three recommended rows and four host rows must be laid out before any title is read.
        assertTrue(await(() -> recommend.getChildCount() == 3 && host.getChildCount() == 4));
        assertEquals("小兔子乖乖", title(recommend, 0, R.id.recommend_title));
        // Position 3 is the fourth and last host entry.
        assertEquals("故事爷爷讲故事", title(host, 3, R.id.recommend_title));
        assertRoundImage(recommend.getChildAt(0).findViewById(R.id.recommend_img));

        // Child 1 is the second recommended entry, and its tap must start StoryDetailAcitivity
        // with that entry's fields.
        recommend.getChildAt(1).performClick();
        assertOpensDetail(activity, "三只小猪", testHost.server.base());
        host.getChildAt(0).performClick();
        assertOpensDetail(activity, "月亮姐姐讲故事", testHost.server.base());
    }

    @Test
    public void homeStaysEmptyWithNoServer() throws Exception {
        // The server is stopped before the start, so every home request fails from the beginning.
        testHost.server.stop();
        MainActivity activity = TestHost.start();
        RecyclerView recommend = activity.findViewById(R.id.recycle_top);
        RecyclerView host = activity.findViewById(R.id.recycle_host);
        // The condition never holds, so this waits out the whole bound to give the failed requests
        // time to come back.
        await(20, () -> false);
        assertEquals(0, recommend.getAdapter().getItemCount());
        assertEquals(0, host.getAdapter().getItemCount());
        // A failed load leaves both lists empty and the activity still running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storyListPagesRefreshesAndOpensDetail() throws Exception {
        MainActivity activity = TestHost.start();
        activity.findViewById(R.id.tab_story).performClick();
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        assertTrue(await(() -> list.getAdapter().getItemCount() == 5));

        // A failed load-more leaves the list as it was, and the next one asks for that page again.
        System.setProperty("api.base", testHost.server.base() + "/missing");
        loadMore(refresh);
        await(20, () -> false);
        assertEquals(5, list.getAdapter().getItemCount());
        System.setProperty("api.base", testHost.server.base());
        loadMore(refresh);
        // The retried load-more brings the next page and takes the list from 5 to 10.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 10));
        // A re-created view keeps the pages loaded and appends none twice.
        Fragment stories = activity.getSupportFragmentManager().getFragments().get(1);
        // Detaching and then attaching again destroys and rebuilds the fragment's view, while the
        // fragment instance and its data remain.
        activity.getSupportFragmentManager().beginTransaction().detach(stories).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(stories).commitNow();
        await(20, () -> false);
        assertEquals(10, list.getAdapter().getItemCount());
        loadMore(refresh);
        // The next page adds two entries, so the list holds 12.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 12));
        // Position 5 is the first entry of the second page, with the same title that ApiTest gets
        // first for page 1.
        assertEquals("乌鸦喝水", title(list, 5, R.id.story_title));
        // Position 11 is the last of the 12.
        assertEquals("亡羊补牢", title(list, 11, R.id.story_title));
        // Page 3 is empty: nothing is appended.
        loadMore(refresh);
        await(20, () -> false);
        assertEquals(12, list.getAdapter().getItemCount());

        assertTrue(await(() -> refresh.getState() == RefreshState.None));
        // A refresh replaces all entries with the first page again, which brings the count back to
        // 5.
        assertTrue(refresh.autoRefresh());
        assertTrue(await(() -> list.getAdapter().getItemCount() == 5));
        assertEquals("小蝌蚪找妈妈", title(list, 0, R.id.story_title));
        // Child 1 is the second row on screen, which is the first page's second entry.
        list.getChildAt(1).performClick();
        assertOpensDetail(activity, "狼来了", testHost.server.base());
    }

    @Test
    public void storyDetailShowsTheStoryAndListsOthers() throws Exception {
        MainActivity main = TestHost.start();
        RecyclerView recommend = main.findViewById(R.id.recycle_top);
        assertTrue(await(() -> recommend.getChildCount() == 3));
        // Opens the first recommended entry and passes its intent to a detail activity built by
        // Robolectric.
        recommend.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        StoryDetailAcitivity detail = Robolectric.buildActivity(StoryDetailAcitivity.class, intent).setup().get();
        assertEquals("小兔子乖乖", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // The WebView must have loaded exactly the url extra.
        assertEquals(intent.getStringExtra("url"), shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertRoundImage(detail.findViewById(R.id.img));
        RecyclerView list = detail.findViewById(R.id.recycle_view);
        // The detail's own list is one story page of 5 entries.
        assertTrue(await(() -> list.getAdapter().getItemCount() == 5));
        // Position 1 carries the same title the story tab shows second on its first page.
        assertEquals("狼来了", title(list, 1, R.id.story_title));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A tap in the detail's list opens another detail on top of this one.
        assertOpensDetail(detail, "狼来了", testHost.server.base());
    }
}
