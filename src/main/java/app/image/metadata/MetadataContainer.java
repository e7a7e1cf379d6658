/*
 * Holds image metadata tags and their values, and writes them into an image file. writeToImage
 * reads the existing metadata from a source URI, overlays the stored tags, and saves the result to
 * a path. The map crosses Parcels as a single Serializable.
 */
package app.image.metadata;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import ly.img.android.pesdk.backend.decoder.Decoder;

import app.image.MetadataWriter;

public abstract class MetadataContainer extends Object implements Parcelable {
    /**
     * Because the map is parceled through writeSerializable, every key and value must be
     * Serializable.
     */
    public HashMap<MetadataWriter.Tag, Object> metadata;

    public MetadataContainer() {
        this.metadata = new HashMap<>();
    }

    public MetadataContainer(Parcel in) {
        // Unchecked cast of whatever the parcel holds. It pairs with the writeSerializable call in
        // writeToParcel.
        this.metadata = (HashMap<MetadataWriter.Tag, Object>) in.readSerializable();
    }

    public void writeToImage(Uri tempUri, String destPath) {
        MetadataWriter writer = new MetadataWriter();
        try (BufferedInputStream tempStream = new BufferedInputStream(Decoder.getInputStream(tempUri))) {

            // A limit of Integer.MAX_VALUE keeps the mark valid however many bytes readMetadata
            // consumes, so the later reset can succeed.
            tempStream.mark(Integer.MAX_VALUE);
            writer.readMetadata(tempStream, 63);

            // Rewind the stream to its marked start
            tempStream.reset();

            // Stored tags are applied after reading, so they replace any value of the same tag
            // found in the source image.
            for (Map.Entry<MetadataWriter.Tag, Object> entry : this.metadata.entrySet()) {
                writer.setTag(entry.getKey(), entry.getValue());
            }

            writer.writeMetadata(destPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.metadata);
    }
}
