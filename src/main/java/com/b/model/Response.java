package com.b.model;

/**
 * Generic response interface used by payment providers.
 */
public interface Response {

    /**
     * Returns the response code provided by the server or a local error code.
     *
     * @return integer response code
     */
    int getCode();

    /**
     * Returns a human readable description or JSON string returned by the server.
     *
     * @return description
     */
    String getDesc();
}
