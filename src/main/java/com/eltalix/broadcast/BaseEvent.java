package com.eltalix.broadcast;

/**
 * Common base of the events posted on the RxBus.
 */
public class BaseEvent {
}
