/*
 * Describes a quick-option entry that draws its icon as one of two bitmaps. One is decoded for the
 * enabled drawable state and one for the empty state, and the enabled2 flag picks which one to
 * show. Both bitmaps are decoded lazily on the first loadBitmap call and then reused. Only title,
 * image and value are parcelled.
 */
package app.editor.colors;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import app.render.blend.DrawableState;
import app.ui.brush.LayoutIds;

public class QuickBitmapItem extends ValueItem {
    /**
     * Both caches start null, are filled by loadBitmap, and are not parcelled.
     */
    public Bitmap enabledBitmap = null;
    public Bitmap disabledBitmap = null;
    /**
     * Set from the constructor argument. It defaults to true, so a restored item shows the enabled
     * bitmap.
     */
    public boolean enabled2 = true;
    public static final Parcelable.Creator<QuickBitmapItem> CREATOR = new Parcelable.Creator<QuickBitmapItem>() {
        @Override
        public QuickBitmapItem createFromParcel(Parcel in) {
            return new QuickBitmapItem(in);
        }

        @Override
        public QuickBitmapItem[] newArray(int size) {
            return new QuickBitmapItem[size];
        }
    };

    @Override
    public boolean isClosable() {
        return false;
    }

    @Override
    public boolean hasImageResource() {
        return false;
    }

    public QuickBitmapItem(int value, int icon, boolean enabled) {
        // The title is null, and the icon resource id is wrapped as the image source.
        super(value, (String)null, ImageSource.create(icon));
        this.enabled2 = enabled;
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.brivatix_list_item_quick_option;
    }

    @Override
    public Bitmap loadBitmap(int sizeInPx) {
        // Builds a fresh ImageSource from the stored resource id, or from -1 when there is no
        // image source, so each state's bitmap can be requested from it.
        ImageSource imageSource = ImageSource.create(this.imageSource == null?-1:this.imageSource.getResourceId());
        // Each bitmap is decoded only while its cache is empty. Changing enabled2 later switches
        // the returned bitmap without decoding again.
        if(this.enabledBitmap == null) {
            this.enabledBitmap = imageSource.getBitmap(DrawableState.ENABLED_STATE_SET);
        }

        if(this.disabledBitmap == null) {
            this.disabledBitmap = imageSource.getBitmap(DrawableState.EMPTY_STATE_SET);
        }

        return this.enabled2?this.enabledBitmap:this.disabledBitmap;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeParcelable(this.imageSource, flags);
        // The bitmaps and enabled2 are left out, so a restored item decodes again and falls back
        // to enabled2 true.
        dest.writeInt(this.value);
    }

    public QuickBitmapItem(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
