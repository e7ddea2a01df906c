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

/**
 * Saves each source image upright into outputDir, repoints its path to the copy, then reports the
 * list.
 */
public class ImageSourceProcessor
{
  public Context context;
  public ResultCallback callback;
  public ExecutorService executor;
  public List<ProjectBean.ImageBean> items;
  public int index;
  public String outputDir;
  
  // handles the image at the current index, then recurses to the next one
  public final void processNext()
  {
    if (this.index < this.items.size())
    {
      String str = this.items.get(this.index).getSourceImagePath();
      int i = 0;
      try
      {
        // rotation needed to show the image upright
        int j = new ExifInterface(str).getAttributeInt("Orientation", 1);
        switch (j)
        {
        case 3: 
          i = 180;
          break;
        case 6: 
          i = 90;
          break;
        case 8: 
          i = 270;
          break;
        default: 
          break;
        }
      }
      catch (IOException localIOException1)
      {
        localIOException1.printStackTrace();
      }
      try
      {
        Bitmap localBitmap1 = ImageUtils.loadBitmap(this.context, this.items.get(this.index).getSourceImagePath());
        if (i != 0)
        {
          Bitmap localBitmap2 = ImageUtils.rotateBitmap(localBitmap1, i);
          // The index in the name keeps items with the same tag apart.
          File localFile = ImageUtils.saveBitmap(localBitmap2, this.outputDir, "source_" + ImageUtils.fileNameTag() + this.index + ".jpg");
          this.items.get(this.index).setSourceImagePath(localFile.getPath());
          // index advances only after the copy is saved and its path stored.
          this.index += 1;
          ImageUtils.recycleBitmap(localBitmap1);
          ImageUtils.recycleBitmap(localBitmap2);
        }
        else
        {
          File localFile = ImageUtils.saveBitmap(localBitmap1, this.outputDir, "source_" + ImageUtils.fileNameTag() + this.index + ".jpg");
          this.items.get(this.index).setSourceImagePath(localFile.getPath());
          this.index += 1;
          ImageUtils.recycleBitmap(localBitmap1);
        }
        processNext();
      }
      catch (IOException localIOException2)
      {
        localIOException2.printStackTrace();
        // keep the original path for this item and go on with the rest
        this.index += 1;
        processNext();
      }
      catch (OutOfMemoryError localOutOfMemoryError)
      {
        localOutOfMemoryError.printStackTrace();
        this.index += 1;
        processNext();
      }
    }
    else if (this.callback != null)
    {
      this.callback.onImagesProcessed(this.items);
    }
  }
  
  public void start(Context paramContext, List<ProjectBean.ImageBean> paramList)
  {
    this.context = paramContext;
    this.items = paramList;
    this.outputDir = paramContext.getExternalFilesDir("Projects/SourceImage").getPath();
    // Restarts from the first item. The executor is created once and reused by later calls.
    this.index = 0;
    if (this.executor == null) {
      this.executor = Executors.newCachedThreadPool();
    }
    this.executor.execute(new ProcessTask(this));
  }
  
  public static abstract interface ResultCallback
  {
    public abstract void onImagesProcessed(List<ProjectBean.ImageBean> paramList);
  }
}
