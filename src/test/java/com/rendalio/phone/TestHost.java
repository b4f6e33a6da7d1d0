package com.rendalio.phone;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.rendalio.phone.activity.MainActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import storyserver.StoryServer;

/**
 * The host's part: the story server stand-in on a free port with the app's requests pointed at it
 * (as a rule, for each test), the app's start, and time for its answers.
 */
public final class TestHost extends ExternalResource {
    public StoryServer server;

    @Override
    protected void before() throws IOException {
        server = new StoryServer(0);
        System.setProperty("api.base", server.base());
    }

    @Override
    protected void after() {
        server.stop();
    }

    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static boolean await(BooleanSupplier done) throws InterruptedException {
        return await(200, done);
    }

    /** Runs the main looper, and gives the app's background requests time, until done holds or steps of 50 ms pass. */
    public static boolean await(int steps, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }
}
