/*
 * Maps integer task status codes to Chinese display labels through one static lookup that keeps no
 * shared state.
 */
package com.norvavel.develop.transport.utils;

public class CommonUtils {
    public static String getTaskStatusString(int status) {
        // Default label meaning unknown, returned for any code outside 1 to 11, such as 0,
        // negatives or 12.
        String statusString = "未知";
        switch (status) {
            // Codes 1 through 11 each set exactly one label, so 7 yields the completed label and
            // 10 the cancelled one.
            case 1:
                statusString = "发起";
                break;
            case 2:
                statusString = "语音发起";
                break;
            case 3:
                statusString = "分派";
                break;
            case 4:
                statusString = "已接收";
                break;
            case 5:
                statusString = "已抢单";
                break;
            case 6:
                statusString = "执行";
                break;
            case 7:
                statusString = "已完成";
                break;
            case 8:
                statusString = "超时";
                break;
            case 9:
                statusString = "异常";
                break;
            case 10:
                statusString = "取消";
                break;
            case 11:
                statusString = "催促";
                break;
        }
        return statusString;
    }
}
