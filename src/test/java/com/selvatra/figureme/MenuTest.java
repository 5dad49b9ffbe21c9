/*
 * Checks the two screens that lead into a round. Each menu button must store its game type under
 * "GameType" in "MyPref" and open ClassicGame, and Gameover's button must open MainActivity.
 */
package com.selvatra.figureme;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MenuTest extends GameTest {

    @Test
    public void plusAndMinusStoreTheirGameTypeAndStartTheFirstRound() throws Exception {
        int[] buttons = {R.id.plusButton, R.id.minusButton};
        for (int gameType = 1; gameType <= 2; gameType++) {
            MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
            // buttons[gameType - 1] maps type 1 to plusButton and type 2 to minusButton.
            menu.findViewById(buttons[gameType - 1]).performClick();
            // Default 0 matches neither type, so a value that was never stored fails.
            assertEquals(gameType, RuntimeEnvironment.getApplication()
                    .getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("GameType", 0));
            assertEquals(ClassicGame.class, opened(menu));
        }
    }

    @Test
    public void playAgainGoesBackToTheMenu() throws Exception {
        Gameover gameover = Robolectric.buildActivity(Gameover.class).setup().get();
        gameover.findViewById(R.id.playAgain).performClick();
        assertEquals(MainActivity.class, opened(gameover));
    }
}
