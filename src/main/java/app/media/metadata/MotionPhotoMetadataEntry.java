/*
 * Holds five long values as an immutable metadata entry that can be passed in a Parcel. The Parcel
 * constructor reads them in the same order writeToParcel writes them, so the two must change
 * together. equals, hashCode and toString each cover all five fields.
 */
package app.media.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.primitives.Longs;

import com.google.android.exoplayer2.Format;
import c2.r0_2;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * The entry wraps no other metadata and adds nothing to media metadata; it only carries its five
 * values.
 */
public final class MotionPhotoMetadataEntry implements Metadata.Entry {

  public final long photoStartPosition;

  public final long photoSize;

  public final long photoPresentationTimestampUs;

  public final long videoStartPosition;

  public final long videoSize;

  /**
   * Values are stored as given, with no range checks.
   */
  public MotionPhotoMetadataEntry(
      long photoStartPosition,
      long photoSize,
      long photoPresentationTimestampUs,
      long videoStartPosition,
      long videoSize) {
    this.photoStartPosition = photoStartPosition;
    this.photoSize = photoSize;
    this.photoPresentationTimestampUs = photoPresentationTimestampUs;
    this.videoStartPosition = videoStartPosition;
    this.videoSize = videoSize;
  }

  /**
   * Used by CREATOR; reads the five longs in exactly the order writeToParcel writes them.
   */
  public MotionPhotoMetadataEntry(Parcel in) {
    this.photoStartPosition = in.readLong();
    this.photoSize = in.readLong();
    this.photoPresentationTimestampUs = in.readLong();
    this.videoStartPosition = in.readLong();
    this.videoSize = in.readLong();
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || MotionPhotoMetadataEntry.class != obj.getClass()) {
      return false;
    }
    MotionPhotoMetadataEntry other = (MotionPhotoMetadataEntry) obj;
    // Two entries are equal only when all five values match.
    return photoStartPosition == other.photoStartPosition
        && photoSize == other.photoSize
        && photoPresentationTimestampUs == other.photoPresentationTimestampUs
        && videoStartPosition == other.videoStartPosition
        && videoSize == other.videoSize;
  }

  @Override
  public int hashCode() {
    int result = 17;
    // Longs.hashCode folds each long into an int by XOR-ing its high and low halves, so 0 hashes
    // to 0.
    result = 31 * result + Longs.hashCode(photoStartPosition);
    result = 31 * result + Longs.hashCode(photoSize);
    result = 31 * result + Longs.hashCode(photoPresentationTimestampUs);
    result = 31 * result + Longs.hashCode(videoStartPosition);
    result = 31 * result + Longs.hashCode(videoSize);
    return result;
  }

  @Override
  public String toString() {
    // All five values are printed in declaration order.
    return "Motion photo metadata: photoStartPosition="
        + photoStartPosition
        + ", photoSize="
        + photoSize
        + ", photoPresentationTimestampUs="
        + photoPresentationTimestampUs
        + ", videoStartPosition="
        + videoStartPosition
        + ", videoSize="
        + videoSize;
  }

  @Override
  public void populateMediaMetadata(r0_2.a_2 builder) {
    // Do nothing.
  }

  /**
   * Nothing is wrapped, so the format and bytes are both null.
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
    // Field order here must match the Parcel constructor.
    dest.writeLong(photoStartPosition);
    dest.writeLong(photoSize);
    dest.writeLong(photoPresentationTimestampUs);
    dest.writeLong(videoStartPosition);
    dest.writeLong(videoSize);
  }

  public static final Parcelable.Creator<MotionPhotoMetadataEntry> CREATOR =
      new Parcelable.Creator<MotionPhotoMetadataEntry>() {

        @Override
        public MotionPhotoMetadataEntry createFromParcel(Parcel in) {
          return new MotionPhotoMetadataEntry(in);
        }

        @Override
        public MotionPhotoMetadataEntry[] newArray(int size) {
          return new MotionPhotoMetadataEntry[size];
        }
      };
}
