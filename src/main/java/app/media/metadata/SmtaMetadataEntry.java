/*
 * Holds a float and an int as an immutable metadata entry that can be passed in a Parcel. The
 * Parcel constructor reads the float, then the int, which is the order writeToParcel writes them,
 * so the two must change together. equals and hashCode use both fields.
 */
package app.media.metadata;

import android.os.Parcel;

import com.google.android.exoplayer2.Format;
import c2.r0_2;

import com.google.android.exoplayer2.metadata.Metadata;

public final class SmtaMetadataEntry implements Metadata.Entry {

  public final float captureFrameRate;
  public final int svcTemporalLayerCount;

  /**
   * Values are stored as given, with no range checks.
   */
  public SmtaMetadataEntry(float captureFrameRate, int svcTemporalLayerCount) {
    this.captureFrameRate = captureFrameRate;
    this.svcTemporalLayerCount = svcTemporalLayerCount;
  }

  public SmtaMetadataEntry(Parcel in) {
    captureFrameRate = in.readFloat();
    svcTemporalLayerCount = in.readInt();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // The class is final, so comparing classes with getClass here is the same as requiring exactly
    // SmtaMetadataEntry.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    SmtaMetadataEntry other = (SmtaMetadataEntry) obj;
    // The float is compared with ==, field by field with the int.
    return captureFrameRate == other.captureFrameRate
        && svcTemporalLayerCount == other.svcTemporalLayerCount;
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Float's hashCode is the float's bit pattern read as an int.
    result = 31 * result + Float.valueOf(captureFrameRate).hashCode();
    result = 31 * result + svcTemporalLayerCount;
    return result;
  }

  @Override
  public String toString() {
    // Both values are printed.
    return "smta: captureFrameRate="
        + captureFrameRate
        + ", svcTemporalLayerCount="
        + svcTemporalLayerCount;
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
    // Order must match the Parcel constructor: float first, then int.
    dest.writeFloat(captureFrameRate);
    dest.writeInt(svcTemporalLayerCount);
  }

  public static final Creator<SmtaMetadataEntry> CREATOR =
      new Creator<SmtaMetadataEntry>() {
        @Override
        public SmtaMetadataEntry createFromParcel(Parcel in) {
          return new SmtaMetadataEntry(in);
        }

        @Override
        public SmtaMetadataEntry[] newArray(int size) {
          return new SmtaMetadataEntry[size];
        }
      };
}
