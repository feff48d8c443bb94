/** Stand-in for the RPSDK's FaceAction: the liveness actions and the raw sound resource named after each. */
package com.alibaba.security.biometrics.build;

import java.util.Locale;

public class FaceAction {
    public enum ActionType {
        POS_PITCH_UP, MOUTH, POS_YAW, BLINK, DING;

        public final String resourceName = name().toLowerCase(Locale.ROOT);
    }
}
