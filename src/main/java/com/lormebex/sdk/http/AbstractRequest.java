/*
 * Collects request headers in a multi-value map and holds a URL builder made from the base URI;
 * each setter changes this shared state and returns the same object so calls can be chained.
 */
package com.lormebex.sdk.http;

import java.net.URI;

public abstract class AbstractRequest implements RequestBuilder
{
	MultiValueMap headers = new HeaderMap();
	UrlBuilder urlBuilder;

	protected AbstractRequest(URI uri)
	{
		this.urlBuilder = new UrlBuilder(uri);
	}
	
	// Sets the Content-Type header from the given media type.
	public RequestBuilder contentType(MediaType type){
		return contentType(type.getMimeType());
	}
	
	
	public RequestBuilder contentType(String contentType)
    {
        // set replaces any earlier Content-Type, so only the last call counts.
        headers.set("Content-Type", contentType);
        return this;
    }

	
	public RequestBuilder acceptTypes(MediaType... types){
		
		for (MediaType mediaType : types) {
			headers.add("Accept", mediaType.getMimeType());
		}
		return this;
	}
	
	
	public RequestBuilder acceptEncodings(String... encodings){
		for (String value : encodings) {
			headers.add("Accept-Encoding", value);
		}
		return this;
	}
	
	
	public RequestBuilder header(String headerName, Object... headerValues){
		// A null array is rejected here; a null element inside it throws from toString instead.
		if (headerValues == null) {
			throw new IllegalArgumentException();
		}
		for (Object value : headerValues) {
			headers.add(headerName, value.toString());
		}
		return this;
	}
	
}
