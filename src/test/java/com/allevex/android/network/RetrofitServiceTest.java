package com.allevex.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.allevex.android.JobTestBase;
import com.allevex.android.network.dto.ErrorDto;
import com.allevex.android.network.service.manager.OtherManager;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RetrofitServiceTest extends JobTestBase {

    private NetworkError recoverError() {
        AtomicReference<NetworkError> error = new AtomicReference<>();
        new OtherManager(RuntimeEnvironment.getApplication()).recover("nobody@example.com", new IRequestListener<ErrorDto>() {
            @Override
            public void onSuccess(ErrorDto result) {
            }

            @Override
            public void onError(NetworkError e) {
                error.set(e);
            }
        });
        waitUntil(() -> error.get() != null);
        return error.get();
    }

    @Test
    public void httpErrorReachesOnErrorWithStatusAndReason() {
        NetworkError error = recoverError();

        assertEquals(404, error.getMCode());
        assertEquals("Not Found", error.getMErrorMessage());
    }

    @Test
    public void transportFailureReachesOnErrorWithCodeAndText() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("api.url", "http://127.0.0.1:" + socket.getLocalPort());
        }

        NetworkError error = recoverError();

        assertEquals(NetworkError.TRANSPORT_ERROR, error.getMCode());
        assertNotNull(error.getMErrorMessage());
    }
}
