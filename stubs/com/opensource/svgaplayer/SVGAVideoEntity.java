// Stand-in for the SVGA animation player (com.opensource.svgaplayer), which is not served: a
// plain renderer stand-in. Files are read but not rendered; an animation runs for a short fixed
// time and then reports that it finished.
package com.opensource.svgaplayer;

/** The bytes of a parsed .svga file. */
public class SVGAVideoEntity {

    private final String name;
    private final byte[] data;

    public SVGAVideoEntity(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public byte[] getData() {
        return data;
    }
}
