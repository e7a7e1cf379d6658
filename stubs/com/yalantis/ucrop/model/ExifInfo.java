// Stand-in for uCrop (com.yalantis.ucrop), written from the app's calls: a picture's EXIF orientation, its rotation in degrees and
// its mirroring (-1) or not (1).
package com.yalantis.ucrop.model;

public class ExifInfo {
    private final int exifOrientation;
    private final int exifDegrees;
    private final int exifTranslation;

    public ExifInfo(int exifOrientation, int exifDegrees, int exifTranslation) {
        this.exifOrientation = exifOrientation;
        this.exifDegrees = exifDegrees;
        this.exifTranslation = exifTranslation;
    }

}
