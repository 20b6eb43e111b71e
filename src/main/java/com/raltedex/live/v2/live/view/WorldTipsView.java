/*
 * Declares an empty class with no fields or methods.
 */
package com.raltedex.live.v2.live.view;

public class WorldTipsView
{
}
