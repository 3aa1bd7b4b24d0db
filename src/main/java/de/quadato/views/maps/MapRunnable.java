/*
 * Abstract Runnable whose run does nothing and whose finalize only calls Object's.
 */
package de.quadato.views.maps;

abstract class MapRunnable<T> implements Runnable {

    MapRunnable() {
    }

    @Override
    public final void run() {
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
    }
}
