/*
 * Builds int arrays once, when the class loads, indexed by enum ordinal, so switch code can branch
 * on a fixed case number instead of the raw ordinal. One array covers DownloadStatus and one
 * covers Discounts. Each array has the length of its enum's values(), and any slot left unassigned
 * keeps Java's default int value 0, which a switch treats as no matching case.
 */
package com.quaridex.container;

import com.torvibex.component.http_downloader.DownloadStatus;

// Ordinal lookup tables for switch statements over these enums.
final class DownloadStateSwitchMaps {
    /**
     * Indexed by DownloadStatus.ordinal(). CONNECTING gets 1 and UNKNOWN_ERROR gets 17, with the
     * numbers assigned in the order of the statements below.
     */
    static final int[] $SwitchMap$com$paragon$component$http_downloader$DownloadStatus = new int[DownloadStatus.values().length];
    /**
     * Sized by and indexed with Discounts.ordinal(). IN_APP maps to 1 and FULLPACK to 2.
     */
    static final int[] $SwitchMap$com$quaridex$container$ProductType;

    static {
        // Each assignment has its own try block. If a constant is missing from the enum at run
        // time, the NoSuchFieldError affects only that entry: the error is ignored, the slot stays
        // 0, and the later entries are still filled.
        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadStatus[DownloadStatus.CONNECTING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadStatus[DownloadStatus.DOWNLOADING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadStatus[DownloadStatus.PAUSED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadStatus[DownloadStatus.CANCELED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            // Example: if SUCCESSFULL had ordinal 4, slot 4 would hold 5, and a switch reading
            // that slot would jump to case 5.
            $SwitchMap$com$paragon$component$http_downloader$DownloadStatus[DownloadStatus.SUCCESSFULL.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadStatus[DownloadStatus.NETWORK_UNAVAILABLE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadStatus[DownloadStatus.HTTP_DATA_ERROR.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadStatus[DownloadStatus.HTTP_CODE_500_INTERNAL_ERROR.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadStatus[DownloadStatus.HTTP_CODE_503_UNAVAILABLE.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadStatus[DownloadStatus.HTTP_CODE_from_300_to_400_UNHANDLED_REDIRECT.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadStatus[DownloadStatus.HTTP_CODE_from_400_to_600_UNHANDLED_HTTP_OR_SERVER.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadStatus[DownloadStatus.HTTP_CODE_all_UNHANDLED_OTHER.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadStatus[DownloadStatus.HTTP_CANNOT_RESUME.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadStatus[DownloadStatus.TOO_MANY_REDIRECTS.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadStatus[DownloadStatus.FILE_ERROR.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadStatus[DownloadStatus.STORAGE_INSUFFICIENT_SPACE.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$component$http_downloader$DownloadStatus[DownloadStatus.UNKNOWN_ERROR.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        // This final field has no initialiser, so it gets its single assignment here in the static
        // block, after all DownloadStatus entries are set.
        $SwitchMap$com$quaridex$container$ProductType = new int[Discounts.values().length];
        try {
            $SwitchMap$com$quaridex$container$ProductType[Discounts.IN_APP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$quaridex$container$ProductType[Discounts.FULLPACK.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
