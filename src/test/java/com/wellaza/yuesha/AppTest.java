package com.wellaza.yuesha;

import android.widget.TextView;

import com.wellaza.yuesha.driver.Screens;
import com.wellaza.yuesha.utils.ButtonUtil;
import com.wellaza.yuesha.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The backend replacement on 127.0.0.1 and the host for the app's screens, for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;
    protected final Screens screens = new Screens();

    /** The process outlives a test: screens of earlier tests stay subscribed to the EventBus, and the double-tap
     *  guard keeps a time read from an earlier test's clock. Each test starts with both fresh. */
    @Before
    public void startBackend() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field last = ButtonUtil.class.getDeclaredField("last");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
        server = new BackendServer();
        System.setProperty("yuesha.api", "http://127.0.0.1:" + server.start(0) + "/");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Lets the app run until the screen shows the text, or ms pass. */
    protected boolean shows(String text, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!screens.describe().contains(text) && System.currentTimeMillis() < end) screens.run(200);
        return screens.describe().contains(text);
    }

    protected String text(String id, int n) {
        return ((TextView) screens.find(id, n)).getText().toString();
    }

    protected static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
