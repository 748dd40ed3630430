package com.norvavel.develop.transport.utils.rxbus.event;

/**
 * Sent after a task changed, so the homepage reloads its list.
 */
public class RefreshListEvent {
}
