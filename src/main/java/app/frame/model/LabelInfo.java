/*
 * Holds one label's key, icon and text strings plus index and size ints, for Firebase Realtime
 * Database mapping and for writing to an Android Parcel. Firebase builds it through the
 * no-argument constructor, and @IgnoreExtraProperties lets stored data carry extra fields. The
 * Parcel constructor reads the five fields in the order writeToParcel writes them. The
 * five-argument constructor builds a label directly and, like the string setters, refuses null
 * strings.
 */
package app.frame.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.IgnoreExtraProperties;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@IgnoreExtraProperties
public final class LabelInfo implements Parcelable {
    /**
     * Android looks this field up by name to rebuild LabelInfo objects from a Parcel.
     */
    public static final LabelInfoCreator CREATOR = new LabelInfoCreator(null);
    public String icon;
    public int index;
    public String key;
    public int size;
    public String text;

    public LabelInfo() {
        this.key = "";
        this.icon = "";
        this.text = "";
    }

    /**
     * Reads all three strings before assigning any field, and a null string read back throws at
     * once. The order key, icon, text, index, size must match writeToParcel.
     */
    public LabelInfo(Parcel parcel) {
        if (parcel != null) {
            String key = parcel.readString();
            if (key == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String icon = parcel.readString();
            if (icon == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            String text = parcel.readString();
            if (text == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            this.key = key;
            this.icon = icon;
            this.text = text;
            this.index = parcel.readInt();
            this.size = parcel.readInt();
        } else {
            Intrinsics.checkNotNullParameter(null, "parcel");
            throw null;
        }
    }

    /**
     * Starts from the empty defaults, then each null string argument throws, checked in the order
     * key, icon, text.
     */
    public LabelInfo(String key, String icon, String text, int index, int size) {
        this();
        if (key == null) {
            Intrinsics.checkNotNullParameter(null, "pK");
            throw null;
        } else if (icon == null) {
            Intrinsics.checkNotNullParameter(null, "pI");
            throw null;
        } else if (text == null) {
            Intrinsics.checkNotNullParameter(null, "pT");
            throw null;
        } else {
            this.key = key;
            this.icon = icon;
            this.text = text;
            this.index = index;
            this.size = size;
        }
    }

    public int describeContents() {
        return 0;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getKey() {
        return this.key;
    }

    public final int getSize() {
        return this.size;
    }

    public final String getText() {
        return this.text;
    }

    public final void setIcon(String icon) {
        if (icon != null) {
            this.icon = icon;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setKey(String key) {
        if (key != null) {
            this.key = key;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    /**
     * No range check; any int is kept.
     */
    public final void setSize(int size) {
        this.size = size;
    }

    public final void setText(String text) {
        if (text != null) {
            this.text = text;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    /**
     * Kept in the same order as the Parcel constructor reads.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeString(this.key);
            parcel.writeString(this.icon);
            parcel.writeString(this.text);
            parcel.writeInt(this.index);
            parcel.writeInt(this.size);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "parcel");
        throw null;
    }

    // The short names the callers use.
    public final String getK() {
        return this.key;
    }

    /**
     * Among the short aliases, getS returns size, getT text and getI icon, and setK and setI reuse
     * the null-checking setters.
     */
    public final int getS() {
        return this.size;
    }

    public final String getT() {
        return this.text;
    }

    public final String getI() {
        return this.icon;
    }

    public final void setK(String key) {
        setKey(key);
    }

    public final void setI(String icon) {
        setIcon(icon);
    }

    public static final class LabelInfoCreator implements Parcelable.Creator<LabelInfo> {
        public LabelInfoCreator() {
        }

        public LabelInfoCreator(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Delegates to the Parcel constructor, which does the null checks field by field.
         */
        public LabelInfo createFromParcel(Parcel parcel) {
            if (parcel != null) {
                return new LabelInfo(parcel);
            }
            Intrinsics.checkNotNullParameter(null, "parcel");
            throw null;
        }

        /**
         * Array of the given size, all entries null.
         */
        public LabelInfo[] newArray(int size) {
            return new LabelInfo[size];
        }
    }
}
