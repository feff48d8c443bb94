package com.opensource.svgaplayer;

/** Stand-in for SVGAPlayer's SVGADynamicEntity (not served): no dynamic replacements. */
public class SVGADynamicEntity {
}
