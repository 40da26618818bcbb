/*
 * Holds one item's key, label, title, type, index and size for Firebase Realtime Database mapping
 * and for writing to an Android Parcel. The no-argument constructor gives empty strings and zero
 * ints for Firebase to fill in, and @IgnoreExtraProperties lets stored data carry extra fields.
 * writeToParcel and the Parcel constructor move the six fields in one fixed order.
 */
package app.frame.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.IgnoreExtraProperties;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@IgnoreExtraProperties
public final class ItemInfo implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild ItemInfo objects from a Parcel.
     */
    public static final ItemInfoCreator CREATOR = new ItemInfoCreator(null);
    public int index;
    public String key;
    public String label;
    public int size;
    public String title;
    public String type;

    /**
     * Firebase creates the object through this constructor before setting its properties.
     */
    public ItemInfo() {
        this.key = "";
        this.label = "";
        this.title = "";
        this.type = "";
    }

    /**
     * Reads key, label, title, type, index, size, the order writeToParcel uses; a null string read
     * back throws at that field, so later fields are not read.
     */
    public ItemInfo(Parcel parcel) {
        this.key = "";
        this.label = "";
        this.title = "";
        this.type = "";
        if (parcel != null) {
            String key = parcel.readString();
            if (key == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            this.key = key;
            String label = parcel.readString();
            if (label == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            this.label = label;
            String title = parcel.readString();
            if (title == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            this.title = title;
            String type = parcel.readString();
            if (type == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            this.type = type;
            this.index = parcel.readInt();
            this.size = parcel.readInt();
        } else {
            Intrinsics.checkNotNullParameter(null, "parcel");
            throw null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getSize() {
        return this.size;
    }

    public final String getType() {
        return this.type;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    /**
     * String setters refuse null; index and size take any int.
     */
    public final void setKey(String key) {
        if (key != null) {
            this.key = key;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    public final void setLabel(String label) {
        if (label != null) {
            this.label = label;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final void setTitle(String title) {
        if (title != null) {
            this.title = title;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    public final void setType(String type) {
        if (type != null) {
            this.type = type;
        } else {
            Intrinsics.checkNotNullParameter(null, "<set-?>");
            throw null;
        }
    }

    /**
     * Must stay in step with the Parcel constructor's read order.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeString(this.key);
            parcel.writeString(this.label);
            parcel.writeString(this.title);
            parcel.writeString(this.type);
            parcel.writeInt(this.index);
            parcel.writeInt(this.size);
            return;
        }
        Intrinsics.checkNotNullParameter(null, "parcel");
        throw null;
    }

    // The short names the callers use.
    public final String getT() {
        return this.type;
    }

    /**
     * Among the short aliases, getT returns type and getB returns label, and setK goes through
     * setKey's null check.
     */
    public final String getB() {
        return this.label;
    }

    public final void setK(String key) {
        setKey(key);
    }

    public static final class ItemInfoCreator implements Parcelable.Creator<ItemInfo> {
        public ItemInfoCreator() {
        }

        /**
         * Only delegates to the plain constructor; CREATOR is built through it.
         */
        public ItemInfoCreator(DefaultConstructorMarker marker) {
            this();
        }

        public ItemInfo createFromParcel(Parcel parcel) {
            if (parcel != null) {
                return new ItemInfo(parcel);
            }
            Intrinsics.checkNotNullParameter(null, "parcel");
            throw null;
        }

        /**
         * Array of the given size, all entries null.
         */
        public ItemInfo[] newArray(int size) {
            return new ItemInfo[size];
        }
    }
}
