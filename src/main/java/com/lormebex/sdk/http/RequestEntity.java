/*
 * Turns a URL builder's state into a request body, with a helper that wraps text as a UTF-8 string
 * entity.
 */
package com.lormebex.sdk.http;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public abstract class RequestEntity
{
  protected static StringEntity toStringEntity(String content)
  {
	StringEntity result;
	try {
		result  = new StringEntity(content, "UTF-8");
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
		// Callers get null if the charset is rejected.
		result = null;
	}
    return result;
  }

  public abstract HttpEntity build(UrlBuilder uriBuilder);
}
