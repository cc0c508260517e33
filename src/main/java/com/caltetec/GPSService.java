/*
 * Declares an empty class with no fields or methods.
 */
package com.caltetec;

public class GPSService {
}
