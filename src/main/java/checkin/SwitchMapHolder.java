/*
 * Maps ScreenMode indices to switch case numbers: index 0 maps to 1, index 1 maps to 2, and any
 * other index stays 0.
 */
package checkin;

import app.state.ScreenMode;

public abstract class SwitchMapHolder {
    public static final int[] screenModeMap;

    static {
        int[] is = new int[ScreenMode.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        screenModeMap = is;
    }
}
