/*
 * Checked exception naming a date text field that could not be parsed.
 */
package places2;

public final class DateFormatException extends Exception {
	public DateFormatException(String message) {
		super(message);
	}
}
