package app.image.filter;

public class ProcessTask
  implements Runnable
{
  public final ImageSourceProcessor owner;
  
  public ProcessTask(ImageSourceProcessor paramImageSourceProcessor)
  {
    this.owner = paramImageSourceProcessor;
  }
  
  /**
   * Runs the whole sequence on the executor thread, since processNext works through every
   * remaining item.
   */
  public void run()
  {
    this.owner.processNext();
  }
}
