/*
 * Builds HttpURLConnection objects from URL strings. Any failure is logged to the NETWORK category
 * and returns null instead of throwing. The class holds no state, and its Dagger adapter provides
 * it as a singleton.
 */
package com.evvolin.consutlatnforpeds.net;

import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Retrieve HttpUrlConnections.
 * createConnection returns the opened HttpUrlConnection ... or null in case of exception
 */
@Singleton
public class HttpUrlConnectionFactory
{
  @Inject
  public HttpUrlConnectionFactory()
  {

  }

  public HttpURLConnection createConnection(String url)
  {
    //handles malformed URL No protcol
    HttpURLConnection urlConnection = null;
    try
    {
      // openConnection only creates the connection object. No request is sent until the caller
      // configures and connects it.
      urlConnection = (HttpURLConnection) new URL(url).openConnection();
    } catch (MalformedURLException e)
    {
      DpsLog.e(DpsLogCategory.NETWORK,e);
    } catch (IOException e)
    {
      DpsLog.e(DpsLogCategory.NETWORK, e);
    }
    return urlConnection;
  }
}
