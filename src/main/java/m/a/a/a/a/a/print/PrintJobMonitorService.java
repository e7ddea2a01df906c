package m.a.a.a.a.a.print;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.print.PrintJob;
import android.print.PrintManager;

import java.util.List;

/**
 * Started just before the app prints, so the process stays alive while the print job runs: it
 * checks the app's print jobs every two seconds and stops itself once none is queued, started or
 * blocked any more (or after ten minutes at the most).
 */
public class PrintJobMonitorService extends Service {
    private static final long CHECK_INTERVAL_MS = 2000L;
    private static final long MAX_RUN_MS = 10 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startedAt;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (hasActiveJobs() && System.currentTimeMillis() - startedAt < MAX_RUN_MS) {
                handler.postDelayed(this, CHECK_INTERVAL_MS);
            } else {
                stopSelf();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startedAt = System.currentTimeMillis();
        handler.removeCallbacks(check);
        // The first check waits, so the job the caller is about to create exists by then.
        handler.postDelayed(check, CHECK_INTERVAL_MS);
        return START_NOT_STICKY;
    }

    private boolean hasActiveJobs() {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        if (printManager == null) {
            return false;
        }
        List<PrintJob> jobs = printManager.getPrintJobs();
        for (PrintJob job : jobs) {
            if (job.isQueued() || job.isStarted() || job.isBlocked()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
