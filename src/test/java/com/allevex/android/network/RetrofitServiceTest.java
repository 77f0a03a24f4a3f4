package com.allevex.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.allevex.android.network.dto.ErrorDto;
import com.allevex.android.network.service.manager.OtherManager;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RetrofitServiceTest {

    private HttpServer mServer;

    @After
    public void tearDown() {
        if (mServer != null) {
            mServer.stop(0);
        }
        System.clearProperty("api.url");
    }

    private NetworkError recoverError() throws Exception {
        AtomicReference<NetworkError> error = new AtomicReference<>();
        new OtherManager(RuntimeEnvironment.getApplication()).recover("anne@example.com", new IRequestListener<ErrorDto>() {
            @Override
            public void onSuccess(ErrorDto result) {
            }

            @Override
            public void onError(NetworkError e) {
                error.set(e);
            }
        });
        for (int i = 0; i < 100 && error.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return error.get();
    }

    @Test
    public void httpErrorReachesOnErrorWithStatusAndReason() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        mServer.start();
        System.setProperty("api.url", "http://127.0.0.1:" + mServer.getAddress().getPort());

        NetworkError error = recoverError();

        assertEquals(403, error.getMCode());
        assertEquals("Forbidden", error.getMErrorMessage());
    }

    @Test
    public void transportFailureReachesOnErrorWithCodeAndText() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("api.url", "http://127.0.0.1:" + port);

        NetworkError error = recoverError();

        assertEquals(NetworkError.TRANSPORT_ERROR, error.getMCode());
        assertNotNull(error.getMErrorMessage());
    }
}
