/*
 * Checks, under Robolectric, the jobs that all seven rounds in ROUNDS share, starting each one
 * through start so that the stored game type is read as the app reads it. Each test loops over the
 * rounds, mostly in both game types, types answers with answer, and then reads the TitleTV and
 * countdown texts, the next started screen from opened, and the round's Timer T by reflection.
 * GameTest's @After cancels every clock these tests open, so no test leaves a clock running for
 * the next.
 */
package com.selvatra.figureme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs that every round shares, in each round and in both modes. */
public class EveryRoundTest extends GameTest {

    @Test
    public void emptyAnswerWarnsAndCostsNoLife() throws Exception {
        for (Class<?> round : ROUNDS) {
            for (int gameType = 1; gameType <= 2; gameType++) {
                Activity activity = start(round, gameType);
                // Clears toasts left by earlier loop passes, so the latest toast can only come
                // from this empty answer.
                ShadowToast.reset();
                answer(activity, "");
                assertEquals(round.getName(), "It's empty.", ShadowToast.getTextOfLatestToast());
                // TitleTV starts at 3, so an unchanged "3" shows that no life was taken.
                assertEquals("3", text(activity, R.id.TitleTV));
                assertNull(opened(activity));
            }
        }
    }

    @Test
    public void wrongAnswerCostsALifeAndTheLastOneEndsTheGame() throws Exception {
        for (Class<?> round : ROUNDS) {
            for (int gameType = 1; gameType <= 2; gameType++) {
                Activity activity = start(round, gameType);
                // This answer has eleven digits, beyond int's range of 2147483647, so it tests
                // that an answer too long to parse still counts as wrong and costs a life.
                answer(activity, "12345678901");
                assertEquals(round.getName(), "2", text(activity, R.id.TitleTV));
                assertNull(opened(activity));
                // Two more wrong answers take TitleTV from 2 to 0, and only at 0 is Gameover
                // opened.
                answer(activity, "-1");
                answer(activity, "-1");
                assertEquals("0", text(activity, R.id.TitleTV));
                assertEquals(round.getName(), Gameover.class, opened(activity));
            }
        }
    }

    @Test
    public void countdownShowsThirtyThenTwentyNineOneASecond() throws Exception {
        start(ClassicGame.class, 1); // loads the classes, so that the timed start below is quick
        // The clock starts before the round is built, so the measured times include start-up as
        // well as the ticks.
        long started = System.currentTimeMillis();
        final ClassicGame round = (ClassicGame) start(ClassicGame.class, 1);
        // The countdown text lags count by one: when count has dropped to 29, the screen still
        // shows 30.
        runUntil(() -> round.count == 29);
        assertEquals("30", text(round, R.id.countdown));
        assertTrue(System.currentTimeMillis() - started >= 1000);
        runUntil(() -> round.count == 28);
        assertEquals("29", text(round, R.id.countdown));
        assertTrue(System.currentTimeMillis() - started >= 2000);
    }

    @Test
    public void timeRunningOutEndsTheGame() throws Exception {
        for (int i = 0; i < ROUNDS.length; i++) {
            // 1 + i % 2 gives types 1, 2, 1, … across the rounds, so both modes are covered
            // without a second loop.
            final Activity round = start(ROUNDS[i], 1 + i % 2);
            // Setting count to 1 skips to the last second, so one tick ends the round.
            field(round, "count").setInt(round, 1);
            runUntil(() -> count(round) == 0);
            assertEquals(ROUNDS[i].getName(), "1", text(round, R.id.countdown));
            assertEquals(Gameover.class, opened(round));
            assertTrue(clockStopped(round));
        }
    }

    @Test
    public void rotatingARoundStopsTheOldClock() throws Exception {
        for (Class<?> round : ROUNDS) {
            ActivityController<? extends Activity> controller = open(round, 2);
            Activity old = controller.get();
            // recreate destroys the old instance and builds a new one: the old Timer must take no
            // more tasks, while the new one still does.
            controller.recreate();
            assertTrue(round.getName(), clockStopped(old));
            assertFalse(clockStopped(controller.get()));
        }
    }

    @Test
    public void backKeyAsksBeforeLeavingAndNoKeepsTheRound() {
        for (Class<?> round : ROUNDS) {
            Activity activity = start(round, 1);
            activity.onBackPressed();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("Exit", shadowOf(dialog).getTitle().toString());
            // The negative button closes the dialog; idle runs its queued work before the checks.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void everyRoundHoldsTheBanner() {
        for (Class<?> round : ROUNDS) {
            // Game type 2 is used here, so the banner is checked in minus mode.
            assertTrue(start(round, 2).findViewById(R.id.adView) instanceof AdView);
        }
    }
}
