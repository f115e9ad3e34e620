package com.lanrenia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.TextView;

import com.lanrenia.sdk.api.SDKYX;
import com.lanrenia.sdk.net.OkHttpUtil;
import com.lanrenia.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The example's start: the stand-in server and the example game under Robolectric, with this class
 * playing the device. The steps come from the system property "steps", separated by ";" (see
 * README): the game's calls, "type", "click", "longclick", "back", "wait" and "screen". The device's
 * screen is a common phone's, 411 x 891 dp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ExampleGame {

    /** The activities on screen, the game's at the bottom. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int toastsSeen;

    @Test
    public void start() {
        launch();
        for (String step : System.getProperty("steps", "screen").split(";")) {
            if (!step.trim().isEmpty()) {
                step(step.trim());
            }
        }
    }

    /** Starts the stand-in server and the game's activity, then lets init finish. */
    public GameActivity launch() {
        if (!clockSet) {
            clockAt(Integer.getInteger("hour", 12));
        }
        StandInServer.start();
        stack.add(Robolectric.buildActivity(GameActivity.class).setup());
        settle();
        return game();
    }

    private static boolean clockSet;

    /**
     * Sets the device's clock (the default time zone, which the stand-in server shares) so that it
     * reads this hour of the day now; a start without it reads the hour -Dhour gives, else noon.
     */
    public static void clockAt(int hour) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int minutes = hour * 60 - utc.get(Calendar.HOUR_OF_DAY) * 60 - utc.get(Calendar.MINUTE);
        if (minutes > 720) {
            minutes -= 1440;
        } else if (minutes <= -720) {
            minutes += 1440;
        }
        TimeZone.setDefault(new SimpleTimeZone(minutes * 60000, "Device"));
        clockSet = true;
    }

    public GameActivity game() {
        return (GameActivity) stack.get(0).get();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs one step; see README for the list. */
    public void step(String step) {
        System.out.println("> " + step);
        // a player takes a second or so between two steps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String[] w = step.split("\\s+", 3);
        GameActivity game = game();
        switch (w[0]) {
            case "login": game.login(); break;
            case "reconnection": game.reconnection(); break;
            case "logout": game.logout(); break;
            case "exit": game.exit(); break;
            case "showPolicy": game.showPolicy(); break;
            case "reportRoleData": game.reportRoleData(w[1], Integer.parseInt(w[2])); break;
            case "pay": {
                String[] p = step.split("\\s+", 5);
                game.pay(p[1], Integer.parseInt(p[2]), Float.parseFloat(p[3]), p[4]);
                break;
            }
            case "unreal.init": game.unrealInit(); break;
            case "unreal.isSupport": System.out.println("[game] isSupport " + game.unrealIsSupport(w[1])); break;
            case "unreal.invoke": System.out.println("[game] invoke " + game.unrealInvoke(w[1], w.length > 2 ? w[2] : "")); break;
            case "getSDKVersion": System.out.println("[game] getSDKVersion " + SDKYX.getSDKVersion()); break;
            case "closeAllFragment": SDKYX.getInstance().closeAllFragment(); break;
            case "type": ((TextView) find(w[1])).setText(w.length > 2 ? w[2].replace("{sms}", String.valueOf(StandInServer.lastSms()))
                    .replace("{captcha}", String.valueOf(StandInServer.lastCaptcha())) : ""); break;
            case "click": tap(find(step.substring(6).trim()), false); break;
            case "longclick": tap(find(step.substring(10).trim()), true); break;
            case "back": back(); break;
            case "wait": {
                // the main looper's clock, and real time for the SDK's timers and threads
                for (long s = Long.parseLong(w[1]); s > 0; s--) {
                    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                    sleep(1000);
                }
                break;
            }
            case "screen": settle(); System.out.print(screen()); break;
            default: throw new IllegalArgumentException("unknown step: " + step);
        }
        settle();
    }

    /**
     * Lets pending work finish: the SDK's requests to the stand-in server and its own threads, the main looper (and its
     * tasks due within the next second of the clock), activities the SDK starts or finishes. Prints each new toast.
     */
    public void settle() {
        long quiet = 0;
        long advanced = 0;
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        for (int i = 0; i < 1000 && quiet < 5; i++) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idle();
            boolean busy = OkHttpUtil.getOkHttpClient(RuntimeEnvironment.getApplication())
                    .dispatcher().runningCallsCount() > 0 || working(before);
            Duration next = looper.getNextScheduledTaskTime().isZero() ? null
                    : looper.getNextScheduledTaskTime().minus(Duration.ofMillis(android.os.SystemClock.uptimeMillis()));
            if (next != null && advanced + Math.max(0, next.toMillis()) <= 1000) {
                // at most one second of the clock a settle, so that repeating timers end it too
                advanced += Math.max(0, next.toMillis());
                looper.idleFor(next.isNegative() ? Duration.ZERO : next);
                busy = true;
            }
            busy |= activities();
            if (ShadowToast.shownToastCount() > toastsSeen) {
                toastsSeen = ShadowToast.shownToastCount();
                System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
            }
            quiet = busy ? 0 : quiet + 1;
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A finger's tap (or long press) on this view: the first view from it upwards that takes touches
     * gets it, and does nothing if disabled; a row of a list or grid gives that list's item click.
     */
    private static void tap(View v, boolean longPress) {
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.isClickable() || at.isLongClickable()) {
                if (at.isEnabled() && longPress) {
                    at.performLongClick();
                } else if (at.isEnabled()) {
                    at.performClick();
                }
                return;
            }
            if (!longPress && at.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    /** The back key goes to the window on top: the dialog when one shows, else the activity. */
    private void back() {
        List<View> windows = roots();
        if (windows.isEmpty() || windows.get(0) == top().getWindow().getDecorView()) {
            top().onBackPressed();
            return;
        }
        windows.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        windows.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** True while a thread that the SDK started during this settle is at work. */
    private static boolean working(Set<Thread> before) {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread != Thread.currentThread() && !before.contains(thread)
                    && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /** Starts the activities asked for and drops the finished ones; true if anything changed. */
    private boolean activities() {
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        for (int i = stack.size() - 1; i > 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                stack.remove(i).pause().stop().destroy();
                stack.get(stack.size() - 1).resume();
                changed = true;
            }
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                grant(top(), next);
                changed = true;
                continue;
            }
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                System.out.println("[device] no app for " + next);
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                stack.get(stack.size() - 1).pause();
                stack.add(Robolectric.buildActivity(type, next).setup());
                changed = true;
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return changed;
    }

    /** The player allows what the request asks for; the answer goes to whoever asked (activity or fragment). */
    private static void grant(Activity activity, Intent request) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        System.out.println("[device] allowed " + java.util.Arrays.toString(names));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
    }

    /** The view on the top screen (its dialogs first) with this id name, or else this text. */
    public View find(String idOrText) {
        for (View root : roots()) {
            View v = find(root, idOrText);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("no view " + idOrText + " on the screen:\n" + screen());
    }

    private View find(View v, String idOrText) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (idOrText.equals(idName(v)) || (v instanceof TextView && idOrText.equals(String.valueOf(((TextView) v).getText())))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) v).getChildAt(i), idOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the top screen shows: each visible view's id name, type and text, dialogs included. */
    public String screen() {
        StringBuilder out = new StringBuilder("[screen] " + top().getClass().getSimpleName() + "\n");
        for (View root : roots()) {
            print(root, out, "  ");
        }
        return out.toString();
    }

    private void print(View v, StringBuilder out, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(v);
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "";
        if (id != null || !text.isEmpty()) {
            out.append(indent).append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
            if (v instanceof Checkable) {
                out.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
            }
            out.append(text.isEmpty() ? "" : " \"" + text.replace("\n", "\\n") + "\"").append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), out, indent + (id == null && text.isEmpty() ? "" : "  "));
            }
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) != 0x7f) {
            return null;
        }
        return v.getResources().getResourceEntryName(v.getId());
    }

    /**
     * The windows of the top activity that show, as a device stacks them: its dialogs newest first,
     * then its own window, which is below them even when a dialog was opened in its onCreate.
     */
    @SuppressWarnings("unchecked")
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            View decor = top().getWindow().getDecorView();
            for (View root : (List<View>) views.get(instance)) {
                boolean ofTop = root == decor || activityOf(root.getContext()) == top()
                        || (root.getApplicationWindowToken() != null
                        && root.getApplicationWindowToken() == decor.getApplicationWindowToken());
                if (ofTop && root.isShown()) {
                    roots.add(root == decor ? roots.size() : 0, root);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }
}
