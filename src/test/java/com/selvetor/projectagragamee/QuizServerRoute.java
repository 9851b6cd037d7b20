package com.selvetor.projectagragamee;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.function.BooleanSupplier;

import quizserver.QuizServer;

/**
 * Routes the app's https://*.example requests (Volley's and Glide's own) to a QuizServer stand-in
 * on 127.0.0.1, keeping path and query, as this machine's name lookup would.
 */
final class QuizServerRoute {

    private QuizServerRoute() {
    }

    /** Starts a QuizServer on a free port and routes the .example hosts to it. */
    static QuizServer start() {
        QuizServer server;
        try {
            server = QuizServer.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("quizserver.port", Integer.toString(server.port()));
        // The factory can be set once per JVM; Robolectric may load this class in several class loaders.
        if (System.getProperty("quizserver.routed") == null) {
            System.setProperty("quizserver.routed", "true");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    if (!u.getHost().endsWith(".example")) {
                        throw new IOException("No route to " + u.getHost());
                    }
                    return new URL("http", "127.0.0.1", Integer.getInteger("quizserver.port"), u.getFile()).openConnection();
                }
            });
        }
        return server;
    }

    /**
     * Idles the main looper, moving its clock 20 ms a step (answers from other threads are due only
     * then), until done answers true or about maxMillis have passed.
     */
    static void idleUntil(BooleanSupplier done, long maxMillis) {
        for (long waited = 0; waited <= maxMillis; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
