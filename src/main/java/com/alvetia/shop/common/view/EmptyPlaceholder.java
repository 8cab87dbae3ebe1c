/*
 * An empty package-private class with no fields or methods.
 */
package com.alvetia.shop.common.view;

class EmptyPlaceholder {

}
