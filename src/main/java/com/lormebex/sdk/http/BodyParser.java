/*
 * Base for response parsers that keeps the last raw body text, plus a wrapper that inflates
 * gzip-compressed entities when read.
 */
package com.lormebex.sdk.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public abstract class BodyParser
{
  /**
   * Filled by subclasses; stays null until a parse stores text.
   */
  protected String lastBody;

  public final String getLastBody()
  {
    return this.lastBody;
  }

  public abstract Object parse(HttpEntity entity);

  // Decompresses a gzip-encoded entity on read.
  public static final class GzipEntity extends HttpEntityWrapper
  {
    public GzipEntity(HttpEntity entity)
    {
      super(entity);
    }

    public final InputStream getContent()
      throws IOException
    {
      // Each call builds a new gzip stream around the wrapped entity's content.
      return new GZIPInputStream(this.wrappedEntity.getContent());
    }

    // Length after decompression is unknown.
    public final long getContentLength()
    {
      return -1L;
    }


  }
}
