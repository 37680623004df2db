package com.ixnoza.downph.manager_download.models;

import java.io.Serializable;

/**
 * One queued download: name (the file name without ".ts"), link (the media playlist) and size
 * (a resolution label such as "720p", or a byte count).
 */
public class DownloadVideo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String link;
    public String size;
}
