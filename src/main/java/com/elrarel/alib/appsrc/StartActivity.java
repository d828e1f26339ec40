/*
 * Start screen that waits until AdConfig reports ready, then either shows a warning overlay or
 * moves on to MainActivity. scheduleStartup queues timed checks on the main-thread handler, and
 * each one reads the "WlVal" int from the "all_info_data" preferences, where 0 means the warning
 * has not been accepted yet. The callback passed to NativeAdHelper.fetchRemoteConfig receives a
 * dash-separated string and hands its parts to MainActivity.setServers. AdConfig.warningShown is
 * set while this screen is active and cleared in startMainActivity.
 */
package com.elrarel.alib.appsrc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.nativead.AdConfig;
import app.ads.nativead.AdManager;
import app.ads.nativead.NativeAdHelper;

public class StartActivity extends AppCompatActivity {
    // Holds the startup callbacks, so that onDestroy can remove the ones still pending.
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only messages with what == 1 are used, and obj must be a String: "a-b-c" becomes three
     * entries. A string of only dashes, such as "--", splits to an empty array and is skipped. A
     * failed cast or a null obj is swallowed. It always returns false, so the message counts as
     * not handled.
     */
    public Handler.Callback messageHandler = new Handler.Callback() {
        public boolean handleMessage(Message message) {
            try {
                if (message.what != 1) { return false;}
                String[] parts = ((String) message.obj).split("-");
                if (parts.length > 0) {
                    MainActivity.setServers(parts);
                }
            } catch (Throwable ignored) {
            }
            return false;
        }
    };

    public final void acceptWarning() {
        setWarningValue(1);
        startMainActivity();
    }

    public final void finishActivity() {
        finish();
    }

    /**
     * Yields 0 until setWarningValue stores another value, so the overlay appears on every start
     * until the user accepts.
     */
    public int getWarningValue() {
        return getSharedPreferences("all_info_data", MODE_PRIVATE).getInt("WlVal", 0);
    }

    public void setWarningValue(int value) {
        SharedPreferences.Editor editor = getSharedPreferences("all_info_data", MODE_PRIVATE).edit();
        editor.putInt("WlVal", value);
        // commit writes synchronously, so the accepted flag is stored before acceptWarning opens
        // MainActivity.
        editor.commit();
    }

    /**
     * If the ad config is already ready, the decision comes after 1 s. Otherwise readiness is
     * checked at 3 s and again at 6 s. If it is still not ready, the last callback at 9 s goes on
     * without checking it.
     */
    public final void scheduleStartup() {
        if (AdConfig.isReady()) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (StartActivity.this.getWarningValue() == 0) {
                        showWarningBackground();
                    } else {
                        startMainActivity();
                    }
                }
            }, 1000L);
        } else {
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (AdConfig.isReady()) {
                        if (StartActivity.this.getWarningValue() == 0) {
                            showWarningBackground();
                        } else {
                            startMainActivity();
                        }
                    } else {
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (AdConfig.isReady()) {
                                    if (getWarningValue() == 0) {
                                        showWarningBackground();
                                    } else {
                                        startMainActivity();
                                    }
                                } else {
                                    // This last step ignores AdConfig.isReady, so the screen can
                                    // never wait longer than 9 s.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            if (getWarningValue() == 0) {
                                                showWarningBackground();
                                            } else {
                                                startMainActivity();
                                            }
                                        }
                                    }, 3000L);
                                }
                            }
                        }, 3000L);
                    }
                }
            }, 3000L);
        }
    }

    public final void showWarningBackground() {
        this.findViewById(R.id.st_wl_bg).setVisibility(View.VISIBLE);
    }

    /**
     * The flags are set before MainActivity is started. finish removes this screen, so Back from
     * MainActivity does not return here.
     */
    public final void startMainActivity() {
        AdConfig.warningShown = false;
        MainActivity.adPending = true;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        AdConfig.logEvent(this, "start");
        finish();
    }

    // Back is ignored on the start screen.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The empty listener makes the overlay consume taps, so they do not reach the views
        // beneath it.
        findViewById(R.id.st_wl_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        findViewById(R.id.st_wl_xbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivity.this.finishActivity();
            }
        });
        findViewById(R.id.st_wl_accbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivity.this.acceptWarning();
            }
        });
        // The startup callbacks are delayed by at least 1 s on this same thread. So warningShown
        // is set to true below before any callback can reset it in startMainActivity.
        this.scheduleStartup();
        AdConfig.warningShown = true;
        try {
            // A failure while fetching is swallowed, so the start screen still appears and
            // proceeds.
            NativeAdHelper.fetchRemoteConfig(this, this.messageHandler);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, a callback still queued after the close button finishes the screen would
        // later show the overlay or open MainActivity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ad activity follows this screen's lifecycle and is paused here and resumed in onResume.
        AdManager.getInstance().pauseAds(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance().resumeAds(this);
    }
}
