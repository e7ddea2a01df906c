/*
 * Copies each image in a project list into the app's Projects/SourceImage folder on a background
 * thread, first rotating it upright by its EXIF orientation, and points each item at its new file.
 * start resets the shared fields and submits a ProcessTask. processNext then handles the item at
 * index, advances index and calls itself until the list ends. After that it passes the same list
 * to the callback.
 */
package app.image.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

public class ImageSourceProcessor
{
  public Context context;
  public ResultCallback callback;
  public ExecutorService executor;
  public List<ProjectBean.ImageBean> items;
  /**
   * Position in items of the next image to handle. It rises by one for each item, whether the copy
   * succeeded or failed.
   */
  public int index;
  public String outputDir;
  
  // handles the image at the current index, then recurses to the next one
  public final void processNext()
  {
    if (this.index < this.items.size())
    {
      String sourcePath = this.items.get(this.index).getSourceImagePath();
      int rotation = 0;
      try
      {
        // rotation needed to show the image upright
        int orientation = new ExifInterface(sourcePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Mirrored and other orientations leave rotation at 0, so those images are saved
        // unrotated.
        switch (orientation)
        {
        case ExifInterface.ORIENTATION_ROTATE_180: 
          rotation = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_90: 
          rotation = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270: 
          rotation = 270;
          break;
        default: 
          break;
        }
      }
      catch (IOException e)
      {
        // If the EXIF header can't be read, rotation just stays 0 and the image is still copied.
        e.printStackTrace();
      }
      try
      {
        Bitmap source = ImageUtils.loadBitmap(this.context, this.items.get(this.index).getSourceImagePath());
        if (rotation != 0)
        {
          Bitmap rotated = ImageUtils.rotateBitmap(source, rotation);
          // The file name joins the tag and the index, so index 2 gives source_<tag>2.jpg in
          // outputDir.
          File saved = ImageUtils.saveBitmap(rotated, this.outputDir, "source_" + ImageUtils.fileNameTag() + this.index + ".jpg");
          this.items.get(this.index).setSourceImagePath(saved.getPath());
          this.index += 1;
          ImageUtils.recycleBitmap(source);
          ImageUtils.recycleBitmap(rotated);
        }
        else
        {
          File saved = ImageUtils.saveBitmap(source, this.outputDir, "source_" + ImageUtils.fileNameTag() + this.index + ".jpg");
          this.items.get(this.index).setSourceImagePath(saved.getPath());
          this.index += 1;
          ImageUtils.recycleBitmap(source);
        }
        // Recursion takes the place of a loop, so the stack grows by one frame per item.
        processNext();
      }
      catch (IOException e)
      {
        e.printStackTrace();
        // keep the original path for this item and go on with the rest
        this.index += 1;
        processNext();
      }
      catch (OutOfMemoryError e)
      {
        e.printStackTrace();
        this.index += 1;
        processNext();
      }
    }
    else if (this.callback != null)
    {
      // Runs on the executor thread. Without a callback the items are still updated in place.
      this.callback.onImagesProcessed(this.items);
    }
  }
  
  public void start(Context context, List<ProjectBean.ImageBean> items)
  {
    this.context = context;
    this.items = items;
    this.outputDir = context.getExternalFilesDir("Projects/SourceImage").getPath();
    this.index = 0;
    if (this.executor == null) {
      // Created once and reused by later calls to start.
      this.executor = Executors.newCachedThreadPool();
    }
    this.executor.execute(new ProcessTask(this));
  }
  
  public static abstract interface ResultCallback
  {
    public abstract void onImagesProcessed(List<ProjectBean.ImageBean> items);
  }
}
