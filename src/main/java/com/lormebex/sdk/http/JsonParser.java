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
  public final Object parse(HttpEntity paramHttpEntity)
  {
    return parseJson(paramHttpEntity);
  }

  private ApiJson parseJson(HttpEntity paramHttpEntity)
  {
    Header localHeader = paramHttpEntity.getContentEncoding();
    Object localObject2 =  paramHttpEntity;
    if (localHeader != null)
    {
      if ((localHeader.getValue() != null) && (localHeader.getValue().contains("gzip")))
        localObject2 = new BodyParser.GzipEntity(paramHttpEntity);
      
    }
    
    String str;
	try {
		str = EntityUtils.toString((HttpEntity)localObject2, "UTF-8");
	      if (BaseClient.retainBody)
	          this.lastBody = str;
	      if ((str != null) && (str.length() >= 3))
	          return new ApiJson(str);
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
