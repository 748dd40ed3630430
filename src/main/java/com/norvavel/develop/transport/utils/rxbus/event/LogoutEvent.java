package com.norvavel.develop.transport.utils.rxbus.event;

/**
 * Sent when the user logs out.
 */
public class LogoutEvent {
}
