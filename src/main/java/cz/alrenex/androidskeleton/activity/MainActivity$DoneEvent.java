/*
 * An empty class with no fields or methods, so an instance carries only its type.
 */
package cz.alrenex.androidskeleton.activity;

public class MainActivity$DoneEvent { }
