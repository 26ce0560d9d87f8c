/*
 * Single-method contract for handing an implementer a boxed, possibly null, downloading flag.
 */
package com.daldevel.interfaces;

public interface StoreDownloadingContract {

    void setIsDownloading(Boolean isDownloading);
}
