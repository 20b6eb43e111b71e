/*
 * Empty class: it declares no fields, methods or superclass.
 */
package com.raltedex.live.bean.response;

public class NewAchorResponse {
}
