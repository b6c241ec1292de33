/*
 * Robolectric checks of the start-up flow. The privacy pane shown at first launch gives way to the
 * group login after 同意, and the back key on the settings screen returns to the function menu.
 */
package com.zenririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void privacyTermsThenGroupLogin() {
        launch();
        assertEquals(View.VISIBLE, ma.secretView.getVisibility());
        assertNotNull(find("酒店通"));
        tap("同意");
        assertEquals(View.GONE, ma.secretView.getVisibility());
        assertEquals(View.VISIBLE, ma.jiTuanLogonPane.getVisibility());
        assertNotNull(find("集团设置"));
    }

    @Test
    public void backKeyGoesBackFromTheScreenShown() {
        login();
        tap(ma.gongNengView.getChildAt(3));
        waitForText("系统设置");
        ma.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor("the menu again", () -> !ma.systemSetup.isShown());
        // Back must also make the function menu the current layout again, not just hide the
        // settings screen.
        assertEquals(ma.gongNengView, ma.absoluteLayout);
        assertTrue(ma.gongNengView.isShown());
    }
}
