// Starts the three stand-ins in stubs/ (panel, Xtream server, TMDB) on 127.0.0.1 and points the
// app's settings at them (system properties gerencia.url and tmdb.url). Used by the tests and the
// start; not part of the app.
package com.studio.gpcpro.stubs;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class Stubs {
    private static Stubs running;

    public final XtreamStub xtream;
    public final PanelStub panel;
    public final TmdbStub tmdb;

    private Stubs() throws IOException {
        xtream = new XtreamStub();
        panel = new PanelStub(xtream.getBaseUrl());
        tmdb = new TmdbStub();
        System.setProperty("gerencia.url", getPanelUrl() + "/");
        System.setProperty("tmdb.url", getTmdbUrl() + "/");
    }

    /** The running stand-ins, started on the first call. */
    public static synchronized Stubs start() {
        if (running == null) {
            try {
                running = new Stubs();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    public static synchronized void stop() {
        if (running == null) return;
        running.xtream.stop();
        running.panel.stop();
        running.tmdb.stop();
        running = null;
    }

    /** Base URLs, http://127.0.0.1:port without a trailing slash. */
    public String getPanelUrl() { return panel.getBaseUrl(); }

    public String getXtreamUrl() { return xtream.getBaseUrl(); }

    public String getTmdbUrl() { return tmdb.getBaseUrl(); }
}
