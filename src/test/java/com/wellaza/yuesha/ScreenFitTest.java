package com.wellaza.yuesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity;
import com.wellaza.yuesha.view.activity.homeactivity.UserDetailsActivity;
import com.wellaza.yuesha.view.activity.startactivity.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The screens on a phone of 360 × 740 dp, walked by touch from the start. */
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenFitTest extends AppTest {
    private final List<String> faults = new ArrayList<>();

    @Test
    public void eachScreenFromTheStartFitsThePhone() {
        screens.locate(22.54, 114.05);
        screens.launch();
        screens.runUntil(LoginActivity.class, 5000);
        fit("consent");
        touch("button1", 0);
        fit("login");
        screens.type("etPhone", "13800000004");
        touch("tvGetCode", 0);
        screens.run(1000);
        screens.type("etCode", server.smsCode("13800000004"));
        touch("tvLogin", 0);
        assertTrue(screens.runUntil(NewHomeActivity.class, 10000) instanceof NewHomeActivity);
        assertTrue(shows("#tv_user_name \"林夕\"", 8000));
        fit("recommended");
        touch("rlItem", 0);
        assertTrue(screens.runUntil(UserDetailsActivity.class, 5000) instanceof UserDetailsActivity);
        fit("a user's page");
        screens.back();
        touch("附近约", 0);
        screens.run(2000);
        fit("nearby");
        for (String tab : new String[] {"tvTabFind", "tvTabOrder", "tvTabMessage", "tvTabMine"}) {
            touch(tab, 0);
            screens.run(2000);
            fit(tab);
        }
        touch("tvMineWallet", 0);
        fit("wallet");
        screens.back();
        touch("tvInfoMember", 0);
        fit("membership");
        assertEquals("", String.join("\n", faults));
    }

    /** A touch on the view, as a finger gives it: the view must fit the screen and take the touch. */
    private void touch(String idOrText, int n) {
        View v = screens.find(idOrText, n);
        check(v, idOrText);
        screens.tap(idOrText, n);
    }

    /** Each shown control (a view that takes a touch, an edit field, a shown text) must fit: not 0 px, on the screen,
     *  and the view that a touch at its centre reaches. */
    private void fit(String screen) {
        screens.run(300);
        for (View root : screens.roots()) walk(root, screen);
    }

    private void walk(View v, String screen) {
        if (v.getVisibility() != View.VISIBLE) return;
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (v.isClickable() && v.getId() != View.NO_ID || v instanceof EditText || text != null && text.length() > 0) check(v, screen);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) walk(((ViewGroup) v).getChildAt(i), screen);
    }

    private void check(View v, String screen) {
        String what = screen + ": " + v.getClass().getSimpleName() + (v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId()))
                + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "");
        Rect shown = new Rect();
        boolean visible = v.getGlobalVisibleRect(shown);
        int axis = scrolls(v); // 0: no scrolling parent, 1: a vertical one, 2: a horizontal one
        if (v.getWidth() == 0 || v.getHeight() == 0) faults.add(what + " is 0 px");
        else if (axis == 0 ? !visible || shown.width() * shown.height() < v.getWidth() * v.getHeight() * 9 / 10
                : visible && (axis == 1 ? shown.width() < v.getWidth() * 9 / 10 : shown.height() < v.getHeight() * 9 / 10))
            faults.add(what + " is off the screen");
        else if (visible && v.isClickable()) {
            View reached = target(v.getRootView(), shown.centerX(), shown.centerY());
            if (reached != null && !within(reached, v) && !within(v, reached)) faults.add(what + " is covered by " + reached);
        }
    }

    /** The view that a touch at x, y reaches, as Android hands it down: the top child there first, else a clickable view. */
    private static View target(View v, int x, int y) {
        Rect r = new Rect();
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) return null;
        for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
            View t = target(((ViewGroup) v).getChildAt(i), x, y);
            if (t != null) return t;
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static boolean within(View v, View group) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) if (p == group) return true;
        return false;
    }

    private static int scrolls(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof AbsListView) return 1;
            if (p instanceof HorizontalScrollView || p instanceof ViewPager) return 2;
            if (p instanceof RecyclerView) return ((RecyclerView) p).getLayoutManager().canScrollVertically() ? 1 : 2;
        }
        return 0;
    }
}
