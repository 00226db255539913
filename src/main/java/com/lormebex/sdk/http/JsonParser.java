/*
 * Reads a response entity as UTF-8 text, inflating it first when Content-Encoding mentions gzip,
 * optionally keeps the text, and turns it into an ApiJson object; any failure yields null.
 */
package com.lormebex.sdk.http;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.ParseException;
import org.apache.http.util.EntityUtils;

import com.lormebex.sdk.json.ApiJson;
import com.lormebex.sdk.json.ApiJsonException;

public final class JsonParser extends BodyParser
{
  @Override
  public final Object parse(HttpEntity entity)
  {
    return parseJson(entity);
  }

  private ApiJson parseJson(HttpEntity entity)
  {
    Header contentEncoding = entity.getContentEncoding();
    HttpEntity source =  entity;
    if (contentEncoding != null)
    {
      // A substring check, so values such as "x-gzip" also match.
      if ((contentEncoding.getValue() != null) && (contentEncoding.getValue().contains("gzip")))
        source = new BodyParser.GzipEntity(entity);
      
    }
    
    String text;
	try {
		text = EntityUtils.toString(source, "UTF-8");
	      // The text is kept before parsing, so even an unparsable body is available through
	      // getLastBody.
	      if (BaseClient.retainBody)
	          this.lastBody = text;
	      // Bodies shorter than three characters give null; "{}" has length 2, for example.
	      if ((text != null) && (text.length() >= 3))
	          return new ApiJson(text);
	} catch (ParseException e) {
		e.printStackTrace();
	} catch (ApiJsonException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	}
    return null;
  }
}
