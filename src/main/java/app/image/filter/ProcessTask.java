/*
 * Runs the owner's processNext on the executor thread, which starts the chain.
 */
package app.image.filter;

public class ProcessTask
  implements Runnable
{
  public final ImageSourceProcessor owner;
  
  public ProcessTask(ImageSourceProcessor processor)
  {
    this.owner = processor;
  }
  
  public void run()
  {
    this.owner.processNext();
  }
}
