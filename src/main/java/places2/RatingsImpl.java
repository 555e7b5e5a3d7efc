/*
 * Stores an average rating and the number of ratings behind it as plain values; a new instance
 * reports 0.0 and 0.
 */
package places2;

import com.nokia.places.Ratings;

public final class RatingsImpl implements Ratings {

    private double average;
    private int count;

    public final double getAverage() {
        return average;
    }

    public final void setAverage(double average) {
        this.average = average;
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int count) {
        this.count = count;
    }
}
