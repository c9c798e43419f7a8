/*
 * Declares Schema, an empty class with no fields or methods.
 */
package kd.data.idi.data;

public class Schema {}
