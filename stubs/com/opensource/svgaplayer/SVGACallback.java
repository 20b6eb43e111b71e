// Stand-in for the SVGA animation player (com.opensource.svgaplayer), which is not served: a
// plain renderer stand-in. Files are read but not rendered; an animation runs for a short fixed
// time and then reports that it finished.
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
