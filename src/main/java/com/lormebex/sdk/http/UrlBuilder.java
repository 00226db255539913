/*
 * Gathers path segments and query parameters on top of a base URI and renders them as a full URI,
 * a query string, or the raw parameter map for body builders.
 */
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
  /**
   * Insertion-ordered, so parameters render in the order first added; re-adding a name replaces
   * its value but keeps its place.
   */
  private LinkedHashMap params = new LinkedHashMap();

  public UrlBuilder(URI baseUri)
  {
    this.baseUri = baseUri;
  }

  public final void addPathSegment(String segment) {
    this.pathSegments.add(segment);
  }

  public final void addParam(String name, Object value){
    this.params.put(name, value);
  }

  public final URI toUri(){
    // Plain string concatenation of the base text and the path, with no separator or encoding, so
    // a base ending in a slash gives a double slash.
    return URI.create(new StringBuilder(String.valueOf(this.baseUri.toString())).append(buildPath()).toString());
  }

  public final URI toUriWithQuery(){
    StringBuilder uri = new StringBuilder(String.valueOf(this.baseUri.toString()));
    StringBuilder pathAndQuery = new StringBuilder(buildPath());
    String query = buildQuery();
    // The "?" is added only when at least one parameter exists.
    if ((query != null) && (query.length() > 0))
    {
      pathAndQuery.append("?").append(query);
    }
    return URI.create(uri.append(pathAndQuery.toString()).toString());
  }

  private String buildPath()
  {
    Object path;
    if ((this.pathSegments == null) || (this.pathSegments.size() <= 0))
      path = "";
    else {
      path = new StringBuilder();
      Iterator iterator = pathSegments.iterator();
      // Each segment gets a leading "/", so ["v1", "users"] gives "/v1/users"; segments are not
      // encoded.
      while (iterator.hasNext()) {
        ((StringBuilder)path).append("/").append((String)iterator.next());
      }
      path = path.toString();
    }
    return ((String)path);
  }

  // Builds "key=value&..." with URL-encoded values.
  public final String buildQuery(){
    String query;
    if ((this.params == null) || (this.params.size() <= 0)) {
    	query = "";
    } else {

        StringBuilder builder = new StringBuilder();
        Iterator iterator = this.params.entrySet().iterator();

        int i = 0;
        while (iterator.hasNext())
          {
            Map.Entry entry = (Map.Entry)iterator.next();
            // The counter puts "&" between entries, never before the first.
            if (i > 0) {
              builder.append("&");
            }
            try {
              Object value = entry.getValue();
              // Keys are cast to String and inserted unencoded; a null value renders as "name=".
              builder.append((String)entry.getKey()).append("=")
                      .append(URLEncoder.encode(value == null ? "" : value.toString(), "utf-8"));
            }
            catch (UnsupportedEncodingException e)
            {
            	e.printStackTrace();
            }
            i++;
          }

         query = builder.toString();
    }
    return query;
  }

  public final LinkedHashMap getParams()
  {
    // Returns the live map, so changes made through it alter later queries.
    return this.params;
  }
}
