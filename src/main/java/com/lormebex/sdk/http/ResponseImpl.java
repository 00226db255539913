/*
 * Mutable Response filled field by field; the status and data setters are protected, so only code
 * in this package can set them.
 */
package com.lormebex.sdk.http;

public final class ResponseImpl extends Response
{
  private int statusCode;
  private int errorCode;
  private Object data;
  private String body;
  private MultiValueMap headers = new HeaderMap();
  public final void setBody(String body)
  {
    this.body = body;
  }
  public final String getBody()
  {
    return this.body;
  }
  public final Object getData()
  {
    return this.data;
  }
  public final int getStatusCode()
  {
    return this.statusCode;
  }
  public final int getErrorCode()
  {
    return this.errorCode;
  }
  protected final void setStatusCode(int statusCode)
  {
    this.statusCode = statusCode;
  }
  public final void setErrorCode(int errorCode)
  {
    this.errorCode = errorCode;
  }

  protected final void setData(Object data)
  {
    this.data = data;
  }
  public final void setHeader(String name, String value)
  {
    // A null value removes the header; otherwise set replaces any earlier values with this one.
    if (value == null)
      this.headers.remove(name);
    else
      this.headers.set(name, value);
  }
}
