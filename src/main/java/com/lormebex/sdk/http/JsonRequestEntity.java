/*
 * Sends the builder's parameters as a JSON object body instead of a query string.
 */
package com.lormebex.sdk.http;

import org.apache.http.HttpEntity;

import com.lormebex.sdk.json.ApiJson;

public final class JsonRequestEntity extends RequestEntity
{
  public final HttpEntity build(UrlBuilder uriBuilder) {
    String params =  new ApiJson(uriBuilder.getParams()).toString(); 
    return toStringEntity(params);
  }
}
