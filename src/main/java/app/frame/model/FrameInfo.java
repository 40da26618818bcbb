/*
 * Holds one frame's settings, five strings and four ints, in a form that Firebase Realtime
 * Database can map and that can be written to an Android Parcel. The no-argument constructor lets
 * Firebase build the object before setting its properties, and @IgnoreExtraProperties lets stored
 * data carry fields this class lacks. The Parcel constructor and writeToParcel copy the nine
 * fields in one fixed order. String fields start as empty strings and the constructors and setters
 * refuse null, while the int fields accept any value.
 */
package app.frame.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.IgnoreExtraProperties;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@IgnoreExtraProperties
public final class FrameInfo implements Parcelable {
    /**
     * Android looks up this public static CREATOR field by name when it rebuilds a FrameInfo from
     * a Parcel.
     */
    public static final FrameInfoCreator CREATOR = new FrameInfoCreator(null);
    public String body;
    public String color;
    public String icon;
    public String key;
    public int level;
    public String name;
    public int padding;
    public int shadow;
    public int textSize;

    /**
     * Firebase needs this no-argument constructor to create the object before setting its
     * properties; strings start empty and ints at 0.
     */
    public FrameInfo() {
        this.key = "";
        this.body = "";
        this.name = "";
        this.color = "";
        this.icon = "";
    }

    /**
     * Reads in exactly the order writeToParcel writes: key, body, name, color, icon, then padding,
     * textSize, shadow, level. A different order would put values into the wrong fields. A null
     * string read back, which a null field written out produces, throws at that field.
     */
    public FrameInfo(Parcel parcel) {
        this.key = "";
        this.body = "";
        this.name = "";
        this.color = "";
        this.icon = "";
        if (parcel == null) {
            Intrinsics.checkNotNullParameter(null, "parcel");
            throw null;
        }
        String key = parcel.readString();
        Intrinsics.checkNotNullExpressionValue(key, "parcel.readString()");
        this.key = key;
        String body = parcel.readString();
        Intrinsics.checkNotNullExpressionValue(body, "parcel.readString()");
        this.body = body;
        String name = parcel.readString();
        Intrinsics.checkNotNullExpressionValue(name, "parcel.readString()");
        this.name = name;
        String color = parcel.readString();
        Intrinsics.checkNotNullExpressionValue(color, "parcel.readString()");
        this.color = color;
        String icon = parcel.readString();
        Intrinsics.checkNotNullExpressionValue(icon, "parcel.readString()");
        this.icon = icon;
        this.padding = parcel.readInt();
        this.textSize = parcel.readInt();
        this.shadow = parcel.readInt();
        this.level = parcel.readInt();
    }

    /**
     * Each null string argument throws, checked in the order key, body, name, color, icon, and
     * nothing is stored unless all five are present; the four ints are kept unchecked.
     */
    public FrameInfo(String key, String body, String name, String color, String icon, int padding, int textSize, int shadow, int level) {
        this.key = "";
        this.body = "";
        this.name = "";
        this.color = "";
        this.icon = "";
        if (key == null) {
            Intrinsics.checkNotNullParameter(null, "pK");
            throw null;
        } else if (body == null) {
            Intrinsics.checkNotNullParameter(null, "pB");
            throw null;
        } else if (name == null) {
            Intrinsics.checkNotNullParameter(null, "pN");
            throw null;
        } else if (color == null) {
            Intrinsics.checkNotNullParameter(null, "pC");
            throw null;
        } else if (icon != null) {
            this.key = key;
            this.body = body;
            this.name = name;
            this.color = color;
            this.icon = icon;
            this.padding = padding;
            this.textSize = textSize;
            this.shadow = shadow;
            this.level = level;
        } else {
            Intrinsics.checkNotNullParameter(null, "pI");
            throw null;
        }
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getColor() {
        return this.color;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getKey() {
        return this.key;
    }

    public final int getLevel() {
        return this.level;
    }

    public final String getName() {
        return this.name;
    }

    public final int getPadding() {
        return this.padding;
    }

    public final int getShadow() {
        return this.shadow;
    }

    public final int getTextSize() {
        return this.textSize;
    }

    /**
     * The string setters throw on null so the fields stay non-null for parceling; the int setters
     * take any value.
     */
    public final void setBody(String body) {
        if (body != null) {
            this.body = body;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    public final void setColor(String color) {
        if (color != null) {
            this.color = color;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    public final void setIcon(String icon) {
        if (icon != null) {
            this.icon = icon;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    public final void setKey(String key) {
        if (key != null) {
            this.key = key;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setName(String name) {
        if (name != null) {
            this.name = name;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    public final void setPadding(int padding) {
        this.padding = padding;
    }

    public final void setShadow(int shadow) {
        this.shadow = shadow;
    }

    public final void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Keep this order in step with the Parcel constructor; a new field has to be written and read
     * at the same place in both.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel == null) {
            Intrinsics.checkNotNullParameter(null, "parcel");
            throw null;
        }
        parcel.writeString(this.key);
        parcel.writeString(this.body);
        parcel.writeString(this.name);
        parcel.writeString(this.color);
        parcel.writeString(this.icon);
        parcel.writeInt(this.padding);
        parcel.writeInt(this.textSize);
        parcel.writeInt(this.shadow);
        parcel.writeInt(this.level);
    }

    // The short names the callers use.
    public final String getK() {
        return this.key;
    }

    public final String getB() {
        return this.body;
    }

    public final String getN() {
        return this.name;
    }

    public final String getI() {
        return this.icon;
    }

    public final int getL() {
        return this.level;
    }

    public final void setK(String key) {
        // The alias setters delegate so that the null check stays in the full-name setters.
        setKey(key);
    }

    public final void setB(String body) {
        setBody(body);
    }

    public final void setN(String name) {
        setName(name);
    }

    public final void setL(int level) {
        setLevel(level);
    }

    /**
     * The marker constructor only delegates to the plain one; CREATOR is built through it.
     */
    public static final class FrameInfoCreator implements Parcelable.Creator<FrameInfo> {
        public FrameInfoCreator() {
        }

        public FrameInfoCreator(DefaultConstructorMarker marker) {
            this();
        }

        public FrameInfo createFromParcel(Parcel parcel) {
            if (parcel != null) {
                return new FrameInfo(parcel);
            }
            Intrinsics.checkNotNullParameter(null, "parcel");
            throw null;
        }

        /**
         * Returns an array of the given size with every entry null, which the Parcel reader then
         * fills.
         */
        public FrameInfo[] newArray(int size) {
            return new FrameInfo[size];
        }
    }
}
