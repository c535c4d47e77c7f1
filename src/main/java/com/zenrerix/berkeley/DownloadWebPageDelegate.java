/*
 * Single-method callback that receives a String result.
 */
package com.zenrerix.berkeley;

public interface DownloadWebPageDelegate {
    public void GetResult(String result);
}
