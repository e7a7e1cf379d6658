/*
 * Holds what a text layer shows as a mutable value that can travel in a Parcel and be compared by
 * value. writeToParcel writes the fields in the same order the Parcel constructor reads them:
 * text, align as an ordinal, font, colour, background colour. equals and hashCode cover the same
 * five fields, so equal configs hash alike.
 */
package editor.sdk.core.engine.backend.model.config;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

import editor.sdk.core.backend.engine.model.asset.Font;

/**
 * What a text layer shows: the text, its alignment, font, text colour and background colour.
 */
public class TextConfig implements Parcelable {
    public String text;
    public Paint.Align align;
    public Font font;
    public int color;
    public int backgroundColor;

    public TextConfig(String text, Paint.Align align, Font font, int color, int backgroundColor) {
        this.text = text;
        this.align = align;
        this.font = font;
        this.color = color;
        this.backgroundColor = backgroundColor;
    }

    public TextConfig(Parcel in) {
        text = in.readString();
        int alignOrdinal = in.readInt();
        // -1 is what writeToParcel writes for a null align; any other number indexes
        // Paint.Align.values(), so 1 comes back as CENTER.
        align = alignOrdinal == -1 ? null : Paint.Align.values()[alignOrdinal];
        font = in.readParcelable(Font.class.getClassLoader());
        color = in.readInt();
        backgroundColor = in.readInt();
    }

    public Typeface getTypeface() {
        // A config with no font draws in Typeface.DEFAULT.
        return font != null ? font.getTypeface() : Typeface.DEFAULT;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        // The order of these writes must match the reads in the Parcel constructor, or every later
        // field is read from the wrong bytes.
        dest.writeInt(align == null ? -1 : align.ordinal());
        dest.writeParcelable(font, flags);
        dest.writeInt(color);
        dest.writeInt(backgroundColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TextConfig that = (TextConfig) o;
        // Enum constants are singletons, so == is enough for align; text and font are compared
        // null-safely, so two null texts count as equal.
        return color == that.color && backgroundColor == that.backgroundColor && align == that.align
                && (text != null ? text.equals(that.text) : that.text == null)
                && (font != null ? font.equals(that.font) : that.font == null);
    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals compares, in steps of 31, with a null field counting
        // as 0.
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + (align != null ? align.hashCode() : 0);
        result = 31 * result + (font != null ? font.hashCode() : 0);
        result = 31 * result + color;
        result = 31 * result + backgroundColor;
        return result;
    }

    public static final Creator<TextConfig> CREATOR = new Creator<TextConfig>() {
        @Override
        public TextConfig createFromParcel(Parcel in) {
            return new TextConfig(in);
        }

        @Override
        public TextConfig[] newArray(int size) {
            return new TextConfig[size];
        }
    };
}
