package com.opensource.svgaplayer;

/** Stand-in for SVGAPlayer's SVGAVideoEntity (not served): a parsed animation, with no frames here. */
public class SVGAVideoEntity {
}
