/*
 * Plain holder for a transfer's total bytes, finished bytes and speed.
 */
package com.lordavia.netspeed.netspeedmeasure;

public class Info {
    public int totalByte;
    public int hadfinishByte;
    public double speed;
}
