package com.lormebex.sdk.http;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UrlBuilder
{
  private URI baseUri;
  private List pathSegments = new ArrayList();
  private LinkedHashMap params = new LinkedHashMap();

  public UrlBuilder(URI baseUri)
  {
    this.baseUri = baseUri;
  }

  public final void addPathSegment(String paramString) {
    this.pathSegments.add(paramString);
  }

  public final void addParam(String paramString, Object paramObject){
    this.params.put(paramString, paramObject);
  }

  public final URI toUri(){
    return URI.create(new StringBuilder(String.valueOf(this.baseUri.toString())).append(buildPath()).toString());
  }

  public final URI toUriWithQuery(){
    StringBuilder localStringBuilder1 = new StringBuilder(String.valueOf(this.baseUri.toString()));
    String str = buildPath();
    StringBuilder localStringBuilder2 = new StringBuilder(str);
    String temp = buildQuery();
    if ((temp != null) && (temp.length() > 0))
    {
      localStringBuilder2.append("?").append(temp);
    }
    return URI.create(localStringBuilder1.append(localStringBuilder2.toString()).toString());
  }

  private String buildPath()
  {
    Object localObject;
    if ((this.pathSegments == null) || (this.pathSegments.size() <= 0))
      localObject = "";
    else {
      localObject = new StringBuilder();
      Iterator iterator = pathSegments.iterator();
      while (iterator.hasNext()) {
        ((StringBuilder)localObject).append("/").append((String)iterator.next());
      }
      localObject = localObject.toString();
    }
    return ((String)localObject);
  }

  // Builds "key=value&..." with URL-encoded values.
  public final String buildQuery(){
    String str;
    if ((this.params == null) || (this.params.size() <= 0)) {
    	str = "";
    } else {

        StringBuilder localStringBuilder = new StringBuilder();
        Iterator localIterator = this.params.entrySet().iterator();

        int i = 0;
        while (localIterator.hasNext())
          {
            Map.Entry localEntry = (Map.Entry)localIterator.next();
            if (i > 0) {
              localStringBuilder.append("&");
            }
            try {
              Object localObject = localEntry.getValue();
              localStringBuilder.append((String)localEntry.getKey()).append("=")
                      .append(URLEncoder.encode(localObject == null ? "" : localObject.toString(), "utf-8"));
            }
            catch (UnsupportedEncodingException localUnsupportedEncodingException)
            {
            	localUnsupportedEncodingException.printStackTrace();
            }
            i++;
          }

         str = localStringBuilder.toString();
    }
    return str;
  }

  public final LinkedHashMap getParams()
  {
    return this.params;
  }
}
