package ly.img.android.pesdk.backend.model.state;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

import brivatix.core.Feature;
import brivatix.core.SdkHelper;
import app.focus.CropOverlay;
import app.layer.render.LayerCallbacks;
import editor.sdk.core.backend.engine.model.asset.AspectRatio;
import app.model.geometry.PooledMatrix;
import app.model.geometry.PooledRect;
import app.model.geometry.RelativeRect;
import app.state.events.StateHandler;

/**
 * This Settings Model holds all relevant values to draw the crop overlay.
 */
public class TransformSettings extends LayerListSettings.LayerSettings<TransformSettings.Invalidation> {
    public static final Parcelable.Creator<TransformSettings> CREATOR = new Parcelable.Creator<TransformSettings>() {
        @Override
        public TransformSettings createFromParcel(Parcel in) {
            return new TransformSettings(in);
        }

        @Override
        public TransformSettings[] newArray(int size) {
            return new TransformSettings[size];
        }
    };
    /**
     * The maximum zoom the view can do in the editor
     */
    public static float defaultMaxZoom = 1.25f;

    /**
     * Each field with the {@link Settings.RevertibleField} annotation is restored on a revert.
     */
    @Settings.RevertibleField()
    public AspectRatio aspectRatio = null;

    /**
     * -1 marks an unset value.
     */
    @Settings.RevertibleField(isNonHasChangesMarker = true)
    public double aspectRatioValue = -1;

    @Settings.RevertibleField()
    public boolean horizontalFlip = false;

    @Settings.RevertibleField()
    public boolean aspectLocked = false;

    @Settings.RevertibleField()
    public int coarseRotation = 0;

    @Settings.RevertibleField()
    public float fineRotation = 0;

    /**
     * The cropRect is a Clone style revertible. That means its values are stored and not its instance.
     * On a revert the values will be copied back to the instance
     */
    @Settings.RevertibleField(strategy = RevertStrategy.CLONE_REVERT)
    public RelativeRect cropRect = new RelativeRect(0, 0, 1, 1, 1);
    /**
     * Smallest cropping size relatively to the image size
     */
    public double minCropSize = 0;

    /**
     * The Rect of cropping image display in px size on the screen
     */
    public Rect imageRect = new Rect();
    /**
     * The crop rect fragment display position in px size on the screen
     */
    public RectF displayRect = new RectF();

    /**
     * The aspect ratio of the image which use for landscape images
     */
    public AspectRatio landscapeAspectRatio = null;
    /**
     * The aspect ratio of the image which use for portrait images
     */
    public AspectRatio portraitAspectRatio = null;

    /**
     * The {@link #rotationMatrix} hold offscreen the rotation to do matrix calculation
     */
    public PooledMatrix rotationMatrix = PooledMatrix.obtainPermanent();

    /**
     * Default constructor
     */
    public TransformSettings() {
        super(Invalidation.class);
        // Sends CROP_RECT on creation so listeners compute the crop rect once.
        dispatchEvent(Invalidation.CROP_RECT);
    }

    /**
     * Constructor with a {@link Parcel}
     *
     * @param in to convert back to the settings
     */
    public TransformSettings(Parcel in) {
        super(in);
        // The read order must match writeToParcel field for field, and both sides use the same
        // feature check.
        if (SdkHelper.checkFeature(Feature.TRANSFORM)) {
            aspectRatio = in.readParcelable(AspectRatio.class.getClassLoader());
            aspectRatioValue = in.readDouble();
            horizontalFlip = in.readByte() != 0;
            aspectLocked = in.readByte() != 0;
            coarseRotation = in.readInt();
            fineRotation = in.readFloat();
            cropRect = in.readParcelable(RelativeRect.class.getClassLoader());
            landscapeAspectRatio = in.readParcelable(AspectRatio.class.getClassLoader());
            portraitAspectRatio = in.readParcelable(AspectRatio.class.getClassLoader());
        }
        // Sent whether or not the feature block was read.
        dispatchEvent(Invalidation.CROP_RECT);
    }

    @Override
    public Integer getShowMode() {
        return 48;
    }

    /**
     * The current AspectRatio of the Image
     *
     * @return the current AspectRatio
     */
    public AspectRatio getAspectRatio() {
        AspectRatio bestMatchingAspectRatio = aspectRatio;
        if (bestMatchingAspectRatio == null) {
            AssetConfig assetConfig = getState(AssetConfig.class);
            EditorLoadSettings imageSourceSettings = getSettingsModel(EditorLoadSettings.class);
            int currentImageWidth = imageSourceSettings.rotatedWidth;
            int currentImageHeight = imageSourceSettings.rotatedHeight;

            // A width of -1 means the image size is not known yet.
            if (currentImageWidth == -1) {
                bestMatchingAspectRatio = AspectRatio.DEFAULT_RATIO;
            } else {
                if (landscapeAspectRatio == null) {
                    float imageRatio = (float) currentImageWidth / currentImageHeight;
                    float lastDiff = Float.MAX_VALUE;
                    for (AspectRatio aspect : assetConfig.getOrCreatePack(AspectRatio.class)) {
                        // A free-crop preset ends the search at once. It overrides any closer
                        // match found before it (and has no ratio to compare).
                        if (aspect.isFreeCrop()) {
                            bestMatchingAspectRatio = aspect;
                            break;
                        }
                        float diff = Math.abs(aspect.getRatio().floatValue() - imageRatio);
                        if (lastDiff > diff) {

                            lastDiff = diff;
                            bestMatchingAspectRatio = aspect;
                        }
                    }
                } else if ((float) currentImageWidth / currentImageHeight <= 1) {
                    bestMatchingAspectRatio = portraitAspectRatio;
                } else {
                    bestMatchingAspectRatio = landscapeAspectRatio;
                }
            }
        }
        return bestMatchingAspectRatio;
    }

    /**
     * Returns the set aspect ratio value or, if none is set, the ratio of the rotated image size
     * (1 if the image size is unknown).
     *
     * @return the current aspect ratio value
     */
    public double getAspectRatioValue() {
        // -1 means no value is set. The ratio of the rotated image is used instead, falling back
        // to 1 while the size is unknown or not positive.
        if (aspectRatioValue == -1) {
            EditorLoadSettings imageSourceSettings = getState(EditorLoadSettings.class);
            int currentImageWidth = imageSourceSettings.rotatedWidth;
            int currentImageHeight = imageSourceSettings.rotatedHeight;
            return (currentImageWidth > 0 && currentImageHeight > 0) ?
                    (float) currentImageWidth / (float) currentImageHeight
                    : 1F;
        }
        return aspectRatioValue;
    }

    /**
     * the current rotation 0 <= deg < 360
     *
     * @return current rotation from min=0deg to max=360<sup>0</sup>
     */
    public float getRotationDegrees() {
        // Adding 360 lifts negative sums, because Java's % keeps the dividend's sign: coarse -90
        // plus fine -5 gives 265. The result lies in [0, 360) only while the sum is at least -360.
        return (coarseRotation + fineRotation + 360) % 360;
    }

    /**
     * Sets the given AspectRatio and recalculate the aspectRatioValue.
     */
    public TransformSettings setAspectRatio(AspectRatio ratio) {
        this.aspectRatio = ratio;
        // Free crop only unlocks and leaves aspectRatioValue untouched.
        if (ratio.isFreeCrop()) {
            aspectLocked = false;
        } else {
            aspectLocked = true;
            BigDecimal newValue = ratio.getRatio();
            if (newValue != null) {
                aspectRatioValue = newValue.doubleValue();
            } else {
                // With no numeric ratio, this falls back to the image ratio through
                // getAspectRatioValue.
                aspectRatioValue = -1;
            }
        }
        dispatchEvent(Invalidation.ASPECT);
        return this;
    }

    /**
     * Set current horizontal flip state
     *
     * @param horizontalFlip used for create the current matrix
     */
    public void setHorizontalFlip(boolean horizontalFlip) {
        this.horizontalFlip = horizontalFlip;
        dispatchEvent(Invalidation.HORIZONTAL_FLIP);
    }

    @Override
    public boolean isHistoryEnabled() {
        // True only when the transform differs from the untouched image: a cropped rect, fine
        // rotation beyond 0.001 degrees, a fixed aspect, a quarter turn or a flip.
        boolean stateChanges = !cropRectIsFullRect();
        stateChanges |= Math.abs(fineRotation) > 0.001F;
        AspectRatio currentAspect = aspectRatio;
        stateChanges |= currentAspect != null && !currentAspect.isFreeCrop();
        stateChanges |= coarseRotation != 0;
        stateChanges |= horizontalFlip;
        return stateChanges;
    }

    private boolean cropRectIsFullRect() {
        // Tolerance for float error in the relative edges, which run from 0 to 1.
        final float epsilon = 0.001F;
        return Math.abs(0 - cropRect.left) <= epsilon && Math.abs(0 - cropRect.top) <= epsilon &&
                Math.abs(1 - cropRect.right) <= epsilon && Math.abs(1 - cropRect.bottom) <= epsilon;
    }

    @Override
    public LayerCallbacks createRenderer() {
        return new CropOverlay(this.getStateHandler());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getSettingsName() {
        return null;
    }

    @Override
    public boolean isRenderable() {
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(enumClass);
        // Skipped entirely when the feature is off. The reading constructor then keeps the
        // defaults.
        if (SdkHelper.checkFeature(Feature.TRANSFORM)) {
            dest.writeParcelable(aspectRatio, flags);
            dest.writeDouble(aspectRatioValue);
            dest.writeByte((byte) (horizontalFlip ? 1 : 0));
            dest.writeByte((byte) (aspectLocked ? 1 : 0));
            dest.writeInt(coarseRotation);
            dest.writeFloat(fineRotation);
            dest.writeParcelable(cropRect, flags);
            dest.writeParcelable(landscapeAspectRatio, flags);
            dest.writeParcelable(portraitAspectRatio, flags);
        }
    }

    /**
     * @return the maximum zoom
     */
    @Override
    public float getOpacity() {
        return defaultMaxZoom;
    }

    /**
     * This method sets the rotation, split into a coarse part in steps of 90 degree and a fine remainder.
     *
     * @param degree for pre rotation
     */
    public void setRotation(float degree) {
        // Rounds to the nearest quarter turn and keeps the rest as fine rotation. Java's % keeps
        // the sign, so 100 gives coarse 90 and fine 10, and -100 gives coarse -90 and fine -10.
        float newRotation = (float) (Math.round(((degree % 360) / 90.0)) * 90);
        fineRotation = degree - newRotation;
        coarseRotation = (int) newRotation;
        dispatchEvent(Invalidation.ROTATION);
    }

    @Override
    public void attach(StateHandler context) {
        super.attach(context);
    }

    /**
     * This method set the granular rotation.
     * The fine rotation can do a small rotation. To do a rotation with steps by 90 degree use
     * {@link #setCoarseRotation(int)}
     *
     * @param degree for pre rotation
     */
    public void setFineRotation(float degree) {
        fineRotation = degree;
        dispatchEvent(Invalidation.ROTATION);
        // A fine change also moves the orientation offset, unlike the other rotation setters.
        dispatchEvent(Invalidation.ORIENTATION_OFFSET);
    }

    /**
     * This method set the ungranular rotation.
     * The coarse rotation has steps by 90 degree. To do a small rotation use
     * {@link #setFineRotation(float)}
     *
     * @param trimmedDegree for pre rotation
     */
    public void setCoarseRotation(int trimmedDegree) {
        // Only a change between odd and even quarter turns swaps the crop's width and height. 0 to
        // 90 swaps, but 90 to 270 keeps the orientation and just updates the rotation.
        if (coarseRotation % 180 != trimmedDegree % 180) {
            PooledRect cropRect = PooledRect.obtainPooled();
            // Measured before coarseRotation changes, so the rect still reflects the old
            // orientation when it is swapped below.
            computeCropRect(cropRect, imageRect);

            // swap width and height around the center
            cropRect.set(
                    cropRect.centerX() - cropRect.height() / 2,
                    cropRect.centerY() - cropRect.width() / 2,
                    cropRect.centerX() + cropRect.height() / 2,
                    cropRect.centerY() + cropRect.width() / 2
            );

            // Captured before the branches so the later aspect changes cannot affect which path
            // runs.
            final boolean aspectLockedBeforeFlip = aspectLocked;

            if (!aspectLockedBeforeFlip) {
                // just flip the rect;
                RelativeRect relativeRect = this.cropRect;
                // Writes into the existing instance, and setCropRect then enforces the minimum
                // size.
                relativeRect.setFromRectF(imageRect, cropRect);
                setCropRect(relativeRect);
                // Just flip the current aspect ratio
                aspectRatioValue = 1 / aspectRatioValue;

                coarseRotation = trimmedDegree;
                dispatchEvent(Invalidation.ROTATION);
                dispatchEvent(Invalidation.ORIENTATION);
                dispatchEvent(Invalidation.CROP_RECT_TRANSLATE);
            } else {
                // Try to flip the current aspect ratio
                double flipRatio = 1 / aspectRatioValue;
                // In the locked case nothing but the rotation changes unless a preset matches the
                // inverted ratio. If none does, the crop rect and aspect stay as they were.
                boolean isLockableAspect = false;
                // There is no break, so when several presets lie within 0.01 of the inverted
                // ratio, the last one wins.
                for (AspectRatio aspect2 : getSettingsModel(AssetConfig.class).getOrCreatePack(AspectRatio.class)) {
                    // Tolerance 0.01 absorbs rounding in the inverted ratio.
                    if (!aspect2.isFreeCrop() && Math.abs(aspect2.getRatio().doubleValue() - flipRatio) < 0.01) {

                        aspectRatio = aspect2;
                        aspectRatioValue = aspect2.getRatio().doubleValue();
                        isLockableAspect = true;
                    }
                }

                coarseRotation = trimmedDegree;
                dispatchEvent(Invalidation.ROTATION);
                dispatchEvent(Invalidation.ORIENTATION);
                if (isLockableAspect) {
                    RelativeRect relativeRect = this.cropRect;
                    relativeRect.setFromRectF(imageRect, cropRect);
                    setCropRect(relativeRect);
                    dispatchEvent(Invalidation.CROP_RECT_TRANSLATE);
                    dispatchEvent(Invalidation.ASPECT);
                }
            }
            // Returns the pooled rect on both branches.
            cropRect.recycle();
        } else {
            coarseRotation = trimmedDegree;
            dispatchEvent(Invalidation.ROTATION);
            dispatchEvent(Invalidation.ORIENTATION);
        }
    }

    /**
     * Here we calculate the absolute position and size of the crop rect from the relative {@link #cropRect}
     * values, fitted to the current aspect ratio and to the rotated image bounds.
     *
     * @param dstRect    the destination rect which will hold the result
     * @param sourceRect the rect where the absolute position and size calculated from
     * @return the given rect witch affected by the evaluated values
     */
    public PooledRect computeCropRect(PooledRect dstRect, Rect sourceRect) {

        RelativeRect cropRectTmp = this.cropRect;
        // Relative values are turned into pixels within sourceRect. This changes the reference of
        // the stored cropRect.
        cropRectTmp.setReference(sourceRect);

        dstRect.set(
                cropRectTmp.toViewX(cropRectTmp.left),
                cropRectTmp.toViewY(cropRectTmp.top),
                cropRectTmp.toViewX(cropRectTmp.right),
                cropRectTmp.toViewY(cropRectTmp.bottom)
        );

        double originalWidth = dstRect.width();
        double originalHeight = dstRect.height();
        double originAspect = originalWidth / originalHeight;

        boolean fixedCrop = !getAspectRatio().isFreeCrop();
        boolean needCrop = false;
        double fixedWidth = originalWidth;
        double fixedHeight = originalHeight;
        if (fixedCrop) {
            double injectedAspect = getAspectRatio().getRatio().doubleValue();
            // Shrinks one side to reach the preset aspect. A 400x300 crop (1.333) with ratio 1.0
            // becomes 300x300. With 16:9 (1.778) it becomes 400x225.
            if (originAspect != injectedAspect) {
                if (injectedAspect >= originAspect) {
                    // need to change y, height
                    fixedHeight = fixedWidth / injectedAspect;
                    needCrop = true;
                } else if (injectedAspect < originAspect) {
                    // need to change x, width
                    fixedWidth = fixedHeight * injectedAspect;
                    needCrop = true;
                }
                // From here on the bounds check works with the enforced aspect, not the user's
                // drawn one.
                originAspect = injectedAspect;
            }
        }

        // The crop must be fit into rotated image bounds
        PooledRect rotatedImageRect = PooledRect.obtainCopy(dstRect);
        rotationMatrix.setRotate(getRotationDegrees(), dstRect.centerX(), dstRect.centerY());
        rotationMatrix.fitRectToBounds(rotatedImageRect, sourceRect, true);
        double rotatedImageRectHeight = rotatedImageRect.height();
        double rotatedImageRectWidth = rotatedImageRect.width();
        double rotatedImageRectAspect = rotatedImageRectWidth / rotatedImageRectHeight;

        // Shrinks the crop to the rotated bounds while keeping its aspect. A 400x225 crop (1.778)
        // in 300x300 bounds becomes 300x168.75.
        if (originAspect >= rotatedImageRectAspect && fixedWidth > rotatedImageRectWidth) {
            // need to change y, height
            fixedHeight = rotatedImageRectWidth / originAspect;
            fixedWidth = rotatedImageRectWidth;
            needCrop = true;
        } else if (originAspect <= rotatedImageRectAspect && fixedHeight > rotatedImageRectHeight) {
            // need to change x, width
            fixedWidth = rotatedImageRectHeight * originAspect;
            fixedHeight = rotatedImageRectHeight;
            needCrop = true;
        }

        // Resizes around the old center, so a shrink never shifts the crop.
        if (needCrop) {
            // keep the center at the center
            double fixedWidth2 = fixedWidth / 2;
            double fixedHeight2 = fixedHeight / 2;
            double centerX = dstRect.centerX();
            double centerY = dstRect.centerY();
            dstRect.set(
                    (float) (centerX - fixedWidth2),
                    (float) (centerY - fixedHeight2),
                    (float) (centerX + fixedWidth2),
                    (float) (centerY + fixedHeight2)
            );
        }

        // Rotates the final crop and pushes it into sourceRect. Only the center of the moved copy
        // is taken over, so the size found above is kept.
        rotatedImageRect.assign(dstRect);
        rotationMatrix.setRotate(getRotationDegrees(), rotatedImageRect.centerX(), rotatedImageRect.centerY());
        rotationMatrix.mapRect(rotatedImageRect);
        rotatedImageRect.setBounds(sourceRect);
        dstRect.setCenter(rotatedImageRect.centerX(), rotatedImageRect.centerY());

        // The temporary rect is pooled and is returned before exit.
        rotatedImageRect.recycle();
        return dstRect;
    }

    /**
     * Set the current crop rect from the given relative values, enlarged to the minimum crop size if needed.
     *
     * @param cropRect the relative values
     */
    public void setCropRect(RelativeRect cropRect) {
        // Grows an undersized crop around its center, keeping its aspect, until the smaller side
        // equals minCropSize. With minCropSize 0.1, a 0.05 x 0.025 crop becomes 0.2 x 0.1.
        if (cropRect.getWidth() < minCropSize || cropRect.getHeight() < minCropSize) {
            double aspect = cropRect.getWidth() / cropRect.getHeight();
            double width = (aspect > 1 ? minCropSize * aspect : minCropSize) / 2;
            double height = (aspect > 1 ? minCropSize : minCropSize / aspect) / 2;
            double x1set = cropRect.getCenterX() - width;
            double y1set = cropRect.getCenterY() - height;
            double x2set = cropRect.getCenterX() + width;
            double y2set = cropRect.getCenterY() + height;
            cropRect.left = x1set;
            cropRect.top = y1set;
            cropRect.right = x2set;
            cropRect.bottom = y2set;
        }

        // Stores the passed instance itself, which may have been changed above.
        this.cropRect = cropRect;
        dispatchEvent(Invalidation.CROP_RECT_TRANSLATE);
    }

    /**
     * Initializes the image rect, the aspect ratio and the minimum crop size from the given states.
     *
     * @param editorShowState    the state holding the image rect
     * @param editorLoadSettings the settings holding the rotated image size
     */
    public void initFromState(EditorShowState editorShowState, EditorLoadSettings editorLoadSettings) {
        this.imageRect = editorShowState.imageRect;
        // Resolves a null aspect to the best-matching one and stores it, which also sets the lock
        // and the value. imageRect must be assigned first.
        setAspectRatio(getAspectRatio());
        // The smallest crop is 64 px of the shorter rotated side, capped at the full image.
        // 1000x800 gives 0.08, and a side under 64 px gives 1.
        minCropSize = Math.min(1.0, 64.0 / Math.min(editorLoadSettings.rotatedWidth, editorLoadSettings.rotatedHeight));
        saveInitState();
    }

    /**
     * The invalidation events under the name the transform panel uses for them.
     */
    public static final class b {
        public static final Invalidation STATE_REVERTED = Invalidation.STATE_REVERTED;
        public static final Invalidation ASPECT = Invalidation.ASPECT;
        public static final Invalidation CROP_RECT = Invalidation.CROP_RECT;
        public static final Invalidation ROTATION = Invalidation.ROTATION;
        public static final Invalidation ORIENTATION = Invalidation.ORIENTATION;
        public static final Invalidation ORIENTATION_OFFSET = Invalidation.ORIENTATION_OFFSET;
        public static final Invalidation HORIZONTAL_FLIP = Invalidation.HORIZONTAL_FLIP;
        public static final Invalidation CROP_RECT_TRANSLATE = Invalidation.CROP_RECT_TRANSLATE;

        private b() {
        }
    }

    /**
     * The invalidation events of the {@link TransformSettings}.
     */
    public enum Invalidation {
        STATE_REVERTED, ASPECT, CROP_RECT,
        ROTATION, ORIENTATION, ORIENTATION_OFFSET,
        HORIZONTAL_FLIP, CROP_RECT_TRANSLATE
    }
}
