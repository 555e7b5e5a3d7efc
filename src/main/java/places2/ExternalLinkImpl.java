/*
 * An outbound link with a URI and a MIME type. Its icon comes from the Icon base, loaded from the
 * link's own URI and requested with the link's MIME type, and it reports no id or title.
 */
package places2;

import com.nokia.maps.core.Icon;
import com.nokia.places.ExternalLink;

import javax.microedition.lcdui.Image;

public final class ExternalLinkImpl extends Icon implements ExternalLink {
	private String mimeType;
	private String uri;

    public final String getId()
    {
        return null;
    }

    public final String getTitle()
    {
        return null;
    }

    /**
     * Passes the stored MIME type, which stays null until setMimeType runs.
     */
    public final Image getIcon()
    {
        return super.getIcon(this.mimeType);
    }

    public final String getUri() {
		return this.uri;
	}
	
	public final void setUri(String uri) {
		this.uri = uri;
		// The link's own URI is where getIcon downloads its image from.
		setIconUri(uri);
	}

	public final String getMimeType() {
		return this.mimeType;
	}
	
	public final void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}     
}
