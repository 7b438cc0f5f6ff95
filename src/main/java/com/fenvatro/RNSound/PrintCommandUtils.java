package com.fenvatro.RNSound;

public class PrintCommandUtils {
    
    // 打印机初始化
    public static byte[] initPrinter() {
        return new byte[]{0x1B, 0x40};
    }

    // 切纸指令（全切）
    public static byte[] cutPaper() {
        return new byte[]{0x1D, 0x56, 0x41, 0x00};
    }

    // 换行指令
    public static byte[] lineFeed() {
        return new byte[]{0x0A};
    }

    /**
     * 设置对齐方式
     * @param alignment 0.左对齐 1.居中 2.右对齐
     */
    public static byte[] setAlign(int alignment) {
        // Only the low 8 bits of alignment are sent, and the range is not checked.
        return new byte[]{0x1B, 0x61, (byte) alignment};
    }

    /**
     * 设置文字大小
     * @param size  低4位: 高度倍数
     *              高4位: 宽度倍数
     */
    public static byte[] setFontSize(int size) {
        // Both multiples are packed into one byte. For example, width 2 and height 1 give 0x21.
        return new byte[]{0x1D, 0x21, (byte) size};
    }
}
