/*
 * Works out each round's answer from the numbers and operators on its screen and checks that the
 * answer opens the next round in both game types. The last round must instead show the win toast
 * and keep its clock stopped. solve picks a formula by round class, and baseFirst and pictureFirst
 * invert a single "a op b = total" row to find the picture.
 */
package com.selvatra.figureme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Each round in plus and in minus mode: the number that a player works out from the labels and
 * totals on the screen opens the next round.
 */
public class RoundsTest extends GameTest {

    /** The picture's number in a row that reads "base op picture = total". */
    private static int baseFirst(int base, String op, int total) {
        // For example, 20 - p = 13 gives p = 7, and 20 + p = 26 gives p = 6.
        return op.equals("+") ? total - base : base - total;
    }

    /** The picture's number in a row that reads "picture op base = total". */
    private static int pictureFirst(String op, int base, int total) {
        // For example, p - 5 = 9 gives p = 14, and p + 5 = 9 gives p = 4.
        return op.equals("+") ? total - base : total + base;
    }

    private void solves(Class<?> round, Class<?> next) throws Exception {
        for (int gameType = 1; gameType <= 2; gameType++) {
            Activity activity = start(round, gameType);
            // "" + turns the int into the text typed into the answer field.
            answer(activity, "" + solve(activity));
            assertEquals(round + " type " + gameType, next, opened(activity));
        }
    }

    private static int solve(Activity a) {
        if (a instanceof ClassicGame) {
            return baseFirst(20, text(a, R.id.minus1), number(a, R.id.result1));
        }
        if (a instanceof PlusLevel2) {
            // Row one uses the fixed base 17; the second-row total less that picture is the
            // answer, e.g. 17 + p = 25 gives p = 8, and result1roll2 30 gives 22.
            return number(a, R.id.result1roll2) - baseFirst(17, text(a, R.id.minus1), number(a, R.id.result1));
        }
        if (a instanceof PlusLevel3 || a instanceof PlusLevel4) {
            // Here the base is read from firstNumber rather than fixed.
            return number(a, R.id.result1roll2) - baseFirst(number(a, R.id.firstNumber),
                    text(a, R.id.minus1), number(a, R.id.result1));
        }
        if (a instanceof PlusA1) {
            // The row-0 picture, plus result1, less the fixed 23.
            return baseFirst(number(a, R.id.firstNumber0), text(a, R.id.minus0), number(a, R.id.result0))
                    + number(a, R.id.result1) - 23;
        }
        // Only PlusA2 and PlusA3 reach this point: row 0 total less 12 or 15, plus the row-1
        // picture, which comes first in its row.
        int base0 = a instanceof PlusA2 ? 12 : 15;
        return number(a, R.id.result0) - base0
                + pictureFirst(text(a, R.id.minus1), number(a, R.id.firstNumber1), number(a, R.id.result1));
    }

    @Test
    public void round1() throws Exception {
        solves(ClassicGame.class, PlusLevel2.class);
    }

    @Test
    public void round2() throws Exception {
        solves(PlusLevel2.class, PlusLevel3.class);
    }

    @Test
    public void round3() throws Exception {
        solves(PlusLevel3.class, PlusLevel4.class);
    }

    @Test
    public void round4() throws Exception {
        solves(PlusLevel4.class, PlusA1.class);
    }

    @Test
    public void round5() throws Exception {
        solves(PlusA1.class, PlusA2.class);
    }

    @Test
    public void round6() throws Exception {
        solves(PlusA2.class, PlusA3.class);
    }

    @Test
    public void round7StopsTheClockAndShowsTheWin() throws Exception {
        for (int gameType = 1; gameType <= 2; gameType++) {
            PlusA3 last = (PlusA3) start(PlusA3.class, gameType);
            answer(last, "" + solve(last));
            assertEquals("You Win!.", ShadowToast.getTextOfLatestToast());
            // Waits past a whole tick, then idles; count still at 30 shows that no tick ran after
            // the win.
            Thread.sleep(1200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(30, last.count);
            assertNull(opened(last));
        }
    }
}
