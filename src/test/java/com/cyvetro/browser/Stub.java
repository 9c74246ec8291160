package com.cyvetro.browser;

import android.os.Looper;
import android.widget.EditText;

import com.cyvetro.browser.ui.activity.LoginActivity;

import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: the stand-in backend (stubs/server) behind the JVM's HTTP proxy setting, and a wait on the main looper. */
public final class Stub {
    private static HttpServer server;

    /** Starts StubServer once in this process and points http.proxyHost / http.proxyPort at it. */
    public static synchronized void start() {
        try {
            if (server == null) {
                server = (HttpServer) Class.forName("StubServer").getMethod("start", int.class, String.class)
                        .invoke(null, 0, "stubs/server/data");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(String name) {
        try {
            return (T) Class.forName("StubServer").getField(name).get(null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The last SMS code the stand-in gateway sent to the phone. */
    public static String code(String phone) {
        return Stub.<Map<String, String>>field("CODES").get(phone);
    }

    public static List<String> clicks() {
        return field("CLICKS");
    }

    /** Runs the main looper until the condition holds; HTTP answers arrive from other threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.nanoTime() + 15_000_000_000L;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Logs a new user in on the stand-in through LoginActivity's phone login, as a person would. */
    public static void login(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        login.findViewById(R.id.bt_code).performClick();
        await(() -> code(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(code(phone));
        login.findViewById(R.id.bt_login).performClick();
        await(login::isFinishing);
    }
}
