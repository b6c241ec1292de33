package com.zenririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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
}
