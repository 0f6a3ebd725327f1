/*
 * Holds the process-wide client configuration read from a properties file: server address,
 * algorithm names, logging switches, timestamp and PKCS1 settings, and the request timeout.
 * getInstance lazily creates the single shared object, loadConfig fills its fields from the file,
 * and the getters are read afterwards, notably getServerUrl and getTimeout by RequestClient.
 * Setters can change any field later, but each field is independent, so nothing re-derives one
 * from another.
 */
package cn.org.hx.client;

import cn.org.hx.exception.MSException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class PropConfig
{
  private Properties configFileProp = null;
  private String server = "";
  private String digestAlg = "";
  /**
   * Built from server only during loadConfig; setServer does not refresh it, and RequestClient
   * sends to this URL, not to server.
   */
  private URL serverUrl = null;
  /**
   * A string of milliseconds; loadConfig uses "10000" when the key is absent.
   */
  private String timeout = null;
  private boolean printLog = false;
  private String logFilePath;
  private String symmAlg;
  private String timestamp;
  private String pkcs1VerifyType;
  private static PropConfig config = null;
  private String asymmAlg;
  
  private PropConfig()
  {
    this.configFileProp = new Properties();
  }
  
  public static PropConfig getInstance()
  {
    // Locking on the class makes the null check and creation atomic, so concurrent first callers
    // share one instance; getConfig returns null until this has run.
    synchronized (PropConfig.class)
    {
      if (config == null) {
        config = new PropConfig();
      }
      return config;
    }
  }
  
  public void loadConfig(String filePath, boolean isReload)
    throws MSException
  {
    File configfile = new File(filePath);
    
    InputStream is = null;
    try
    {
      // A real file on disk wins; otherwise filePath is tried as a classpath resource, so a path
      // such as /client.properties can name a file packaged with the classes.
      if ((configfile.exists()) && (!configfile.isDirectory()))
      {
        is = new FileInputStream(configfile);
      }
      else
      {
        // fall back to a classpath resource
        if ((!configfile.exists()) || (configfile.isDirectory())) {
          is = getClass().getResourceAsStream(filePath);
        }
      }
      if (is == null) {
        throw new MSException("C10000029", "没有找到该文件");
      }
      // load adds to the existing Properties, so keys from an earlier load stay unless the new
      // file redefines them.
      this.configFileProp.load(is);
      
      // Absent keys yield null here, replacing the empty-string defaults of server and digestAlg.
      this.server = this.configFileProp.getProperty("Server");
      
      this.digestAlg = this.configFileProp.getProperty("DigestAlg");
      
      // Boolean.valueOf is true only for "true" in any case: "TRUE" enables logging, while "yes",
      // "1" or a missing key leave it false.
      this.printLog = Boolean.valueOf(this.configFileProp.getProperty("PrintLog")).booleanValue();
      
      this.logFilePath = this.configFileProp.getProperty("logFilePath");
      
      this.symmAlg = this.configFileProp.getProperty("SymmAlg");
      
      this.asymmAlg = this.configFileProp.getProperty("ASymmAlg");
      
      this.timestamp = this.configFileProp.getProperty("TimeStamp");
      
      this.pkcs1VerifyType = this.configFileProp.getProperty("PKCS1VerifyType");
      
      this.timeout = (this.configFileProp.getProperty("timeout") == null ? "10000" : this.configFileProp.getProperty("timeout"));
      try
      {
        // A missing or malformed Server value throws here; serverUrl then becomes null, so
        // RequestClient refuses to send.
        this.serverUrl = new URL(this.server);
      }
      catch (Exception e)
      {
        this.serverUrl = null;
      }
    }
    catch (FileNotFoundException e)
    {
      // Reached if the file vanishes or cannot be opened between the exists check and
      // FileInputStream.
      throw new MSException("C10000029", "没有找到该文件");
    }
    catch (IOException e)
    {
      throw new MSException("C10000031", "IO操作异常");
    }
    finally
    {
      // Closing runs whether loading succeeded or failed; a close failure is ignored so it cannot
      // mask the outcome.
      try
      {
        if (is != null) {
          is.close();
        }
      }
      catch (IOException e) {}
    }
  }
  
  public Properties getConfigFileProp()
  {
    return this.configFileProp;
  }
  
  public void setConfigFileProp(Properties configFileProp)
  {
    this.configFileProp = configFileProp;
  }
  
  public String getServer()
  {
    return this.server;
  }
  
  public void setServer(String server)
  {
    this.server = server;
  }
  
  public String getDigestAlg()
  {
    return this.digestAlg;
  }
  
  public void setDigestAlg(String digestAlg)
  {
    this.digestAlg = digestAlg;
  }
  
  public URL getServerUrl()
  {
    return this.serverUrl;
  }
  
  public void setServerUrl(URL serverUrl)
  {
    this.serverUrl = serverUrl;
  }
  
  public String getTimeout()
  {
    return this.timeout;
  }
  
  public void setTimeout(String timeout)
  {
    this.timeout = timeout;
  }
  
  public boolean isPrintLog()
  {
    return this.printLog;
  }
  
  public void setPrintLog(boolean printLog)
  {
    this.printLog = printLog;
  }
  
  public String getLogFilePath()
  {
    return this.logFilePath;
  }
  
  public void setLogFilePath(String logFilePath)
  {
    this.logFilePath = logFilePath;
  }
  
  public String getSymmAlg()
  {
    return this.symmAlg;
  }
  
  public void setSymmAlg(String symmAlg)
  {
    this.symmAlg = symmAlg;
  }
  
  public String getTimestamp()
  {
    return this.timestamp;
  }
  
  public void setTimestamp(String timestamp)
  {
    this.timestamp = timestamp;
  }
  
  public String getPkcs1VerifyType()
  {
    return this.pkcs1VerifyType;
  }
  
  public void setPkcs1VerifyType(String pkcs1VerifyType)
  {
    this.pkcs1VerifyType = pkcs1VerifyType;
  }
  
  public static PropConfig getConfig()
  {
    return config;
  }
  
  public static void setConfig(PropConfig config)
  {
    // Replaces the shared instance that getInstance returns from then on.
    PropConfig.config = config;
  }
  
  public String getAsymmAlg()
  {
    return this.asymmAlg;
  }
  
  public void setAsymmAlg(String asymmAlg)
  {
    this.asymmAlg = asymmAlg;
  }
}
