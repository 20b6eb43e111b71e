/*
 * Empty generic class that LMgr uses as the element type of its row list and hands to item views.
 */
package com.raltedex.live.list;

public class LItemData<ItemType> {
}
