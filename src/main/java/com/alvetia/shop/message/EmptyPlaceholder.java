/*
 * Empty class with no members or behavior.
 */
package com.alvetia.shop.message;

class EmptyPlaceholder {
}
