/*
 * Exercises the HTTP layer against the server that WithServer starts for the class and reaches by
 * proxy, which records each request it receives as one text line. The first test sends a form body
 * and a JSON body through DefaultRestClient, then checks both the parsed answers and the recorded
 * lines, and finally a connection that is refused. The second test uses UrlBuilder, HeaderMap and
 * JsonParser directly, with no network, to pin down their exact string and list results.
 */
package com.lormebex.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lormebex.sdk.json.ApiJson;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.apache.http.entity.BasicHttpEntity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import standin.WithServer;

public class RestClientTest extends WithServer {
    /**
     * Returns the newest recorded request, whose line begins "METHOD host path". The server is
     * static for the whole class, so this list also holds lines from earlier tests. It throws if
     * nothing has been received yet.
     */
    private static String last() {
        List<String> received = server.received();
        return received.get(received.size() - 1);
    }

    @Test
    public void sendsFormAndJsonBodiesAndReadsTheAnswers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // System.nanoTime gives a different address on each run.
        String email = "rest" + System.nanoTime() + "@player.example";
        Response form = DefaultRestClient.create(context).path("/gump/reg.do")
                .param("email", email).param("passwd", "secret 1&2").post();
        assertEquals(200, form.getStatusCode());
        // 100000 is the same code that SessionParserTest treats as success.
        assertEquals(100000, ((ApiJson) form.getData()).getInt("code"));
        assertTrue(form.getBody().contains("sessionKey"));
        assertTrue(last().startsWith("POST https://api.service.example /gump/reg.do"));
        // The recorded line holds the decoded value, so the space and the '&' came through form
        // encoding intact.
        assertTrue(last().contains("passwd=secret 1&2"));

        Response json = DefaultRestClient.createWithUri(context, "http://stats.example")
                .setEntityBuilder(new JsonRequestEntity()).path("ping?app=sdk&stream=sce")
                .param("event", "page_view").param("payload", new ApiJson().put("pageId", "p1")).post();
        assertEquals(100000, ((ApiJson) json.getData()).getInt("code"));
        assertTrue(last().startsWith("POST http://stats.example /ping"));
        assertTrue(last().contains("pageId"));

        // Nothing listens on port 1. The client reports the failure in the Response, as error code
        // -1 with null data, rather than throwing.
        Response refused = DefaultRestClient.createWithUri(context, "http://localhost:1").path("/x").get();
        assertEquals(-1, refused.getErrorCode());
        assertNull(refused.getData());
    }

    @Test
    public void urlQueryHeadersAndGzipBodies() throws Exception {
        UrlBuilder url = new UrlBuilder(URI.create("http://api.service.example"));
        // addPathSegment appends the text exactly as given. That keeps the double slash and the
        // embedded "?a=1", so toUriWithQuery adds a second '?' before the params. The space
        // becomes '+', '&' becomes %26, and the null value becomes an empty "none=".
        url.addPathSegment("/v1/order/generate.do?a=1");
        url.addParam("name", "a b&c");
        url.addParam("none", null);
        assertEquals("http://api.service.example//v1/order/generate.do?a=1?name=a+b%26c&none=",
                url.toUriWithQuery().toString());
        // toUri leaves the params out.
        assertEquals("http://api.service.example//v1/order/generate.do?a=1", url.toUri().toString());

        HeaderMap headers = new HeaderMap();
        headers.add("Accept", "text/json");
        // Adding the same name and value again is ignored, and values keep the order they were
        // added in. set then replaces every value for the name.
        headers.add("Accept", "text/json");
        headers.add("Accept", "text/xml");
        assertEquals(Arrays.asList("text/json", "text/xml"), headers.get("Accept"));
        headers.set("Accept", "text/html");
        assertEquals(Arrays.asList("text/html"), headers.get("Accept"));

        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(zipped);
        gzip.write("{\"code\":100000}".getBytes("UTF-8"));
        gzip.close();
        BasicHttpEntity entity = new BasicHttpEntity();
        entity.setContent(new java.io.ByteArrayInputStream(zipped.toByteArray()));
        // With Content-Encoding gzip, parse inflates the body before reading the JSON.
        entity.setContentEncoding("gzip");
        JsonParser parser = new JsonParser();
        assertEquals(100000, ((ApiJson) parser.parse(entity)).getInt("code"));
        BasicHttpEntity plain = new BasicHttpEntity();
        plain.setContent(new java.io.ByteArrayInputStream("{}".getBytes("UTF-8")));
        // An uncompressed entity whose JSON is the empty object parses to null.
        assertNull(parser.parse(plain));
    }
}
