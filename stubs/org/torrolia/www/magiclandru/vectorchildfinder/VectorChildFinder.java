// Stand-in for the VectorChildFinder library (org.torrolia.www.magiclandru.vectorchildfinder), written from
// its callers: it reads a <vector> drawable resource into a VectorDrawableCompat, sets that into the
// ImageView, and finds its paths by name so they can be recoloured.
package org.torrolia.www.magiclandru.vectorchildfinder;

import android.content.Context;
import android.widget.ImageView;

public class VectorChildFinder {

    private final VectorDrawableCompat vectorDrawable;

    public VectorChildFinder(Context context, int vectorRes, ImageView imageView) {
        vectorDrawable = VectorDrawableCompat.create(context.getResources(), vectorRes);
        imageView.setImageDrawable(vectorDrawable);
    }

    /** The path with this android:name, or null when the vector has none. */
    public VectorDrawableCompat.VFullPath findPathByName(String pathName) {
        return vectorDrawable.findPathByName(pathName);
    }
}
