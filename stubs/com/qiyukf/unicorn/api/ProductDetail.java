/*
 * Stand-in for the qiyukf customer-service SDK's product card attached to a consult source.
 */
package com.qiyukf.unicorn.api;

public class ProductDetail {
}
