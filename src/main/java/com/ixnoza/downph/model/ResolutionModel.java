/*
 * Holds one resolution label and its link as two mutable strings, each null until its setter is
 * called.
 */
package com.ixnoza.downph.model;

public class ResolutionModel {
    private String resolution;
    private String link;

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
