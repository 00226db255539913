/*
 * Fluent client that adds path segments, query parameters and headers, then on get or post hands
 * the URL builder, headers, body builder and parser to a new Connection and keeps the returned
 * Response. The overridden RequestBuilder methods route through BaseClient-typed variants so
 * chains keep the concrete type. State builds up across calls, so a reused client resends
 * everything added before.
 */
package com.lormebex.sdk.http;

import java.net.URI;

public class BaseClient extends AbstractRequest {
	RequestEntity entityBuilder;
	BodyParser parser;
	Response response;
	Connection connection;
	/**
	 * Static and shared by every client; JsonParser reads it to decide whether to keep the raw
	 * body text.
	 */
	public static boolean retainBody = false;

	@Override
	public final RequestBuilder contentType(final MediaType mediaType) {
		// withContentType calls the inherited MediaType overload, which dispatches back to the
		// String override below, so no loop forms.
		return this.withContentType(mediaType);
	}

	@Override
	public final RequestBuilder contentType(final String contentType) {

		return super.contentType(contentType);
	}

	@Override
	public final RequestBuilder header(final String headerName, final Object... headerValues) {
		return this.headerValues(headerName, headerValues);
	}

	@Override
	public final RequestBuilder acceptTypes(final MediaType... mediaTypes) {
		return this.accepts(mediaTypes);
	}

	@Override
	public final RequestBuilder acceptEncodings(final String... encodings) {
		return this.acceptEncodingList(encodings);
	}

	protected BaseClient(String baseUri) {
		super(URI.create(baseUri));
		this.entityBuilder = new StringRequestEntity();
		this.parser = new JsonParser();
	}

	public final BaseClient path(String pathSegment) {
		this.urlBuilder.addPathSegment(pathSegment);
		return this;
	}

	public final BaseClient param(String paramName, Object paramValue) {
		this.urlBuilder.addParam(paramName, paramValue);
		return this;
	}

	public final Response get() {
		this.execute(Connection.Method.GET);
		return this.response;
	}

	public final Response post() {
		this.execute(Connection.Method.POST);
		return this.response;
	}

	private void execute(Connection.Method method) {
		// A fresh Connection for each call; its result is stored in the response field that get
		// and post return.
		this.connection = new Connection();
		this.response = this.connection.send(this.urlBuilder, method,
				this.headers, this.entityBuilder, this.parser);
	}

	public final BaseClient withContentType(MediaType mediaType) {
		// The cast holds because the inherited setters return this.
		return (BaseClient) super.contentType(mediaType);
	}

	public final BaseClient accepts(MediaType... mediaTypes) {
		return (BaseClient) super.acceptTypes(mediaTypes);
	}

	public final BaseClient acceptEncodingList(String... encodings) {
		return (BaseClient) super.acceptEncodings(encodings);
	}

	public final BaseClient headerValues(String headerName,
			Object... headerValues) {
		return (BaseClient) super.header(headerName, headerValues);
	}

	public final BaseClient setEntityBuilder(RequestEntity requestEntity) {
		this.entityBuilder = requestEntity;
		return this;
	}

}
