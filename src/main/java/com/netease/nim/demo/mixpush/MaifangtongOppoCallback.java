/*
 * Declares an empty class with no fields or methods.
 */
package com.netease.nim.demo.mixpush;

public class MaifangtongOppoCallback {
}
