/*
 * Wraps one mutable row position in an object.
 */
package com.alvetia.shop.message.group.position;

public class GroupPosition {

    public int position;

    public GroupPosition(int position) {
        this.position = position;
    }
}
