package com.valrinex.quyou;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the host's part. Run it with `mvn -q test -Dtest=AppStart` (README).
 * Robolectric creates MyApplication from the manifest; LauncherActivity is not in the build yet,
 * so it stops after the Application and says so.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] Application: " + app.getClass().getName());
        System.out.println("[start] LauncherActivity is not in the build yet (see README)");
    }
}
