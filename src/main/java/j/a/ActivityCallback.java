package j.a;

/**
 * The screen hosting a CameraHolder: the holder asks it to take the picture when automatic
 * capture has seen the same document long enough. Pictures taken are handed to the screen by the
 * holder itself (see CameraHolder.jpegCallback).
 */
public interface ActivityCallback {
    void takePicture();
}
