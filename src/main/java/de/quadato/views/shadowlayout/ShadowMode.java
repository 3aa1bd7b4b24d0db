/*
 * Shadow styles with fixed integer codes: Directional 0 and Blur 1.
 */
package de.quadato.views.shadowlayout;

/**
 * 陰影模式
 */
public enum ShadowMode {
    Directional(0),
    Blur(1);

    private final int value;

    ShadowMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 獲取陰影模式
     *
     * @param value 值
     *
     * @return 陰影模式
     */
    public static ShadowMode FromInteger(int value) {
        // Any value other than 1, such as 5 or -1, maps to Directional.
        if(value == Blur.getValue()){
            return Blur;
        }else{
            return Directional;
        }
    }
}
