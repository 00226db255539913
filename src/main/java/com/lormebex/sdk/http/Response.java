/*
 * Read-only view of a finished call: parsed data, status, error code and raw body.
 */
package com.lormebex.sdk.http;

public  abstract  class Response
{
  public abstract  Object getData();

  public abstract  int getStatusCode();

  public abstract  int getErrorCode();
  
  public abstract  String getBody();
}
