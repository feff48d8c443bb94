package com.opensource.svgaplayer;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for SVGAPlayer's SVGAParser (not served): reads the asset and reports completion, or failure when it can't be read; decodes no frames. */
public class SVGAParser {
    private final Context mContext;

    public SVGAParser(Context context) {
        mContext = context;
    }

    public void parse(String assetsName, ParseCompletion callback) {
        try (InputStream in = mContext.getAssets().open(assetsName)) {
            in.read();
        } catch (IOException e) {
            callback.onError();
            return;
        }
        callback.onComplete(new SVGAVideoEntity());
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
