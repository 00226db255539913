/*
 * Sends one HTTP request and turns the answer into a ResponseImpl. send chooses the URL form by
 * method, adds every header value, writes a POST body, reads the body by status, and passes it
 * through the BodyParser. Any IOException sets error code -1 instead of throwing, and the response
 * is still returned.
 */
package com.lormebex.sdk.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.BasicHttpEntity;

/**
 * Sends one request and reads its answer. A request that fails gets a response with error code
 * -1 and no body.
 */
final class Connection {
	enum Method {
		GET, POST
	}

	final Response send(UrlBuilder urlBuilder, Method method, MultiValueMap headers,
			RequestEntity requestEntity, BodyParser parser) {
		ResponseImpl response = new ResponseImpl();
		HttpURLConnection connection = null;
		try {
			boolean post = method == Method.POST;
			// POST uses the URI without the query, since its data goes in the entity. GET uses the
			// URI with the query.
			connection = (HttpURLConnection) (post ? urlBuilder.toUri() : urlBuilder.toUriWithQuery())
					.toURL().openConnection();
			// Connecting and reading are each limited to 30 seconds. Going past either limit
			// throws an IOException and so gives error code -1.
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod(method.name());
			Iterator iterator = headers.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				// Each value of a multi-valued header is added on its own, so a key with two
				// values sends that header twice.
				for (Object value : (List) entry.getValue()) {
					connection.addRequestProperty(entry.getKey().toString(), value.toString());
				}
			}
			if (post) {
				connection.setDoOutput(true);
				// The entity is built from the same UrlBuilder and fully written and closed before
				// the status is read.
				HttpEntity entity = requestEntity.build(urlBuilder);
				OutputStream out = connection.getOutputStream();
				entity.writeTo(out);
				out.close();
			}
			response.setStatusCode(connection.getResponseCode());
			// A status of 400 or more reads the error stream, so error bodies are still parsed.
			// That stream can be null, which leaves the body empty.
			InputStream in = response.getStatusCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
				in.close();
			}
			// Wraps the buffered bytes in an entity that carries the server's content type and
			// encoding for the parser.
			BasicHttpEntity body = new BasicHttpEntity();
			body.setContent(new ByteArrayInputStream(bytes.toByteArray()));
			body.setContentLength(bytes.size());
			body.setContentType(connection.getContentType());
			body.setContentEncoding(connection.getContentEncoding());
			response.setData(parser.parse(body));
			response.setBody(parser.getLastBody());
		} catch (IOException e) {
			e.printStackTrace();
			response.setErrorCode(-1);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return response;
	}
}
