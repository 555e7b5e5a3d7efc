/*
 * Stores the text format that subclass parsers pass into every RichTextImpl they build.
 */
package places2;

public abstract class BaseParser {
	
	protected final String textFormat;
	
	public BaseParser(String format) {
		this.textFormat = format;
	}
}
