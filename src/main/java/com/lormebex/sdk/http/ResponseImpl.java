package com.lormebex.sdk.http;

public final class ResponseImpl extends Response
{
  private int statusCode;
  private int errorCode;
  private Object data;
  private String body;
  private MultiValueMap headers = new HeaderMap();
  public final void setBody(String paramString)
  {
    this.body = paramString;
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
  protected final void setStatusCode(int paramInt)
  {
    this.statusCode = paramInt;
  }
  public final void setErrorCode(int paramInt)
  {
    this.errorCode = paramInt;
  }

  protected final void setData(Object paramObject)
  {
    this.data = paramObject;
  }
  public final void setHeader(String paramString1, String paramString2)
  {
    if (paramString2 == null)
      this.headers.remove(paramString1);
    else
      this.headers.set(paramString1, paramString2.toString());
  }
}
