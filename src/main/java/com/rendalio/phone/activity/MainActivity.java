/*
 * Builds the three tab fragments and adds, under the tags "tab0" to "tab2", those the fragment
 * manager doesn't already hold. It switches tabs with one transaction that shows the chosen
 * fragment and hides the others, and each tab button's click runs that same switch with its own
 * id. The privacy choice is a boolean under "privacy" in the "sp_ttit" preferences. While that
 * boolean is false, the dialog is looked up by its tag before a new one is shown, so a re-creation
 * doesn't add a second one.
 */
package com.rendalio.phone.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.rendalio.phone.R;
import com.rendalio.phone.dialog.PrivacyDialog;
import com.rendalio.phone.fragment.HomeFragment;
import com.rendalio.phone.fragment.StoryFragment;
import com.rendalio.phone.fragment.UserFragment;

/**
 * Hosts the three tabs. Their fragments are added once and then only shown or hidden, so each loads
 * its data once; after a re-creation the restored ones are used. On a start before the privacy terms
 * were agreed to, the privacy dialog is shown.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Position i here matches fragment i and the tag "tab" + i, and showTab depends on that order.
     */
    private static final int[] TABS = {R.id.tab_home, R.id.tab_story, R.id.tab_user};
    private Fragment[] mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // New instances are made on every create. Any fragment the manager restored replaces its
        // new one below, and the replaced new instances are never added.
        mFragments = new Fragment[]{HomeFragment.newInstance(), StoryFragment.newInstance(), new UserFragment(this)};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored == null) {
                transaction.add(R.id.fl_container, mFragments[i], "tab" + i);
            } else {
                mFragments[i] = restored;
            }
            findViewById(TABS[i]).setOnClickListener(this);
        }
        // The adds and the first show/hide go out in one commit, so home is the visible tab from
        // the start.
        showTab(transaction, R.id.tab_home);

        final SharedPreferences sp = getSharedPreferences("sp_ttit", MODE_PRIVATE);
        if (!sp.getBoolean("privacy", false)) {
            PrivacyDialog dialog = (PrivacyDialog) getSupportFragmentManager().findFragmentByTag("privacy");
            if (dialog == null) {
                dialog = new PrivacyDialog();
                dialog.show(getSupportFragmentManager(), "privacy");
            }
            // A restored dialog is a new instance made by the fragment manager, so it gets the
            // listener here just as a new dialog does.
            dialog.setOnResultListener(new PrivacyDialog.OnResultListener() {
                @Override
                public void onResult(boolean confirm) {
                    // Declining stores false, so the dialog appears again on the next start.
                    // commit() writes before it returns.
                    sp.edit().putBoolean("privacy", confirm).commit();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        showTab(getSupportFragmentManager().beginTransaction(), v.getId());
    }

    private void showTab(FragmentTransaction transaction, int tab) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == tab) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commit();
    }
}
