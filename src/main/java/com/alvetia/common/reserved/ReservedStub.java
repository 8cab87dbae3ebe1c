/*
 * Declares an empty public class with no fields or methods.
 */
package com.alvetia.common.reserved;

public class ReservedStub 
{
}
