/*
 * Declares an empty public class that holds no state or behaviour.
 */
package com.caltetec;

public class DataBindingTriggerClass {
}
