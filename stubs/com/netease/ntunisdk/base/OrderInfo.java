package com.netease.ntunisdk.base;

/**
 * Stand-in for the unisdk framework's order. The admob channel takes no payment.
 */
public class OrderInfo {
}
