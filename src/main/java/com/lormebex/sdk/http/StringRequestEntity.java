/*
 * Sends the parameters as a form-encoded body such as "a=1&b=x+y", the same text buildQuery gives
 * for URLs.
 */
package com.lormebex.sdk.http;

import android.util.Log;

import org.apache.http.HttpEntity;

public final class StringRequestEntity extends RequestEntity
{
  public final HttpEntity build(UrlBuilder urlBuilder)
  {
    String params = urlBuilder.buildQuery();
    Log.d("RequestEntityImplString", "params str:"+params);
    return toStringEntity(params);
  }
}
