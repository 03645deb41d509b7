package com.belriria;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belriria.stub.StubServer;
import com.belriria.util.SettingStore;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Shared test support: the server stand-in, a clean application state, and waiting for threads. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the server stand-in once and points the app's HTTP at it through the proxy settings. */
    public static StubServer server() {
        return StubServer.start();
    }

    /** Drops the singletons that still hold the previous test's application. */
    public static void resetApp() {
        setStatic(SettingStore.class, "instance", null);
    }

    public static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
