package cn.hd.datarecovery;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Android host's part for the app under Robolectric: it starts the activities the app
 * asks for, pauses the one below, destroys the ones that finish and resumes the one beneath, and
 * lets the main looper run with the clock in step with real time, so the app goes on by itself.
 * An activity started for a result hands its result back to the one beneath when it finishes; the
 * services the app starts run.
 */
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The request code each activity of the stack was started with (-1: no result wanted). */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    /** The app's running services, by class. */
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts SplashActivity as the launcher intent does. */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app(), SplashActivity.class);
        return start(intent);
    }

    /** Starts the activity the intent names, on top of the current one. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) {
        ComponentName component = intent.getComponent();
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + component, e);
        }
        if (!stack.isEmpty()) {
            top().pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.setup();
        return (T) controller.get();
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** The activity in front, or null when every one has finished. */
    public Activity current() {
        return stack.isEmpty() ? null : top().get();
    }

    /**
     * Runs the main looper for the given real time, starting activities the app starts (those
     * with a component) and closing those that finish.
     */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs until the front activity is of the given type, or fails after the timeout. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitFor(Class<T> type, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            step();
            if (type.isInstance(current())) {
                return (T) current();
            }
        }
        throw new AssertionError("expected " + type.getSimpleName() + " in front, found "
                + (current() == null ? "none" : current().getClass().getSimpleName()));
    }

    /** Runs until the condition holds, or fails after the timeout. */
    public void runUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMillis + " ms");
            }
            step();
        }
    }

    /**
     * One round: the looper runs 20 ms of its clock, started and finished activities and started
     * services follow.
     */
    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            int requestCode = shadowOf(app()).getNextStartedActivityForResult().requestCode;
            if (next.getComponent() != null && isOwn(next.getComponent())) {
                requestCodes.put(start(next), requestCode);
            } else {
                started.add(next);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (wasTop) {
                    controller.pause().stop();
                }
                // One below the top was paused and stopped when the next one started.
                controller.destroy();
                Integer requestCode = requestCodes.remove(controller.get());
                if (wasTop && !stack.isEmpty()) {
                    top().restart(); // onRestart, then onStart
                    if (requestCode != null && requestCode >= 0) {
                        shadowOf(top().get()).callOnActivityResult(requestCode,
                                shadowOf(controller.get()).getResultCode(),
                                shadowOf(controller.get()).getResultIntent());
                    }
                    top().resume();
                }
            }
        }
        runServices();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Starts the services the app starts (one instance per class, each start a new command) and
     * destroys those that stopped themselves.
     */
    @SuppressWarnings("unchecked")
    private void runServices() {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedService()) != null) {
            if (next.getComponent() == null || !isOwn(next.getComponent())) {
                continue;
            }
            Class<? extends Service> type;
            try {
                type = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("no service " + next.getComponent(), e);
            }
            ServiceController<? extends Service> controller = services.get(type);
            if (controller == null) {
                controller = Robolectric.buildService(type, next).create();
                services.put(type, controller);
            }
            controller.withIntent(next).startCommand(0, 1);
        }
        for (Map.Entry<Class<?>, ServiceController<? extends Service>> entry
                : new ArrayList<>(services.entrySet())) {
            if (shadowOf(entry.getValue().get()).isStoppedBySelf()) {
                services.remove(entry.getKey());
                entry.getValue().destroy();
            }
        }
    }

    /** Intents for other apps (browser, dialer, mail...), in the order the app sent them. */
    public final List<Intent> started = new ArrayList<>();

    /** The latest intent for another app with the action, or fails. */
    public Intent started(String action) {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (action.equals(started.get(i).getAction())) {
                return started.get(i);
            }
        }
        throw new AssertionError("no " + action + " among " + started);
    }

    private boolean isOwn(ComponentName component) {
        return component.getPackageName().equals(app().getPackageName());
    }

    /** Presses back on the front activity. */
    public void back() {
        current().onBackPressed();
        step();
    }

    /**
     * Taps the visible text under the view as a finger would: the text view itself, or the
     * nearest view around it that listens for clicks.
     */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no visible text " + text + " in " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the latest dialog shown, as texts gives them; empty when none was shown. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? Collections.<String>emptyList() : texts(dialog.getWindow().getDecorView());
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
