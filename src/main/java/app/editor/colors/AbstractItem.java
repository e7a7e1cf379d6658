package app.editor.colors;

import android.graphics.Bitmap;
import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder;

import app.ui.panel.list.PanelItem;
import app.ui.panel.list.ItemViewHolder;

/**
 * Abstract base class of items added to a panel. Consists of some common properties like the
 * title of the item and a reference to a bitmap.
 */
public abstract class AbstractItem implements PanelItem {

    /**
     * The title of the item.
     */
    public String title;

    /**
     * {@code true} if this item is expanded, else {@code false}.
     *
     * @see #isExpanded()
     * @see #setExpanded(boolean)
     */
    public boolean enabled = true;

    /**
     * The {@link Bitmap} resource as {@link ImageSource} that will
     * be used to load the bitmap on request of {@link #loadBitmap(int)}.
     *
     * @see #getResourceId()
     * @see #getBitmap()
     * @see #hasImageResource()
     */
    public ImageSource imageSource;

    /**
     * Leaves title and imageSource null. enabled still starts as true.
     */
    public AbstractItem() {
    }

    /**
     * Creates a new AbstractItem.
     *
     * @param title    The name that appears in the UI.
     * @param drawable The source of the item's image.
     */
    public AbstractItem(String title, ImageSource drawable) {
        this.title = title;
        this.imageSource = drawable;
    }

    /**
     * For creating from a Parcel when loading data from a Parcel.
     *
     * @param in The parcel from which the item gets loaded.
     */
    public AbstractItem(Parcel in) {
        // Reads in the same order writeToParcel writes: title, then image source. Subclasses read
        // their own fields after these two.
        title = in.readString();
        imageSource = (ImageSource) in.readParcelable(ImageSource.class.getClassLoader());
    }

    /**
     * This will set the display state of the object.
     *
     * @param active if {@code true} the object is expanded
     */
    @Override
    public void setExpanded(boolean active) {
        this.enabled = active;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Loads the bitmap.
     *
     * @return the requested {@link Bitmap}.
     */
    public Bitmap getBitmap() {
        // Passes -1 as both the width and the height to the image source.
        return loadBitmap(-1);
    }

    /**
     * Loads the bitmap with the give size.
     *
     * @param size Size of the image
     * @return the requested {@link Bitmap}, or {@code null} if there is no image source.
     */
    public Bitmap loadBitmap(int size) {
        // Without an image source no bitmap is loaded, and null is returned.
        return imageSource == null ? null :
                imageSource.getBitmap(size, size, false);
    }

    /**
     * The item's image at its own size, as its list entry shows it.
     */
    public Bitmap getThumbnailBitmap() {
        return imageSource == null ? null : imageSource.getBitmap();
    }

    /**
     * The drawable resource of the item's image, -1 if there is none.
     */
    public int getThumbnailResId() {
        return getResourceId();
    }

    /**
     * Get the loaded Drawable resource id.
     *
     * @return resource id, or -1 if there is no image source
     */
    public int getResourceId() {
        // -1 means there is no resource.
        return imageSource != null ? imageSource.getResourceId() : -1;
    }

    /**
     * Returns the current {@link ImageSource} represented by
     * this class, creating it from the resource id if it is not set.
     *
     * @return the {@link ImageSource} represented by this class
     */
    public ImageSource getImageSource() {
        // imageSource is null here, so getResourceId returns -1 and the source is created from -1.
        // The result is kept for later calls.
        if (imageSource == null) {
            imageSource = ImageSource.create(getResourceId());
        }
        return imageSource;
    }

    /**
     * @return {@code true} if the image source of this item has a resource id.
     */
    public boolean hasImageResource() {
        return imageSource != null && imageSource.hasResourceId();
    }

    /**
     * Return {@code true} if the Item is expanded, {@code false} else.
     *
     * @return If the item is expanded, return {@code true}, else {@code false}.
     */
    @Override
    public boolean isExpanded() {
        return enabled;
    }

    /**
     * Returns the class that wraps each element. By default this is {@link DefaultViewHolder}.
     *
     * @return The class that extends ItemViewHolder.
     */
    @Override
    public Class<? extends ItemViewHolder> getSettingsClass() {
        // Subclasses that need their own view holder override this.
        return DefaultViewHolder.class;
    }

    /**
     * Returns the layout resource of this item; the argument is not used.
     *
     * @return the result of {@link #getLayoutResId()}.
     */
    @Override
    public int getLayout(String type) {
        // Ignores the type argument: each item has exactly one layout.
        return getLayoutResId();
    }

    /**
     * Returns a resource type id to inflate the layout.
     *
     * @return resource id
     */
    public abstract int getLayoutResId();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes title, then image source. The Parcel constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeParcelable(imageSource, flags);

    }
}
