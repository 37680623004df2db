// Stand-in for ExoPlayer 2.18's Metadata; Entry is the metadata entry interface that the entries
// in app.media.metadata implement.
package com.google.android.exoplayer2.metadata;

import android.os.Parcelable;

import com.google.android.exoplayer2.Format;

import c2.r0_2;

public final class Metadata {

    public interface Entry extends Parcelable {
        void populateMediaMetadata(r0_2.a_2 builder);

        Format getWrappedMetadataFormat();

        byte[] getWrappedMetadataBytes();
    }
}
