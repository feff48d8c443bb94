package com.wellaza.yuesha.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The host's part of the start (what Android's activity manager and a finger do): starts the activities the app
 *  asks for, finishes and returns results, lets the main looper and the clock run, and finds, taps and types
 *  into views by id name (or by the text they show). Used by StartDriver and by the tests. */
public class Screens {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** Starts the launcher activity of the manifest, as a tap on the app icon does. */
    public Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    public Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (singleTask(intent)) for (ActivityController<? extends Activity> old : stack) {
                if (old.get().getClass() != cls || old.get().isFinishing()) continue;
                while (stack.peek() != old) stack.pop().pause().stop().destroy();
                old.newIntent(intent).resume();
                return old.get();
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            if (!stack.isEmpty() && !stack.peek().get().isFinishing()) stack.peek().pause();
            stack.push(c);
            c.setup();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A singleTask screen already in the stack is brought back, with the screens above it closed. */
    private static boolean singleTask(Intent intent) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                    == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Lets the main looper and the simulated clock run for about ms of real time, following started and finished activities. */
    public void run(long ms) {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + ms;
        do {
            looper.poll(50);
            looper.idleFor(Duration.ofMillis(50));
            follow();
        } while (System.currentTimeMillis() < deadline);
    }

    /** Runs until the current screen is of the given class, or ms pass; returns the current screen. */
    public Activity runUntil(Class<?> screen, long ms) {
        long deadline = System.currentTimeMillis() + ms;
        while (!screen.isInstance(current()) && System.currentTimeMillis() < deadline) run(100);
        return current();
    }

    private void follow() {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) start(next);
        }
        for (ActivityController<? extends Activity> done : new ArrayList<>(stack)) {
            if (!done.get().isFinishing()) continue;
            boolean top = done == stack.peek();
            stack.remove(done);
            ShadowActivity shadow = shadowOf(done.get());
            done.pause().stop().destroy();
            if (!top || stack.isEmpty()) continue;
            Activity below = stack.peek().get();
            ShadowActivity.IntentForResult asked = shadowOf(below).getNextStartedActivityForResult();
            if (asked != null) {
                shadowOf(below).receiveResult(asked.intent, shadow.getResultCode(), shadow.getResultIntent());
            }
            if (!below.isFinishing()) stack.peek().resume();
        }
    }

    /** The views the person sees: the showing dialogs of the top activity (newest first), then the activity's. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs()) roots.add(dialog.getWindow().getDecorView());
        if (current() != null) roots.add(current().getWindow().getDecorView());
        return roots;
    }

    /** The showing dialogs of the top activity, newest first: as in Android's window manager, a dialog lies in its
     *  activity's window and is hidden while another activity is above it. */
    private List<Dialog> dialogs() {
        List<Dialog> found = new ArrayList<>();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            Activity activity = activityOf(dialog);
            if (dialog.isShowing() && (activity == null || activity == current())) found.add(dialog); // one of no activity lies over all
        }
        return found;
    }

    /** A dialog's activity: its owner activity, or its context unwrapped. */
    private static Activity activityOf(Dialog dialog) {
        if (dialog.getOwnerActivity() != null) return dialog.getOwnerActivity();
        android.content.Context c = dialog.getContext();
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    public View find(String idName, int index) {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        int id = res.getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) id = res.getIdentifier(idName, "id", "android");
        List<View> found = new ArrayList<>();
        for (View root : roots()) collect(root, id, idName, found);
        if (found.size() <= index) throw new IllegalArgumentException("no view " + idName + (index > 0 ? "[" + index + "]" : ""));
        return found.get(index);
    }

    /** The views with that id, or, where no id has that name, the views showing just that text. */
    private static void collect(View v, int id, String text, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (id != 0 ? v.getId() == id : v instanceof TextView && text.equals(((TextView) v).getText().toString())) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, text, found);
        }
    }

    public void tap(String idName, int index) {
        View v = find(idName, index);
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        if (!v.isClickable() && v.getParent() instanceof android.widget.AdapterView) {
            // a row of a list or grid: the list takes the touch and reports the item click
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        run(300);
    }

    /** Presses a key of the keyboard showing, as a finger does: a key of a KeyboardView with that label (touched at its
     *  centre), or else the view showing just that text (a disabled one takes no press). */
    public void key(String label) {
        for (View root : roots()) {
            View v = keyView(root, label);
            if (v instanceof android.inputmethodservice.KeyboardView) {
                android.inputmethodservice.KeyboardView kv = (android.inputmethodservice.KeyboardView) v;
                for (android.inputmethodservice.Keyboard.Key k : kv.getKeyboard().getKeys()) {
                    if (!label.equals(String.valueOf(k.label))) continue;
                    float x = kv.getPaddingLeft() + k.x + k.width / 2f, y = kv.getPaddingTop() + k.y + k.height / 2f;
                    long t = android.os.SystemClock.uptimeMillis();
                    kv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                    kv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                    break;
                }
            } else if (v != null && v.isEnabled()) {
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
            }
            if (v != null) { run(200); return; }
        }
        throw new IllegalArgumentException("no key " + label);
    }

    private static View keyView(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof android.inputmethodservice.KeyboardView && ((android.inputmethodservice.KeyboardView) v).getKeyboard() != null) {
            for (android.inputmethodservice.Keyboard.Key k : ((android.inputmethodservice.KeyboardView) v).getKeyboard().getKeys())
                if (label.equals(String.valueOf(k.label))) return v;
        }
        if (v instanceof TextView && !(v instanceof EditText) && label.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = keyView(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void type(String idName, String text) {
        View v = find(idName, 0);
        EditText edit = v instanceof EditText ? (EditText) v : first(v);
        edit.setText(text);
        run(100);
    }

    private static EditText first(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = first(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** The device's part of a location: the person allows location access and the GPS has this fix. */
    public void locate(double latitude, double longitude) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        android.location.Location l = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(l);
    }

    /** The back key, pressed and let go as a phone sends it: to the top dialog (a cancelable one closes), else to the
     *  activity (its onKeyDown first, then onBackPressed). */
    public void back() {
        List<Dialog> dialogs = dialogs();
        for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            android.view.KeyEvent key = new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK);
            if (dialogs.isEmpty()) current().dispatchKeyEvent(key);
            else dialogs.get(0).dispatchKeyEvent(key);
        }
        run(300);
    }

    /** The screen as text: the activity, then each visible view with an id or a text. */
    public String describe() {
        StringBuilder sb = new StringBuilder("== ").append(current() == null ? "(no activity)" : current().getClass().getSimpleName()).append('\n');
        for (View root : roots()) describe(root, sb);
        if (ShadowToast.getLatestToast() != null) sb.append("  toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
        ShadowToast.reset();
        return sb.toString();
    }

    private static void describe(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        String name = null;
        if (v.getId() != View.NO_ID) {
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // an id made at run time
            }
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (v instanceof WheelPicker && !((WheelPicker) v).getData().isEmpty()) // the picker's selected item
            text = String.valueOf(((WheelPicker) v).getData().get(((WheelPicker) v).getCurrentItemPosition()));
        if (name != null || (text != null && text.length() > 0)) {
            sb.append("  ").append(v.getClass().getSimpleName());
            if (name != null) sb.append(" #").append(name);
            if (text != null && text.length() > 0) sb.append(" \"").append(text).append('"');
            else if (v instanceof TextView && ((TextView) v).getHint() != null) sb.append(" hint \"").append(((TextView) v).getHint()).append('"');
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The screen as a picture: the activity, then the showing dialogs over it where their windows lie. */
    public void screenshot(String file) throws Exception {
        List<View> roots = roots();
        View decor = roots.get(roots.size() - 1);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i);
            int gravity = ((android.view.WindowManager.LayoutParams) v.getLayoutParams()).gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK;
            int y = gravity == android.view.Gravity.BOTTOM ? bitmap.getHeight() - v.getHeight()
                    : gravity == android.view.Gravity.TOP ? 0 : (bitmap.getHeight() - v.getHeight()) / 2;
            canvas.save();
            canvas.translate((bitmap.getWidth() - v.getWidth()) / 2f, v == decor ? 0 : y);
            v.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
