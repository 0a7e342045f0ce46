/*
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
package com.privinor.wonderlife.bean;

public class ShoppingCartChangeEvent {
}
