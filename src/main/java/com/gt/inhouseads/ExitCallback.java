/*
 * Implemented by the screen that shows ExitDialog; each button calls one method.
 */
package com.gt.inhouseads;

/** What ExitDialog's buttons do on the screen that opened it. */
public interface ExitCallback {
    void finishWithAd();

    void closeApp();
}
