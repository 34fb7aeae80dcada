/*
 * Supplies a close-button bitmap built once from an embedded Base64 PNG and shared by all callers.
 * The first call decodes it under a class lock and later calls return the same Bitmap.
 */
package org.syvato.mediation.mediation.h5Ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class CloseButtonImage {
    private static final String CLOSE_IMAGE_BASE64 = "iVBORw0KGgoAAAANSUhEUgAAADUAAAAzCAMAAAAAYbBfAAAAnFBMVEUAAAAAAAAAAAAEBAQAAAAAAAAAAAAAAAAAAAD6+vr39/cAAAD8/Pz6+vpubm6WlpZycnJBQUH09PQAAACvr69jY2P4+PhlZWV5eXmLi4tJSUk+Pj5KSkr+/v7+/v77+/v6+vr4+Pj5+fn09PTOzs7j4+NcXFzPz882NjYAAABTU1OOjo7////////8/Pzq6ur5+fmRkZGOjo7///9eYrEYAAAAM3RSTlMAAgULDgkTGBXUwRHSvikeEiDDHRYV1iwkIR8jG/DfyrChm4s7NTIsKiIaDfzxvYR8QRuJpSDmAAABo0lEQVRIx+3W21LCMBAGYE02SSGAnEqpHAQFFTzb9383t0nTzUxImOHKcfyvmG2/7qSQDVf/+QW5NoleiBGXoO6SQphEPVQMYz/FyiFiT/cPU3eDV2Yvn9u9LYeKsXVV9abCMULvVbXCxwXKXJ1WmN5Ny6wRw35d38cU31jGG+ajO44PO63yvs981CuBxxQcu8R81JnrhJJLYhhCUoNgp9+h4FreOiY8NFASOKmwWdYyTO6QaeVU2AzZyLISoEVZs6pQBWx+7CYRNfNZp0XSIFJJlkIh01Itxg0qlEoiYqAzVbzV6PVroqTmglCccZCjptesoFYRQ9/a0luXBHEOWZUbNBsbVlKvFBJ536DHZ8N6Ja0rgYYNOhwso41zFnWKCWbRDVgSDZTJOWaKPsqklJkaEYspQmg0AGiZpVmNmIeAYwCICRbbyxsPCUY/ZTuj4vOQ9pOJoN29iym+Nki2m9Bjq+/ojMI5P88INUzL5cd2l5hsoNE4RKyuRmev4BzQ0Jz3qzz2DpnAO0RwpqDDMguUu25CKChfelZedi5f9h/gj+cHasRAt9aS25cAAAAASUVORK5CYII=";
    /**
     * Volatile so the double-checked null test in getCloseImage sees a fully assigned bitmap.
     */
    private static volatile Bitmap sBitmapInstance;

    public static Bitmap getCloseImage() {
        if (sBitmapInstance == null) {
            synchronized (CloseButtonImage.class) {
                if (sBitmapInstance == null) {
                    byte[] decodedBytes = Base64.decode(CLOSE_IMAGE_BASE64, Base64.DEFAULT);
                    // If BitmapFactory returns null, the field stays null and the next call tries
                    // the decode again.
                    sBitmapInstance = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                }

            }
        }
        return sBitmapInstance;

    }

}
