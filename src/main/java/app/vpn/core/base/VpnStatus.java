/*
 * A static broadcaster: updateStateString records the state and level, then calls each listener
 * synchronously on the caller's thread.
 */
package app.vpn.core.base;

import com.elrarel.alib.spsrc.ConnectionStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The connection's last state and level, told to every registered listener as it changes.
 */
public class VpnStatus {
    public interface StateListener {
        void updateState(String state, String message, int resid, ConnectionStatus level);
    }

    public static String lastState = "NOPROCESS";
    public static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;
    /**
     * Copy-on-write, so listeners may add or remove themselves during a notification without
     * disturbing the loop.
     */
    public static final List<StateListener> listeners = new CopyOnWriteArrayList<>();

    public static void addStateListener(StateListener listener) {
        listeners.add(listener);
    }

    public static void removeStateListener(StateListener listener) {
        listeners.remove(listener);
    }

    public static void updateStateString(String state, String message, int resid, ConnectionStatus level) {
        // Stored before listeners run, so a listener that reads lastState or lastLevel sees the
        // new values; repeated states are not filtered out.
        lastState = state;
        lastLevel = level;
        for (StateListener listener : listeners)
            listener.updateState(state, message, resid, level);
    }
}
