/*
 * Holds one key, a byte value and two ints as an immutable metadata entry that can be passed in a
 * Parcel. writeToParcel writes key, value, typeIndicator and locale in that order, and the Parcel
 * constructor reads them back in the same order, so the two must change together. Equality and
 * hashing cover all four fields and compare value by content.
 */
package app.media.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.Format;
import c2.r0_2;

import java.util.Arrays;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Stores key and value metadata entry in mdta atom.
 *
 */
public final class MdtaMetadataEntry implements Metadata.Entry {

  /**
   * equals and hashCode call methods on key directly, so it must not be null.
   */
  public final String key;

  /** The value of this entry. */
  public final byte[] value;

  /** The type indicator. */
  public final int typeIndicator;

  /** The locale. */
  public final int locale;

  public MdtaMetadataEntry(String key, byte[] value, int typeIndicator, int locale) {
    this.key = key;
    this.value = value;
    this.typeIndicator = typeIndicator;
    this.locale = locale;
  }

  /**
   * Used by CREATOR; the read order mirrors writeToParcel.
   */
  public MdtaMetadataEntry(Parcel in) {
    key = in.readString();
    this.value = in.createByteArray();
    this.typeIndicator = in.readInt();
    this.locale = in.readInt();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || MdtaMetadataEntry.class != obj.getClass()) {
      return false;
    }
    MdtaMetadataEntry other = (MdtaMetadataEntry) obj;
    // Arrays.equals compares the bytes by content, so two entries with separate but equal arrays
    // are equal.
    return key.equals(other.key)
        && Arrays.equals(value, other.value)
        && typeIndicator == other.typeIndicator
        && locale == other.locale;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + key.hashCode();
    // Arrays.hashCode hashes the contents, matching the content comparison in equals.
    result = 31 * result + Arrays.hashCode(value);
    result = 31 * result + typeIndicator;
    result = 31 * result + locale;
    return result;
  }

  @Override
  public String toString() {
    // Only the key is printed; the value bytes are left out.
    return "mdta: key=" + key;
  }

  @Override
  public void populateMediaMetadata(r0_2.a_2 builder) {
    // Do nothing.
  }

  /**
   * The entry wraps no other metadata, so both wrapped accessors return null.
   */
  @Override
  public Format getWrappedMetadataFormat() {
    return null;
  }

  @Override
  public byte[] getWrappedMetadataBytes() {
    return null;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(key);
    dest.writeByteArray(value);
    dest.writeInt(typeIndicator);
    dest.writeInt(locale);
  }

  /**
   * Rebuilds entries through the Parcel constructor when they are unparceled.
   */
  public static final Parcelable.Creator<MdtaMetadataEntry> CREATOR =
      new Parcelable.Creator<MdtaMetadataEntry>() {

        @Override
        public MdtaMetadataEntry createFromParcel(Parcel in) {
          return new MdtaMetadataEntry(in);
        }

        @Override
        public MdtaMetadataEntry[] newArray(int size) {
          return new MdtaMetadataEntry[size];
        }
      };
}
