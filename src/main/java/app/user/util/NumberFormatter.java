package app.user.util;

import java.math.BigDecimal;

/**
 * 数字格式化工具类
 */
public class NumberFormatter {

    /**
     * 格式化金额，保留两位小数
     * 使用 ROUND_DOWN 舍入模式：直接舍去多余位数
     * 
     * @param value 原始金额值
     * @return 格式化后的金额字符串
     */
    public static String formatMoney(double value) {
        // 先转换为BigDecimal进行精确计算
        BigDecimal bd = new BigDecimal(Double.toString(value));
        // 设置保留两位小数，直接舍去多余位数
        bd = bd.setScale(2, BigDecimal.ROUND_DOWN);
        // 返回格式化后的字符串
        return bd.toPlainString();
    }
}
