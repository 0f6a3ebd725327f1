/*
 * Hands out security-engine clients after loading the shared PropConfig configuration once per
 * class loader.
 */
package cn.org.hx;

import cn.org.hx.client.PropConfig;
import cn.org.hx.exception.MSException;

public class SOF_SecurityEngineDealFactory
{
  /**
   * Static, so it is shared by every factory instance; it is set only after a load succeeds, so a
   * failed load leaves it false and the next getClient retries.
   */
  private static boolean IS_INITED = false;
  
  public static SOF_SecurityEngineDealFactory newInstance()
    throws MSException
  {
    return new SOF_SecurityEngineDealFactory();
  }
  
  public SOF_SecurityEngineDeal getClient(String configPath)
    throws MSException
  {
    init(configPath);
    return new SOF_SecurityEngineDealImpl();
  }
  
  private void init(String configPath)
    throws MSException
  {
    synchronized (SOF_SecurityEngineDealFactory.class)
    {
      // The path is checked on every call, even after loading; a later call with a different path
      // loads nothing new.
      if ((configPath == null) || ("".equals(configPath)))
      {
        throw new MSException("");
      }
      if (!IS_INITED) {
        try
        {
          PropConfig.getInstance().loadConfig(configPath, false);
        }
        catch (MSException e)
        {
          throw new MSException("");
        }
      }
      IS_INITED = true;
    }
  }
}
