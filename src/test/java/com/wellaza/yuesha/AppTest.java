package com.wellaza.yuesha;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.rayhahah.rbase.utils.useful.SPManager;

import com.wellaza.yuesha.driver.Screens;
import com.wellaza.yuesha.utils.ButtonUtil;
import com.wellaza.yuesha.utils.MyPreferences;
import com.wellaza.yuesha.utils.SPUtils;
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity;
import com.wellaza.yuesha.server.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Deque;
import java.util.List;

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

    /** Lets the app run until the latest toast is the text, or 5 s pass. */
    protected boolean toast(String text) {
        long end = System.currentTimeMillis() + 5000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) screens.run(200);
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The text of the (n-th) view with that id, once the app has made it (a list's rows come after its answer), or 5 s pass. */
    protected String text(String id, int n) {
        for (long end = System.currentTimeMillis() + 5000; ; screens.run(200)) {
            try {
                return ((TextView) screens.find(id, n)).getText().toString();
            } catch (IllegalArgumentException notYet) {
                if (System.currentTimeMillis() > end) throw notYet;
            }
        }
    }

    /** Logs a seed user in by the token it has stored (after the privacy consent), with location allowed, to the main screen;
     *  the women's one-time 入驻 prompts count as seen (shown late, they would replace the dialog a test waits for). */
    protected void openHome(int uid) {
        SPUtils.setFirstIn(String.valueOf(uid));
        SPUtils.setEnterFirstIn(String.valueOf(uid));
        MyPreferences.getInstance(RuntimeEnvironment.getApplication()).setAgreePrivacyAgreement(true);
        SPManager.get().putString("user_token", "seed-token-" + uid);
        screens.locate(22.54, 114.05);
        screens.launch();
        assertTrue(screens.runUntil(NewHomeActivity.class, 10000) instanceof NewHomeActivity);
    }

    /** The backend replacement's user with that uid. */
    protected Object user(int uid) throws Exception {
        for (Object u : (List<?>) field(field(server, "store"), "users")) if ((int) field(u, "uid") == uid) return u;
        return null;
    }

    /** Posts a form to the backend replacement as another device would; its answer. */
    protected String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("yuesha.api") + "app_api/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) { out.write(form.getBytes(StandardCharsets.UTF_8)); }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Recreates the top screen as a rotation or a restored process does: its fragments come back through their empty constructors. */
    @SuppressWarnings("unchecked")
    protected void recreate() throws Exception {
        ((Deque<ActivityController<?>>) field(screens, "stack")).peek().recreate();
    }

    protected static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
