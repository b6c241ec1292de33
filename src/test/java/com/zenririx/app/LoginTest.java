package com.zenririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoginTest extends AppTestBase {
    @Test
    public void loginOpensTheMenuWithTheUsersModules() {
        login();
        assertEquals("H01", ma.jiudiancode);
        assertNotNull(find("房间状态"));
        assertNotNull(find("报修维修"));
    }
}
