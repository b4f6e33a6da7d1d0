package com.rendalio.phone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.rendalio.phone.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start (mvn -B -q test -Dtest=Start; the build's own test run leaves it out): starts
 * the story server stand-in, launches MainActivity under Robolectric as the host, lets the first
 * screen load and prints the texts of its visible views, the privacy dialog's included.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        TestHost testHost = new TestHost();
        testHost.before();
        System.out.println("Story server: " + testHost.server.base());
        MainActivity activity = TestHost.start();
        RecyclerView host = activity.findViewById(R.id.recycle_host);
        TestHost.await(() -> host.getAdapter().getItemCount() > 0);
        System.out.println("== MainActivity");
        print(activity.getWindow().getDecorView());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("privacy");
        System.out.println("== PrivacyDialog");
        print(dialog.getDialog().getWindow().getDecorView());
        testHost.after();
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
