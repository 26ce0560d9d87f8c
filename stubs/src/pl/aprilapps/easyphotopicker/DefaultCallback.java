/*
 * Stand-in for the EasyImage library's DefaultCallback (pl.aprilapps.easyphotopicker): receives
 * what EasyImage.handleActivityResult found; a picker error or a cancel is ignored unless a
 * subclass overrides it.
 */
package pl.aprilapps.easyphotopicker;

import java.io.File;
import java.util.List;

public abstract class DefaultCallback {

    /**
     * @param type the type passed to EasyImage.openCamera or openGallery
     */
    public abstract void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type);

    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }

    public void onCanceled(EasyImage.ImageSource source, int type) {
    }
}
