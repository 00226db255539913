/*
 * Method-free type returned by the fluent request setters so calls chain.
 */
package com.lormebex.sdk.http;

public abstract interface RequestBuilder
{
}
