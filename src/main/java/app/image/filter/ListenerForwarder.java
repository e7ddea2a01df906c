package app.image.filter;

/**
 * Passes a task's progress and finish events straight on to a FilterSession listener.
 */
public class ListenerForwarder implements ProcessingTask.TaskListener {
    public final FilterSession.ProgressListener listener;

    public ListenerForwarder(FilterSession session, FilterSession.ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgress(int percent) {
        // A null listener turns both callbacks into no-ops.
        if (this.listener != null) {
            this.listener.onProgress(percent);
        }
    }

    @Override
    public void onFinished(boolean cancelled, String errorMsg) {
        if (this.listener != null) {
            this.listener.onFinished(cancelled, errorMsg);
        }
    }
}
