/*
 * Callback interface that receives one text message through notifyMessage.
 */
package com.b.model;

public interface MessageListener {
    void notifyMessage(String message);
}
