package places2;

import com.nokia.maps.core.Icon;
import com.nokia.places.ApiLink;

import javax.microedition.lcdui.Image;

/**
 * An abstract base class for ApiLinks.
 */
public abstract class ApiLinkBase extends Icon implements ApiLink {
	private String id;
	private String title;

	/**
	 * Returns the icon image without a MIME type parameter, since the
	 * getIcon method of the ApiLink interface takes none.
	 *
	 * @return The Image object for the icon.
	 */
	public Image getIcon()
	{
		return super.getIcon(null);
	}

	/**
	 * Does nothing. SearchResultParser and EntryParser call it after reading and discarding an href
	 * value.
	 */
	public static void noOp() {

	}

	/**
	 * @return A String containing the identifier or null if not set.
	 * @see com.nokia.places.ApiLink
	 */
	public String getId() { return id; }

	/**
	 * Sets the identifier of this class.
	 *
	 * @param id An identifier.
	 */
	public final void setId(String id) { this.id = id; }

	/**
	 * @return String that contains the title for this ApiLink or null if not set.
	 * @see com.nokia.places.ApiLink
	 */
	public String getTitle() { return title; }

	/**
	 * Sets the title of this ApiLink.
	 *
	 * @param title A String containing a title for this ApiLink.
	 */
	public final void setTitle(String title) { this.title = title; }
}
