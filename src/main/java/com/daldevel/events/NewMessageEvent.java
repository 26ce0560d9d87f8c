/*
 * Carries no data, so only its type distinguishes this event from others.
 */
package com.daldevel.events;

public class NewMessageEvent {
}
