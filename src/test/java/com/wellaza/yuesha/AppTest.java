package com.wellaza.yuesha;

import com.wellaza.yuesha.driver.Screens;
import com.wellaza.yuesha.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The backend replacement on 127.0.0.1 and the host for the app's screens, for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;
    protected final Screens screens = new Screens();

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer();
        System.setProperty("yuesha.api", "http://127.0.0.1:" + server.start(0) + "/");
    }

    @After
    public void stopBackend() {
        server.stop();
    }
}
