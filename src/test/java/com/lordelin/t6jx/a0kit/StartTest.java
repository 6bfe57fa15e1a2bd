/*
 * Starts the app through the shared test base and checks the first screen MainActivity shows: its
 * title, its three tabs and the home tab's content.
 */
package com.lordelin.t6jx.a0kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void launcherOpensMainWithThreeTabsAndTheAppNameAsTitle() {
        MainActivity main = startApp();

        // The title must match both the name the package reports and the app_name resource, so a
        // change to either one alone fails here.
        assertEquals(AppUtils.getAppName(), main.tvPageTitle.getText().toString());
        assertEquals(main.getString(R.string.app_name), main.tvPageTitle.getText().toString());
        assertEquals(3, main.tabLayout.getTabCount());
        assertEquals(0, main.viewPager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            // The count check above must pass first, since getTabAt gives null past the last tab.
            assertNotNull(main.tabLayout.getTabAt(i).getCustomView());
        }
        // The home tab's fragment is on screen.
        View home = main.fragments.get(0).getView();
        assertNotNull(home);
        assertEquals(View.VISIBLE, ((TextView) home.findViewById(R.id.tvBatteryPercent)).getVisibility());
    }
}
