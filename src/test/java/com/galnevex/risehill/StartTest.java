package com.galnevex.risehill;

import android.app.Activity;

import com.galnevex.risehill.app.App;
import com.galnevex.risehill.ui.splash.activity.GuideActivity;
import com.galnevex.risehill.ui.splash.activity.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The program's start: App, the splash screen and its start chain against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    @Test
    public void firstStartGoesFromSplashToGuide() {
        AppDriver.server();
        assertTrue(AppDriver.app() instanceof App);
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof SplashActivity);
        Activity next = AppDriver.waitForNext(20000);
        assertEquals(GuideActivity.class, next.getClass());
    }
}
