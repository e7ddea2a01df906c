// Stand-in for CameraX (androidx.camera) on a machine with no camera: see ProcessCameraProvider.setInputImage.
package androidx.camera.core;

import android.util.Size;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Analysis use case. While it is bound to a started lifecycle, has an analyzer and an input image
 * is set, a thread hands the analyzer a YUV_420_888 frame of the input image on the executor it
 * gave, waits until the frame is closed, then sends the next one FRAME_INTERVAL_MS later (one frame
 * in flight, as with STRATEGY_KEEP_ONLY_LATEST). Builder settings are accepted and not applied.
 */
public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int OUTPUT_IMAGE_FORMAT_YUV_420_888 = 1;
    static final long FRAME_INTERVAL_MS = 100;

    private Executor executor;
    private Analyzer analyzer;
    private Thread pump;

    ImageAnalysis() {
    }

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
        changed();
    }

    public synchronized void clearAnalyzer() {
        executor = null;
        analyzer = null;
        changed();
    }

    @Override
    protected synchronized void changed() {
        boolean run = analyzer != null && isLive();
        if (run && pump == null) {
            pump = new Thread(this::pumpFrames, "stand-in camera frames");
            pump.setDaemon(true);
            pump.start();
        } else if (!run && pump != null) {
            pump.interrupt();
            pump = null;
        }
    }

    private void pumpFrames() {
        Thread self = Thread.currentThread();
        try {
            while (true) {
                Executor frameExecutor;
                Analyzer frameAnalyzer;
                synchronized (this) {
                    if (pump != self) {
                        return;
                    }
                    frameExecutor = executor;
                    frameAnalyzer = analyzer;
                }
                InputImage frame = InputImage.frame(viewPort);
                if (frame != null) {
                    try {
                        frameExecutor.execute(() -> frameAnalyzer.analyze(frame));
                    } catch (RejectedExecutionException e) {
                        // The executor was shut down: no more frames until a new analyzer is set.
                        synchronized (this) {
                            if (pump == self) {
                                pump = null;
                            }
                        }
                        return;
                    }
                    frame.awaitClose();
                }
                Thread.sleep(FRAME_INTERVAL_MS);
            }
        } catch (InterruptedException e) {
            // stopped by changed()
        }
    }

    public static final class Builder {
        public Builder setOutputImageFormat(int outputImageFormat) {
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
