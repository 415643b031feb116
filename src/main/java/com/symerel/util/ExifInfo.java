/*
 * Holds one image's EXIF orientation as a rotation in degrees and a horizontal-flip flag, both
 * final. The no-argument constructor means no rotation and no flip.
 */
package com.symerel.util;

public class ExifInfo {

    public final int rotation;
    public final boolean flipHorizontal;
    
    
    public ExifInfo(){
        rotation = 0;
        flipHorizontal = false;
    
    }

    public ExifInfo(int rotation, boolean flipHorizontal) {
        this.rotation = rotation;
        this.flipHorizontal = flipHorizontal;
    }

    @Override
    public String toString() {
        return "ExifInfo [rotation=" + rotation + ", flipHorizontal=" + flipHorizontal + "]";
    }
    
}
