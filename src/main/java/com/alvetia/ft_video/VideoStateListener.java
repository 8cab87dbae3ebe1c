/*
 * An empty interface with no methods, so implementing it adds no behaviour.
 */
package com.alvetia.ft_video;

public interface VideoStateListener {
}
