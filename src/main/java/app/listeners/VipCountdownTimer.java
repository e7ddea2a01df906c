/*
 * Shows the remaining time of the subscribe screen's countdown as mm:ss on each tick and hides the
 * countdown block when the timer finishes.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.view.View;

import pdf.scanner.pdf.reader.image.scan.activity.VipSubscribeActivity;

public class VipCountdownTimer extends CountDownTimer {
    private final VipSubscribeActivity activity;

    public VipCountdownTimer(VipSubscribeActivity activity, long time, long interval) {
        super(time, interval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.mClDowntime.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // E.g. 125000 ms gives 2 minutes and 5 seconds, shown as "02:05"; minutes are not capped
        // at 59 and get a leading zero only below 10.
        long minutes = millisUntilFinished / 60000;
        long seconds = (millisUntilFinished - (60000 * minutes)) / 1000;

        StringBuilder sb = new StringBuilder();
        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(minutes).append(":");
        if (seconds < 10) {
            sb.append("0");
        }
        sb.append(seconds);

        activity.mTvDowntime.setText(sb.toString());
    }
}
