/*
 * An immutable event: the code and payload are fixed at construction, and the one-argument
 * constructor leaves data null, so getData() returns null for events posted without a payload.
 */
package com.privinor.wonderlife.bean;

/**
 * What the app posts on the EventBus: an event code and, for some codes, a payload.
 */
public class EventCenter<T> {

    private final int eventCode;
    private final T data;

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
