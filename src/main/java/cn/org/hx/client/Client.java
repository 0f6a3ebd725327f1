/*
 * Sends one request through RequestClient and turns the raw reply into a ResponseSet with the
 * parser chosen by the reply's opt_type header; failures are printed to standard error and
 * rethrown.
 */
package cn.org.hx.client;

import cn.org.hx.exception.MSException;
import cn.org.hx.parser.Parser;
import cn.org.hx.request.RequestSet;
import cn.org.hx.response.ResponseSet;

import java.util.Map;

public class Client
{
  public ResponseSet request(RequestSet request)
    throws MSException
  {
    Map<String, Object> reqXML = request.write2Map();
    ResponseSet response = new ResponseSet();
    try
    {
      Map<String, Object> resStr = RequestClient.send(reqXML);
      // opt_type arrives as a response header, which RequestClient copies into the returned map.
      Parser parser = Parser.getInstance((String)resStr.get("opt_type"));
      response = parser.parse(resStr);
    }
    catch (MSException e)
    {
      response.setErrorCode(e.getCode());
      response.setErrorMsg(e.getDescription());
      
      System.err.println(new StringBuilder(String.valueOf(e.getCode())).append(" : ").append(e.getDescription()).toString());
      throw e;
    }
    return response;
  }
}
