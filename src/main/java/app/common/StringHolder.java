/*
 * Declares a class whose constructor takes a string and keeps nothing.
 */
package app.common;

public class StringHolder {
	public StringHolder(String str) {
	}
}
