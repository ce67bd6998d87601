/*
 * Checks that showVungleAd() gives false and logs nothing before an activity launch initialises
 * Vungle, then gives true and logs playAd.
 */
package com.calromex.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {

    @Test
    public void videoAdPlaysOnlyOnceVungleIsInitialised() throws Exception {
        assertFalse(MainActivity.showVungleAd());
        assertEquals(List.of(), MainActivityTest.log("Vungle"));

        MainActivityTest.launch();

        assertTrue(MainActivity.showVungleAd());
        assertTrue(MainActivityTest.log("Vungle").contains("playAd"));
    }
}
