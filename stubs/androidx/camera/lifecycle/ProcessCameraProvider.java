// Stand-in for CameraX (androidx.camera) on a machine with no camera: see ProcessCameraProvider.setInputImage.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.DoneFuture;
import androidx.camera.core.StandInCamera;
import androidx.camera.core.UseCase;
import androidx.camera.core.UseCaseGroup;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provider of the stand-in camera (a machine here has no camera). bindToLifecycle attaches the use
 * cases to the one StandInCamera; they are active while their lifecycle is at least STARTED and are
 * unbound when it is destroyed or by unbindAll. What the camera "sees" is the input image.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private static volatile File inputImage;

    private final StandInCamera camera = new StandInCamera();
    private final Map<LifecycleOwner, List<UseCase>> bound = new HashMap<>();

    private ProcessCameraProvider() {
    }

    /**
     * Sets the input image: a JPEG file. Every analysis frame is made from it and every capture
     * writes its bytes; null (the default) means no frames and captures that fail. Set by a test or
     * by the start command (and cleared by a test when it is done, the setting is static).
     */
    public static void setInputImage(File jpeg) {
        inputImage = jpeg;
    }

    public static File getInputImage() {
        return inputImage;
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new DoneFuture<>(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCaseGroup group) {
        return bindToLifecycle(owner, selector, group.getUseCases().toArray(new UseCase[0]));
    }

    public synchronized Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        List<UseCase> list = bound.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            bound.put(owner, list);
            owner.getLifecycle().addObserver((LifecycleEventObserver) this::onLifecycleEvent);
        }
        boolean started = owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        for (UseCase useCase : useCases) {
            if (!list.contains(useCase)) {
                list.add(useCase);
            }
            useCase.attach(camera);
            useCase.setActive(started);
        }
        return camera;
    }

    public synchronized void unbindAll() {
        for (List<UseCase> list : bound.values()) {
            for (UseCase useCase : list) {
                useCase.attach(null);
            }
            list.clear();
        }
    }

    private synchronized void onLifecycleEvent(LifecycleOwner owner, Lifecycle.Event event) {
        List<UseCase> list = bound.get(owner);
        if (list == null) {
            return;
        }
        for (UseCase useCase : list) {
            if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_STOP) {
                useCase.setActive(event == Lifecycle.Event.ON_START);
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                useCase.attach(null);
            }
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            bound.remove(owner);
        }
    }
}
