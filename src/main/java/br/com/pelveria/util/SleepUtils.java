/*
 * Pauses the calling thread. An interrupt ends the pause early and sets the thread's interrupt
 * flag again instead of throwing.
 */
package br.com.pelveria.util;

/**
 * Pausas da thread corrente
 */
public final class SleepUtils {

    private SleepUtils() {
    }

    public static void pauseSeconds(int seconds) {
        pauseMilliSeconds(seconds * 1000);
    }

    public static void pauseMilliSeconds(int milliSeconds) {
        try {
            Thread.sleep(milliSeconds);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }
}
