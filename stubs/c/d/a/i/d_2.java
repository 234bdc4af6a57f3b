package c.d.a.i;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PhotoMovie library's photo source: the photos of a movie, in order.
 */
public class d_2 {
    public final List<b_2> photos;

    public d_2(List<? extends b_2> photos) {
        this.photos = new ArrayList<>(photos);
    }
}
