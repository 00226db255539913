/*
 * Fixed set of media type constants, each wrapping one MIME string; the private constructor keeps
 * other code from creating more.
 */
package com.lormebex.sdk.http;

public final class MediaType
{
  public static final MediaType JSON = new MediaType("text/json");
  public static final MediaType XML;
  public static final MediaType HTML;
  public static final MediaType FORM_URLENCODED;
  public static final MediaType PROTOBUF;
  private String mimeType;

  /**
   * Static initializers run in text order at class load, so every constant is set before first
   * use.
   */
  static
  {
    XML = new MediaType("text/xml");
    HTML = new MediaType("text/html");
    FORM_URLENCODED = new MediaType("application/x-www-form-urlencoded");
    PROTOBUF = new MediaType("application/protobuf");
  }

  private MediaType(String mimeType) {
    this.mimeType = mimeType;
  }

  public final String getMimeType(){
    return this.mimeType;
  }

  public final String toString()
  {
    return this.mimeType;
  }
}
