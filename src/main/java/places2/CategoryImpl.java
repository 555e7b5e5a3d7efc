package places2;

import com.nokia.maps.core.Icon;
import com.nokia.maps.core.IconLoader;
import com.nokia.maps.core.WeakReferenceCache;
import com.nokia.places.Category;

import javax.microedition.lcdui.Image;

/**
 * <code>Category</code> contains information about a category: its id,
 * title, label, icon and the ids of the categories it lies within.
 */
public final class CategoryImpl extends Icon implements Category {
	private String[] withinCategory;
	private String id;
	private String title;
	private String label;
	
	public CategoryImpl() {
		super();
	}
	
	/**
	 * Copies the fields, but withinCategory is the same array object, so changes to its elements
	 * show in both categories.
	 */
	public CategoryImpl(CategoryImpl other) {
		super(other);
		this.id = other.id;
		this.title = other.title;
		this.label = other.label;
		this.withinCategory = other.withinCategory;
	}
	
	/**
	 * @return The id of this <code>Category</code>.
	 * @see Category
	 */
	public final String getId() {
		return this.id;
	}	
	
	/**
	 * Sets the id attribute of this <code>Category</code> object.
	 *
	 * @param id A String containing an identifier.
	 */
	public final void setId(String id) {
		this.id = id;
	}
	
	/**
	 * @return The title of this <code>Category</code>.
	 * @see Category
	 */
	public final String getTitle() {
		return this.title;
	}	
	
	/**
	 * Sets the title attribute for this <code>Category</code> object.
	 *
	 * @param title A String containing a title.
	 */
	public final void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Downloads the icon from its URI as a PNG, scales it and caches it.
	 *
	 * @return The icon image, or null if no icon URI is set.
	 * @see Category
	 */
	public final Image getIcon() {
		if ( getIconUri() == null ) {
			return null;
		}
		
		Image returnValue = null;
		// The cache is keyed by this category, so lookups follow equals and hashCode below, which
		// depend on the id. On a miss the icon is downloaded, scaled by 0.6 and stored.
		if ((returnValue = (Image)WeakReferenceCache.getImageInstance().get(this)) == null) {
			returnValue = IconLoader.getInstance().scaleImage(IconLoader.getInstance().downloadImage(getIconUri(), "image/png", 86400000L), 0.6);
			WeakReferenceCache.getImageInstance().put(this, returnValue);
		}

		return returnValue;
	}
	
	/**
	 * Returns an array of String objects that contain the category
	 * identifiers of all the categories to which this category is a subcategory.
	 *
	 * @return An array of category identifiers as Strings, or null if not set.
	 * @see Category
	 */
	public final String[] getWithinCategory() {
		return withinCategory;
	}

	/**
	 * Returns true if this category is a subcategory of the category
	 * compared to. The returned value, true or false, is based on the comparison
	 * of category identifiers.
	 *
	 * @param compareTo Category to compare to.
	 * @return <code>true</code> if this category is a subcategory of the category being compared to;
	 *         <code>false</code>otherwise.
	 * @see Category
	 */
	public final boolean isWithin(Category compareTo) {
		// Compares ids ignoring case. A null withinCategory or a null compareTo gives false.
		if ((withinCategory != null) && (compareTo != null)) {
			for (int i=0;i<withinCategory.length;i++) {
				if (withinCategory[i].equalsIgnoreCase(compareTo.getId())) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Internal package use.
	 *
	 * @param withinCategory Array of String objects.
	 */
	public final void setWithinCategory(String[] withinCategory) {
		this.withinCategory = withinCategory;
	}
	
	/**
	 * Internal package use.
	 *
	 * @param label The label for this category.
	 */
	public final void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * The id's hash, ignoring case as equals does; a null id hashes to 203.
	 */
	public final int hashCode() {
		return 203 + (this.id != null ? this.id.toLowerCase().hashCode() : 0);
	}

	/**
	 * Can be equal to any Category, not only a CategoryImpl, whose id matches ignoring case. A
	 * category with a null id equals nothing, not even itself.
	 */
	public final boolean equals(Object o) {
		if ((o == null) || !(o instanceof Category)) {
			return false;
		}

		if (id != null) {
			return (id.equalsIgnoreCase(((Category)o).getId()));
		}

		return false;
	}
}
