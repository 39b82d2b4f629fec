/*
 * Holds a GlobalLayoutHandler given at construction behind the StateListener interface, declaring
 * no methods of its own.
 */
package app.ui.attach;

import state.StateTracker.StateListener;

public class CallbackHolder implements StateListener {

    public CallbackHolder(GlobalLayoutHandler globalLayoutHandler) {
        this.handler = globalLayoutHandler;
    }

    public final GlobalLayoutHandler handler;
}
