package com.ralravel.calendar;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app; not part of the suite (its name does not match surefire's *Test pattern).
 * Run: mvn -q test -Dtest=Launcher   -> boots MyApplication and the launcher activity with the
 * stand-ins of stubs/ running, and writes target/screen.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTestSupport {
    @Test
    public void launch() throws Exception {
        Activity a = launcher().get();
        Thread.sleep(1000);
        waitFor("first screen", () -> true);
        System.out.println("Launched " + RuntimeEnvironment.getApplication().getClass().getName() + " / "
                + a.getClass().getName() + " -> " + Screenshot.save(a, "target/screen.png").getAbsolutePath());
    }
}
