/*
 * Checks how request failures reach a listener and what a sign-up request puts on the wire. Two
 * tests call OtherManager.recover and read the NetworkError its listener gets: one runs against
 * the test server, which answers that call with 404, and one against a loopback port where nothing
 * listens. The third uses a bare server socket as the API address and reads the raw request line
 * that the sitter sign-up sends.
 */
package com.allevex.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.allevex.android.BackendTestBase;
import com.allevex.android.network.dto.ErrorDto;
import com.allevex.android.network.dto.SitterDto;
import com.allevex.android.network.retrofit.RetrofitService;
import com.allevex.android.network.service.manager.OtherManager;
import com.allevex.android.network.service.manager.SitterManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RetrofitServiceTest extends BackendTestBase {

    /**
     * Waits only for onError. A success would never set the reference, so waitUntil would fail
     * after its timeout.
     */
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
        // Binds a free port and closes it at once, so the URL points at a port that accepts no
        // connection and the request fails before any HTTP response.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty(RetrofitService.API_URL_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort());
        }

        NetworkError error = recoverError();

        // TRANSPORT_ERROR marks a failure with no HTTP status, unlike the 404 above. Only the
        // presence of the message is checked, not its exact text.
        assertEquals(NetworkError.TRANSPORT_ERROR, error.getMCode());
        assertNotNull(error.getMErrorMessage());
    }

    @Test
    public void sitterSignUpSendsThePasswordInTheBodyNotTheUrl() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            // Limits the accept below to fifteen seconds, so the test fails instead of hanging if
            // no request arrives.
            socket.setSoTimeout(15000);
            System.setProperty(RetrofitService.API_URL_PROPERTY, "http://127.0.0.1:" + socket.getLocalPort());
            // The listener does nothing, because the socket never answers. Only what the client
            // sends is read.
            new SitterManager(RuntimeEnvironment.getApplication()).createSitter("sam@example.com", "Sam", "Lee", "password1", new IRequestListener<SitterDto>() {
                @Override
                public void onSuccess(SitterDto result) {
                }

                @Override
                public void onError(NetworkError e) {
                }
            });
            try (Socket client = socket.accept()) {
                // The request line is what server and proxy logs record: no form field in it.
                assertEquals("POST /sitters/ HTTP/1.1", new BufferedReader(new InputStreamReader(client.getInputStream())).readLine());
            }
        }
    }
}
