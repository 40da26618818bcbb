/*
 * A Parcelable holder of the text-sticker settings. A fresh instance starts from the field
 * defaults; the Parcel constructor and writeToParcel copy every field in one fixed order; pairs of
 * accessors expose the same fields under other names, some converting floats to ints.
 */
package app.graphics.model;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The text and its style as chosen on the text screen, handed back to the editor under "data".
 * The text screen, the editor and OptionTextStyler name some settings differently; the accessors
 * below give each caller its name for the one stored value.
 */
public final class TextSettings implements Parcelable {
    /**
     * Required by Parcelable; createFromParcel delegates to the private Parcel constructor.
     */
    public static final Creator<TextSettings> CREATOR = new Creator<TextSettings>() {
        @Override
        public TextSettings createFromParcel(Parcel parcel) {
            return new TextSettings(parcel);
        }

        @Override
        public TextSettings[] newArray(int size) {
            return new TextSettings[size];
        }
    };

    public String text = "";
    public int textColor = Color.WHITE;
    public int alpha = 100;
    // Asset path of the font, e.g. "fonts/1.ttf"; empty for the default typeface.
    public String fontPath = "";
    // 3D text: a shadow layer.
    public boolean shadow;
    /**
     * Shadow geometry and colour are all zero until set.
     */
    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    public int shadowColor;
    public boolean gradientEnabled;
    public String gradientStartColor = "";
    public String gradientEndColor = "";
    public float gradientEndX;
    public float gradientEndY;
    // 1 puts backgroundColor behind the text and sends slider colours to it.
    public int backgroundStyle;
    public int backgroundColor;
    public int underlineStyle;
    public int boldStyle;

    public TextSettings() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
     * on one side must change on the other, or every later value is read from the wrong bytes. A
     * null string that was written stays null here instead of falling back to the empty default.
     */
    private TextSettings(Parcel parcel) {
        text = parcel.readString();
        textColor = parcel.readInt();
        alpha = parcel.readInt();
        fontPath = parcel.readString();
        shadow = parcel.readInt() == 1;
        shadowRadius = parcel.readFloat();
        shadowDx = parcel.readFloat();
        shadowDy = parcel.readFloat();
        shadowColor = parcel.readInt();
        gradientEnabled = parcel.readInt() == 1;
        gradientStartColor = parcel.readString();
        gradientEndColor = parcel.readString();
        gradientEndX = parcel.readFloat();
        gradientEndY = parcel.readFloat();
        backgroundStyle = parcel.readInt();
        backgroundColor = parcel.readInt();
        underlineStyle = parcel.readInt();
        boldStyle = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(text);
        parcel.writeInt(textColor);
        parcel.writeInt(alpha);
        parcel.writeString(fontPath);
        // Booleans are written as 1 or 0 to match the == 1 checks on reading.
        parcel.writeInt(shadow ? 1 : 0);
        parcel.writeFloat(shadowRadius);
        parcel.writeFloat(shadowDx);
        parcel.writeFloat(shadowDy);
        parcel.writeInt(shadowColor);
        parcel.writeInt(gradientEnabled ? 1 : 0);
        parcel.writeString(gradientStartColor);
        parcel.writeString(gradientEndColor);
        parcel.writeFloat(gradientEndX);
        parcel.writeFloat(gradientEndY);
        parcel.writeInt(backgroundStyle);
        parcel.writeInt(backgroundColor);
        parcel.writeInt(underlineStyle);
        parcel.writeInt(boldStyle);
    }

    /**
     * 0: no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getColor() {
        return textColor;
    }

    public String getTypefaceName() {
        return fontPath;
    }

    public boolean isThreeD() {
        return shadow;
    }

    public void setThreeD(boolean threeD) {
        shadow = threeD;
    }

    public boolean isGradient() {
        return gradientEnabled;
    }

    /**
     * Same field as isGradient.
     */
    public boolean getGradient() {
        return gradientEnabled;
    }

    public void setGradient(boolean gradient) {
        gradientEnabled = gradient;
    }

    public String getGradientTop() {
        return gradientStartColor;
    }

    public void setGradientTop(String color) {
        gradientStartColor = color;
    }

    public String getGradientBottom() {
        return gradientEndColor;
    }

    public void setGradientBottom(String color) {
        gradientEndColor = color;
    }

    /**
     * Truncates toward zero: a stored 12.7 reads back as 12, and -0.5 as 0.
     */
    public int getGradientWidth() {
        return (int) gradientEndX;
    }

    public void setGradientWidth(int width) {
        // An int converts exactly to float up to 2^24, so within that range a width set here reads
        // back unchanged.
        gradientEndX = width;
    }

    /**
     * Shares gradientEndY: a text length set here is the gradient's end y, and the reverse.
     */
    public int getTextLength() {
        return (int) gradientEndY;
    }

    public void setTextLength(int length) {
        gradientEndY = length;
    }

    /**
     * Same int as backgroundStyle; see that field for what 1 means.
     */
    public int getColorTarget() {
        return backgroundStyle;
    }

    public void setColorTarget(int target) {
        backgroundStyle = target;
    }

    public int getBgColor() {
        return backgroundColor;
    }

    public void setBgColor(int color) {
        backgroundColor = color;
    }

    /**
     * The line and style counts are the underline and bold style values under other names.
     */
    public int getLineCount() {
        return underlineStyle;
    }

    public void setLineCount(int count) {
        underlineStyle = count;
    }

    public int getStyleCount() {
        return boldStyle;
    }

    public void setStyleCount(int count) {
        boldStyle = count;
    }
}
