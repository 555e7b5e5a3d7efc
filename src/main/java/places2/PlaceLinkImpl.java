/*
 * Describes one place result in a list: its position, distance, average rating, category, vicinity
 * text and the having strings. Id, title and icon come from ApiLinkBase. Distance and rating are
 * boxed, so null means no value was set. Bounding box and sponsored status always return null.
 */
package places2;

import com.nokia.maps.common.GeoBoundingBox;
import com.nokia.maps.common.GeoCoordinate;
import com.nokia.places.Category;
import com.nokia.places.PlaceLink;
import com.nokia.places.RichText;

import javax.microedition.lcdui.Image;

public final class PlaceLinkImpl extends ApiLinkBase implements PlaceLink {

    private Double averageRating;
    private Category category;
    private Integer distance;
    private RichText vicinity;
    private String having[];
    private GeoCoordinate position;

    public PlaceLinkImpl() {
        // Nulls stand for absent values; getters return them as they are.
        averageRating = null;
        category = null;
        distance = null;
        position = null;
        vicinity = null;
        having = null;
    }

    public final GeoCoordinate getPosition() {
        return position;
    }

    public final void setPosition(GeoCoordinate geocoordinate) {
        position = geocoordinate;
    }

    public final Integer getDistance() {
        return distance;
    }

    public final void setDistance(Integer distance) {
        this.distance = distance;
    }

    public final Double getAverageRating() {
        return averageRating;
    }

    public final void setAverageRating(Double averageRating) {
        this.averageRating = averageRating;
    }

    public final Category getCategory() {
        return category;
    }

    public final void setCategory(Category category) {
        this.category = category;
    }

    public final RichText getVicinity() {
        return vicinity;
    }

    public final void setVicinity(RichText richtext) {
        vicinity = richtext;
    }

    public final GeoBoundingBox getBoundingBox() {
        return null;
    }

    public final Boolean getSponsored() {
        return null;
    }

    public final String[] getHaving() {
        // Returns the stored array itself, so changes a caller makes to it show in this link.
        return having;
    }

    public final void setHaving(String[] having) {
        this.having = having;
    }

    public final String getId() {
        return super.getId();
    }

    public final String getTitle() {
        return super.getTitle();
    }

    public final Image getIcon() {
        return super.getIcon();
    }

    public final boolean hasPositionAndTitle() {
        // True only when both a position and a title are set.
        return getPosition() != null && getTitle() != null;
    }
}
