/*
 * PlatformHelper keeps one of these through setCallHandler and sends every answer for the game
 * through SendMessageToCpp.
 */
package com.components;

import org.json.JSONObject;

/**
 * The way back from the platform and statistics helpers: SendMessage for the app's own events,
 * SendMessageToCpp for answers to the game.
 */
public interface ComponentProtocol {
    void SendMessage(String message, JSONObject items);

    void SendMessageToCpp(String method, JSONObject params);
}
