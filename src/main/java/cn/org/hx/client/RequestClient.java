/*
 * Posts one request to the configured server over HTTP and returns the reply as a map. Every
 * non-body entry of the input map becomes a request header and the "body" byte array becomes the
 * POST body; on return, each response header contributes its first value and the reply bytes go
 * under "body". Server-reported errors in the errorcode and errormsg headers, connection problems
 * and read failures all surface as MSException with distinct codes.
 */
package cn.org.hx.client;

import cn.org.hx.exception.MSException;
import cn.org.hx.log.SLog;
import cn.org.hx.log.SLogFactory;
import cn.org.hx.utils.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class RequestClient
{
  private static SLog log = SLogFactory.newInstance().getDSSLog();
  
  public static Map<String, Object> send(Map<String, Object> map)
    throws MSException
  {
    URL url = PropConfig.getInstance().getServerUrl();
    if (url == null) {
      throw new MSException("C10000009", "url为空！");
    }
    if ((map == null) || (map.size() == 0)) {
      throw new MSException("C10000010", "报文输入为空！");
    }
    HttpURLConnection httpurlconnection = null;
    OutputStream outputstream = null;
    InputStream in = null;
    try
    {
      httpurlconnection = (HttpURLConnection)url.openConnection();
      
      String timeout = PropConfig.getInstance().getTimeout();
      if ((timeout != null) && (!"".equals(timeout))) {
        // This is a JVM-wide system property, so it reaches other connections in the process too;
        // an empty configured timeout falls back to 10000 ms.
        System.setProperty("sun.net.client.defaultReadTimeout", timeout);
      } else {
        System.setProperty("sun.net.client.defaultReadTimeout", "10000");
      }
      httpurlconnection.setDoOutput(true);
      httpurlconnection.setUseCaches(false);
      httpurlconnection.setRequestMethod("POST");
      httpurlconnection.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
      httpurlconnection.setRequestProperty("Connection", "close");
      // setRequestProperty replaces the earlier value, so the Content-Type actually sent is
      // application/octet-stream.
      httpurlconnection.setRequestProperty("Content-Type", "application/octet-stream");
      
      byte[] body = new byte[0];
      int length = 0;
      log.info(new StringBuilder("req : ").append(map).toString());
      if (map != null)
      {
        // every entry except the body is sent as a request header
        Iterator<String> it = map.keySet().iterator();
        
        while (it.hasNext())
        {
          String key = it.next();
          if (!"body".equals(key))
          {
            // Values must be Strings; any other type throws ClassCastException, which the catch
            // below reports as C10000011.
            String value = (String)map.get(key);
            if (value == null) {
              value = "";
            }
            httpurlconnection.setRequestProperty(
              key, value);
          }
        }
        // Without a body entry the request still goes out, with an empty body and Content-Length
        // 0.
        byte[] bs = (byte[])map.get("body");
        if (bs != null) {
          body = bs;
        }
        if (body != null) {
          length = body.length;
        }
      }
      httpurlconnection.setRequestProperty("Content-Length", 
        Integer.toString(length));
      outputstream = httpurlconnection.getOutputStream();
      outputstream.write(body);
      outputstream.flush();
    }
    catch (Exception ex)
    {
      try
      {
        if (outputstream != null) {
          outputstream.close();
        }
      }
      catch (Exception e) {}
      try
      {
        if (httpurlconnection != null) {
          httpurlconnection.disconnect();
        }
      }
      catch (Exception e) {}
      // Any failure while connecting or writing becomes C10000011, after best-effort cleanup, with
      // the original exception text as detail.
      throw new MSException("C10000011", "发送请求失败！", ex.toString());
    }
    try
    {
      in = httpurlconnection.getInputStream();
      String errorCode = httpurlconnection.getHeaderField("errorcode");
      // A header of "0" or none at all means success; otherwise the Base64 errormsg header is
      // decoded with the platform charset into the exception message.
      if ((!StringUtils.isEmpty(errorCode)) && (!"0".equals(errorCode))) {
        throw new MSException(errorCode, 
          new String(Base64.decode(httpurlconnection.getHeaderField("errormsg"))));
      }
      ByteArrayOutputStream bout = new ByteArrayOutputStream();
      byte[] content = new byte[1024];
      int length = -1;
      // Reads in 1 KB chunks until read returns -1 at end of stream.
      while ((length = in.read(content)) > 0) {
        bout.write(content, 0, length);
      }
      content = bout.toByteArray();
      Map<String, Object> resMap = new HashMap<String, Object>();
      Map<String, List<String>> headerFields = httpurlconnection.getHeaderFields();
      
      // response headers (first value each) plus the body
      Iterator<String> it = headerFields.keySet().iterator();
      while (it.hasNext())
      {
        String key = it.next();
        // Only the first value of a repeated header is kept; the status line appears under a null
        // key, which HashMap accepts.
        resMap.put(key, headerFields.get(key).get(0));
      }
      resMap.put("body", content);
      log.info(new StringBuilder("resp : ").append(resMap).toString());
      return resMap;
    }
    catch (MSException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // Any other exception here, including the IOException that getInputStream throws for HTTP
      // error statuses, is reported as C10000013.
      throw new MSException("C10000013", "获取返回报文超时！");
    }
    finally
    {
      // An IOException while closing is thrown from finally, which replaces the map being returned
      // or any exception already propagating.
      if (outputstream != null) {
        try
        {
          outputstream.close();
        }
        catch (IOException e)
        {
          throw new MSException(e.toString());
        }
      }
      if (in != null) {
        try
        {
          in.close();
        }
        catch (IOException e)
        {
          throw new MSException(e.toString(), e);
        }
      }
      if (httpurlconnection != null) {
        httpurlconnection.disconnect();
      }
    }
  }
}
