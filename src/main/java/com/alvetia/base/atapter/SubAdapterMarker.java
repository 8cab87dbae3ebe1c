/*
 * Empty interface with no members, implemented by SingleViewSubAdapter.
 */
package com.alvetia.base.atapter;

public  interface SubAdapterMarker {
}
