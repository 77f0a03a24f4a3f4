package com.allevex.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import io.realm.Realm;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each job test runs the app under Robolectric against a fresh in-process backend on a loopback
 * port, with an empty local store.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    protected BackendServer mServer;

    @Before
    public void startBackend() {
        mServer = new BackendServer(0).start();
        System.setProperty("api.url", mServer.getUrl());
        Realm.getDefaultInstance().deleteAll();
    }

    @After
    public void stopBackend() {
        mServer.stop();
        System.clearProperty("api.url");
    }

    /**
     * Runs the main looper until the condition holds (replies arrive on other threads, then post
     * to the main thread); fails after five seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}
