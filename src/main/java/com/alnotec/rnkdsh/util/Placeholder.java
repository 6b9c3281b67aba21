/*
 * Declares an empty public class with no fields or methods.
 */
package com.alnotec.rnkdsh.util;

public class Placeholder {
}
