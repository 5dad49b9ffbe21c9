/*
 * Checks the splash screen launchgame: it shows "FigureMe" and opens MainActivity only after three
 * seconds, then finishes. It also checks that a recreated splash waits its own three seconds and
 * opens the menu just once. menuOpened polls opened every 100 ms, because the delay runs in real
 * time, and gives up 10 s after the time it is given.
 */
package com.selvatra.figureme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends GameTest {

    /** The screen that the splash opens, waited for up to 10 s from since, or null for none. */
    private static Class<?> menuOpened(launchgame splash, long since) throws Exception {
        Class<?> menu = null;
        while (menu == null && System.currentTimeMillis() - since < 10000) {
            Thread.sleep(100);
            menu = opened(splash);
        }
        // On timeout this returns null, so the caller's assertEquals fails rather than hanging.
        return menu;
    }

    @Test
    public void splashOpensTheMenuAfterThreeSeconds() throws Exception {
        long started = System.currentTimeMillis();
        launchgame splash = Robolectric.buildActivity(launchgame.class).setup().get();
        // The content frame's first child is the layout root, and its first child is the title
        // text.
        ViewGroup splashLayout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("FigureMe", ((TextView) splashLayout.getChildAt(0)).getText().toString());
        // Checked right after setup, before the three seconds can pass.
        assertNull(opened(splash));
        assertEquals(MainActivity.class, menuOpened(splash, started));
        assertTrue(System.currentTimeMillis() - started >= 3000);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingOrRotatingTheSplashOpensTheMenuOnlyOnce() throws Exception {
        Robolectric.buildActivity(launchgame.class).setup().get().onBackPressed();
        ActivityController<launchgame> rotated = Robolectric.buildActivity(launchgame.class).setup();
        rotated.recreate();
        long recreated = System.currentTimeMillis();
        // The wait is measured from the recreation, so the delay restarts with the new instance.
        assertEquals(MainActivity.class, menuOpened(rotated.get(), recreated));
        assertTrue(System.currentTimeMillis() - recreated >= 3000);
        // After half a second more, no further start is seen, so the menu was opened only once.
        Thread.sleep(500);
        assertNull(opened(rotated.get()));
    }
}
