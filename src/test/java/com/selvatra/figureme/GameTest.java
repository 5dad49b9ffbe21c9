package com.selvatra.figureme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

/** Starts screens as the app does and stops the round clocks that a test leaves running. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    static final Class<?>[] ROUNDS = {ClassicGame.class, PlusLevel2.class, PlusLevel3.class,
            PlusLevel4.class, PlusA1.class, PlusA2.class, PlusA3.class};

    private final List<ActivityController<? extends Activity>> rounds = new ArrayList<>();

    /** Stores the game type as MainActivity does, then opens the round. */
    ActivityController<? extends Activity> open(Class<?> round, int gameType) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putInt("GameType", gameType).commit();
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(round.asSubclass(Activity.class)).setup();
        rounds.add(controller);
        return controller;
    }

    Activity start(Class<?> round, int gameType) {
        return open(round, gameType).get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int number(Activity activity, int id) {
        return Integer.parseInt(text(activity, id));
    }

    static void answer(Activity activity, String answer) {
        ((TextView) activity.findViewById(R.id.answer)).setText(answer);
        activity.findViewById(R.id.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class of the screen that the activity started last, or null for none. */
    static Class<?> opened(Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    /** Runs the main looper a task at a time, until done holds or 5 s have passed. */
    static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        do {
            Thread.sleep(10);
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** A field that each round class declares for itself: its clock T or its seconds left count. */
    static Field field(Activity round, String name) {
        try {
            return round.getClass().getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    static int count(Activity round) {
        try {
            return field(round, "count").getInt(round);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the round's clock T is stopped for good: a cancelled Timer takes no more tasks. */
    static boolean clockStopped(Activity round) throws IllegalAccessException {
        try {
            ((Timer) field(round, "T").get(round)).schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            return false;
        } catch (IllegalStateException cancelled) {
            return true;
        }
    }

    @After
    public void stopClocks() throws ReflectiveOperationException {
        for (ActivityController<? extends Activity> round : rounds) {
            ((Timer) field(round.get(), "T").get(round.get())).cancel();
        }
    }
}
