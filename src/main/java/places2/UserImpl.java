/*
 * Holds a user's name and profile link through plain setters; both stay null until set, since the
 * constructor assigns nothing.
 */
package places2;

import com.nokia.places.ExternalLink;
import com.nokia.places.User;

public final class UserImpl implements User {

    private String name;
    private ExternalLink profileLink;

    public UserImpl() {
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final ExternalLink getProfileLink() {
        return profileLink;
    }

    public final void setProfileLink(ExternalLink externallink) {
        profileLink = externallink;
    }
}
