/*
 * Event type with no fields; only its class can carry meaning when it is posted.
 */
package com.alvetia.shop.message.chat.redpacket.event;

public class RPMessageEvent {
}
