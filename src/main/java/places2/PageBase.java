/*
 * Paging data shared by result pages: the offset and total item count as nullable Integers, a URL
 * for the next page, and an optional table of extra data.
 */
package places2;

import com.nokia.places.Page;

import java.util.Hashtable;

public abstract class PageBase implements Page {
    private Integer offsetCount;
    private Integer totalAvailableItemCount;
    /**
     * Public as well as settable, so other classes can read or replace extraData and nextPageUrl
     * directly; both stay null until set.
     */
    public Hashtable extraData;
    public String nextPageUrl;

    public PageBase() {
    }

    public final void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    public Integer getTotalAvailableItemCount() {
        return this.totalAvailableItemCount;
    }

    public final void setTotalAvailableItemCount(Integer totalAvailableItemCount) {
        this.totalAvailableItemCount = totalAvailableItemCount;
    }

    public Integer getOffsetCount() {
        return this.offsetCount;
    }

    public final void setOffsetCount(Integer offsetCount) {
        this.offsetCount = offsetCount;
    }

    public void setExtraData(Hashtable extraData) {
        this.extraData = extraData;
    }
}
