/*
 * Drives MainActivity under Robolectric against the test host. It covers the privacy dialog's
 * first show, agreeing, declining and its link, as well as tab switching and data loading,
 * re-creation, and the user tab's buttons. Robolectric gives each test fresh preferences, so each
 * test begins with the terms not yet agreed to. A second start within one test sees what the first
 * start stored.
 */
package com.rendalio.phone;

import static android.os.Looper.getMainLooper;
import static com.rendalio.phone.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rendalio.phone.activity.MainActivity;
import com.rendalio.phone.activity.WebViewActivity;
import com.rendalio.phone.fragment.BaseFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final TestHost testHost = new TestHost();

    /**
     * Looks the dialog up by the same tag MainActivity shows it under. Null means no dialog was
     * shown.
     */
    private static DialogFragment privacyDialog(MainActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("privacy");
    }

    /** The started activity is WebViewActivity, and once it runs its WebView loads url. */
    private static void assertOpensPage(Activity from, String url) {
        // getNextStartedActivity consumes the intent, so each call checks the next start in turn.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // WebViewActivity sets a bare WebView as its content view, so the WebView is child 0 of
        // android.R.id.content.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void firstStartShowsThePrivacyDialogAndAgreeingIsRemembered() {
        MainActivity activity = TestHost.start();
        Dialog dialog = privacyDialog(activity).getDialog();
        assertTrue(dialog.isShowing());
        // Neither back nor a tap outside may dismiss the dialog.
        assertFalse(privacyDialog(activity).isCancelable());
        // Gravity is applied by setWindowAttributes from onStart, so it can only be checked once
        // the dialog is showing.
        assertEquals(Gravity.CENTER, dialog.getWindow().getAttributes().gravity);

        dialog.findViewById(R.id.btn_confirm).performClick();
        // Runs whatever the click queued on the main looper before the dialog's state is read.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // A second start in the same test finds the stored agreement and shows no dialog.
        assertNull(privacyDialog(TestHost.start()));
    }

    @Test
    public void decliningPrivacyFinishesTheApp() {
        MainActivity activity = TestHost.start();
        privacyDialog(activity).getDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyLinkOpensThePrivacyPage() {
        MainActivity activity = TestHost.start();
        TextView content = privacyDialog(activity).getDialog().findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The dialog text must carry exactly one clickable span, and that span covers only the
        // link text.
        assertEquals(1, links.length);
        assertEquals("隐私协议", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(content);
        assertOpensPage(activity, "https://app.example/ysxy.html");
    }

    @Test
    public void tabsShowOneFragmentEachAndLoadDataOnce() throws Exception {
        MainActivity activity = TestHost.start();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The first three ids are in fragment order, so tabs[i] names fragment i. Story is clicked
        // a second time to check that showing a tab again doesn't load its data again.
        int[] tabs = {R.id.tab_home, R.id.tab_story, R.id.tab_user, R.id.tab_story};
        for (int tab : tabs) {
            Button button = activity.findViewById(tab);
            assertFalse(button.getText().toString().isEmpty());
            button.performClick();
            shadowOf(getMainLooper()).idle();
            for (int i = 0; i < 3; i++) {
                // Only the clicked tab's fragment is visible. The others are hidden, not removed.
                assertEquals(tab == tabs[i], fragments.get(i).isVisible());
            }
        }
        RecyclerView stories = activity.findViewById(R.id.recycle_view);
        // Once the first items arrive, a wait whose condition never holds gives any second load
        // time to land. Five items means the story list loaded one page once, not once per show.
        assertTrue(await(() -> stories.getAdapter().getItemCount() > 0));
        await(20, () -> false);
        assertEquals(5, stories.getAdapter().getItemCount());
    }

    @Test
    public void recreatingRestoresOneFragmentPerTabAndAWorkingPrivacyDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        // Three tab fragments plus the privacy dialog, with no duplicates, because MainActivity
        // reuses the tagged fragments it finds.
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
        activity.findViewById(R.id.tab_user).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("v1.0.8", ((TextView) activity.findViewById(R.id.version_name)).getText().toString());
        // Confirming on the restored dialog must still store the agreement, which works only if
        // its listener was set again.
        privacyDialog(activity).getDialog().findViewById(R.id.btn_confirm).performClick();
        assertNull(privacyDialog(TestHost.start()));
    }

    @Test
    public void userTabShowsVersionCleansExitsAndOpensPrivacyPage() throws InterruptedException {
        MainActivity activity = TestHost.start();
        activity.findViewById(R.id.tab_user).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("v1.0.8", ((TextView) activity.findViewById(R.id.version_name)).getText().toString());

        activity.findViewById(R.id.btn_version).performClick();
        // Each button reports through a toast, and cleaning also resets the size shown.
        assertEquals("已经是最新版本了！", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_click).performClick();
        assertEquals("清理成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("0.00MB", ((TextView) activity.findViewById(R.id.app_size)).getText().toString());
        // From a worker thread the toast is shown on the main thread, and the worker goes on.
        BaseFragment user = (BaseFragment) activity.getSupportFragmentManager().getFragments().get(2);
        Thread worker = new Thread(() -> user.showToastSync("下载完成"));
        worker.start();
        worker.join(2000);
        // The main looper runs on this test thread, which is blocked inside join. A worker that
        // waited for the toast to be shown would therefore still be alive here.
        assertFalse(worker.isAlive());
        // The toast posted by the worker runs only now.
        shadowOf(getMainLooper()).idle();
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ysxy).performClick();
        // The user tab links to a different page from the one the dialog links to.
        assertOpensPage(activity, "https://app-site.example/ysxy.html");
        activity.findViewById(R.id.btn_exit).performClick();
        // Exit finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
