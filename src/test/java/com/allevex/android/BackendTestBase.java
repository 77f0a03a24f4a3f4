package com.allevex.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.allevex.android.network.IRequestListener;
import com.allevex.android.network.NetworkError;
import com.allevex.android.network.dto.ParentDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.service.manager.ParentManager;
import com.allevex.android.network.service.manager.SitterManager;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test runs the app under Robolectric against a fresh in-process backend on a loopback
 * port, with an empty local store.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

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
     * to the main thread); fails after fifteen seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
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

    /**
     * Runs one manager call and returns what its listener gets; fails on an error.
     */
    public static <T> T await(Consumer<IRequestListener<T>> call) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<NetworkError> error = new AtomicReference<>();
        boolean[] done = {false};
        call.accept(new IRequestListener<T>() {
            @Override
            public void onSuccess(T value) {
                result.set(value);
                done[0] = true;
            }

            @Override
            public void onError(NetworkError e) {
                error.set(e);
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
        if (error.get() != null) {
            throw new AssertionError("request failed: " + error.get());
        }
        return result.get();
    }

    protected static BBSitterApplication app() {
        return (BBSitterApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Signs a parent up on the server and stores the session, as registration does.
     */
    protected static ParentDto signUpParent(String email) {
        ParentDto parent = await(l -> new ParentManager(app()).createParent(email, "Anne", "Martin", "password1", l));
        app().createUser(parent.getAuthToken(), parent);
        return parent;
    }

    /**
     * Signs a sitter up on the server and stores the session, as registration does.
     */
    protected static SitterDto signUpSitter(String email) {
        SitterDto sitter = await(l -> new SitterManager(app()).createSitter(email, "Sam", "Lee", "password1", l));
        app().createUser(sitter.getAuthToken(), sitter);
        return sitter;
    }
}
