/*
 * The first addListener snapshots the counters and schedules sample, which then reposts itself
 * every second until removeListener drops the last listener and cancels it. rx, tx and lastTime
 * always hold the previous sample, and startTime holds the moment monitoring began, which is
 * reported as connected.
 */
package app.vpn.core.traffic;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * While it has listeners, samples the device's total byte counts once a second on the main looper
 * and reports the speed since the last sample in bits per second.
 */
public class TrafficMonitor {
    public interface TrafficListener {
        void onTrafficUpdate(long down, long up, long elapsed, long connected);
    }

    public static final List<TrafficListener> listeners = new CopyOnWriteArrayList<>();
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static long rx, tx, lastTime, startTime;

    public static final Runnable sample = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.elapsedRealtime();
            long newRx = TrafficStats.getTotalRxBytes();
            long newTx = TrafficStats.getTotalTxBytes();
            long elapsed = now - lastTime;
            // Guards the division when the clock has not moved.
            if (elapsed > 0) {
                // Bytes times 8 bits times 1000 ms per second, divided by the elapsed ms: 250000
                // bytes in 1000 ms gives 2000000 bits per second, and 2000 bytes gives 16000.
                long down = (newRx - rx) * 8000 / elapsed;
                long up = (newTx - tx) * 8000 / elapsed;
                for (TrafficListener listener : listeners)
                    listener.onTrafficUpdate(down, up, elapsed, now - startTime);
            }
            rx = newRx;
            tx = newTx;
            lastTime = now;
            handler.postDelayed(this, 1000);
        }
    };

    public static void addListener(TrafficListener listener) {
        // The counters are reset only when monitoring starts, so a later listener shares the
        // running sample and startTime.
        if (listeners.isEmpty()) {
            startTime = lastTime = SystemClock.elapsedRealtime();
            rx = TrafficStats.getTotalRxBytes();
            tx = TrafficStats.getTotalTxBytes();
            handler.postDelayed(sample, 1000);
        }
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public static void removeListener(TrafficListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty())
            handler.removeCallbacks(sample);
    }
}
