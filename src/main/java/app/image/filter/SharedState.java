/*
 * Holds a single public static cache field that callers share.
 */
package app.image.filter;

import java.util.HashMap;

public class SharedState
{
  public static me.samlss.broccoli.Broccoli cache;
  
  static
  {
    new HashMap<>();
  }
}
